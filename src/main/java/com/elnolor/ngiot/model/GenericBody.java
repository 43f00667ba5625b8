/*
 * Generic JSON envelope with a type string under "t", a status string under "s" and a body of any
 * type T under "b".
 */
package com.elnolor.ngiot.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 通用的编码Body
 * 
 * @param <T>
 *            指明Body部分的具体Body Bean
 */
public class GenericBody<T> {
	/**
	 * 消息类型
	 */
	@JsonProperty("t")
	private String type;
	/**
	 * Stored and returned as given; nothing here checks its value.
	 */
	@JsonProperty("s")
	private String status;
	/**
	 * Body实际数据
	 */
	@JsonProperty("b")
	private T body;

	/**
	 * T is erased at runtime, so deserialising needs the full parameterised type, for example via
	 * a TypeReference, or Jackson builds the body as a map.
	 */
	public GenericBody() {
	}

	public T getBody() {
		return body;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public void setBody(T body) {
		this.body = body;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public GenericBody(String type, String status, T body) {
		this.type = type;
		this.status = status;
		this.body = body;
	}

}
