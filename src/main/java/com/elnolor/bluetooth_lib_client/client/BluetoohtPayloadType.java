/*
 * Maps payload kinds to one-letter codes; the lookup scans every constant and returns null for an
 * unknown or null code.
 */
package com.elnolor.bluetooth_lib_client.client;

public enum BluetoohtPayloadType {
	JSON("j"),
	XML("x"),
	BYTE("b");
	
	private String value;
	
	private BluetoohtPayloadType(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return this.value;
	}
	
	public static BluetoohtPayloadType getBluetoohtPayloadType(String str) {
		for (BluetoohtPayloadType type : BluetoohtPayloadType.values()) {
			if (type.getValue().equals(str)) {
				return type;
			}
		}
		return null;
	}
}
