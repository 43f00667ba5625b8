/*
 * Lists consumable part kinds, each paired with a fixed string key that getEnum maps back to its
 * constant.
 */
package com.obrinex.module.warning_v1;

/**
 *
 * 消耗部件类型
 */
public enum ComponentType {
	SIDEBRUSH("SideBrush"),  //边刷
	DUSTCASEHEAP("DustCaseHeap"),    //hepa干区
	WBHEAP("wbHeap"), //hepa湿区
	BRUSH("Brush"),  //滚刷
	AIRFILTER("AirFilter"),
	ION_STERILIZE("IonSterilize");

	private final String value;

	private ComponentType(String value) {
		this.value=value;
	}

	/**
	 * Linear scan matching the exact, case-sensitive key; returns null when nothing matches,
	 * including a null argument.
	 */
	public static ComponentType getEnum(String value) {
		for (ComponentType channelType : ComponentType.values()) {
			if (channelType.getValue().equals(value)) {
				return channelType;
			}
		}
		return null;
	}

	public String getValue() {
		return value;
	}
}
