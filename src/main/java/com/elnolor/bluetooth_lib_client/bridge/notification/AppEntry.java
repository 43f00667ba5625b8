/*
 * Holds one application's identifier, its descriptive text fields and a list of id-tagged byte
 * attributes. addAttribute copies the bytes into a new AttributeValue, and getAttribute searches
 * that list by id.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用条目及其属性
 */
public class AppEntry {
    public String appIdentifier; //应用标识
    private List<AttributeValue> attributes = new ArrayList<AttributeValue>(); //属性值
    public String name;//名称
    public String description;//描述
    public String version;//版本
    public String iconBase64;
    public String displayNameLocalized;
    public String displayNameUnlocalized;

    public void addAttribute(byte id, byte[] value) {
        AttributeValue av = new AttributeValue(id, value);
        attributes.add(av);
    }

    /**
     * The loop does not stop at the first hit, so with two attributes of id 3 the later one is
     * returned; with no match the result is null.
     */
    public AttributeValue getAttribute(byte id) {
        AttributeValue result = null;
        for (AttributeValue av : attributes) {
            if (av.id == id) {
                result = av;
            }
        }
        return result;
    }

    /**
     * The live list is returned, so changes made by callers alter this entry.
     */
    public List<AttributeValue> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        // Only the identifier and the attributes are printed; the other text fields are left out.
        String result = "";
        result = result.concat("appIdentifier=" + appIdentifier + ";");
        result = result.concat("attributes=");
        for (AttributeValue av : attributes) {
            result = result.concat("<" + av.toString() + ">");
        }
        return result;
    }
}
