/*
 * Holds a schedule action whose details are kept as one JSON string and read in two shapes: nested
 * JsonStr2 through getJsonStr and flat JsonStr1 through getJsonStr1. Both getters parse the stored
 * string with the instance's Gson on each call, and the setters either store a raw string or
 * serialize a JsonStr2 into it.
 */
package com.obrinex.module_sdk.bean.robotbean;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class SchedActionV2 implements Serializable  {

    private String jsonStr;

    private String name;

    /**
     * Transient, so Java deserialization skips it and readObject must rebuild it; without that,
     * the JSON getters and the JsonStr2 setter would throw NullPointerException on a deserialized
     * object.
     */
    private transient Gson mGson=new Gson();

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        mGson = new Gson();
    }

    /**
     * Parses afresh on each call, so changing the returned object leaves the stored JSON as it
     * was; a null or empty string gives null.
     */
    public JsonStr2 getJsonStr() {
       return  mGson.fromJson(jsonStr,JsonStr2.class);
    }

    /**
     * Parses the stored string several times and returns "" when it is null, empty or has no
     * content block, even if a router is present. Otherwise it moves Content.value back to the
     * flat content field, so {"content":{"value":"v"},"router":"r"} becomes
     * {"content":"v","router":"r"}.
     */
    public String getJsonStr1() {
        if (getJsonStr() != null && getJsonStr().getContent() != null) {
            Content content = getJsonStr().getContent();
            JsonStr1 jsonStr1 = new JsonStr1();
            jsonStr1.setAreaName(content.getAreaName());
            jsonStr1.setContent(content.getValue());
            jsonStr1.setRouter(getJsonStr().getRouter());
            jsonStr1.setSubtype(content.getSubtype());
            jsonStr1.setType(content.getType());
            return  mGson.toJson(jsonStr1);
        } else {
            return "";
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Stores the Gson JSON of the object, in which null fields are left out.
     */
    public void setJsonStr(JsonStr2 jsonStr) {
        this.jsonStr = mGson.toJson(jsonStr);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public static class JsonStr2 {

        private  Content content;

        private String router;

        public Content getContent() {
            return content;
        }

        public String getRouter() {
            return router;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setRouter(String router) {
            this.router = router;
        }
    }
    /**
     * Nested detail block; value here holds what the flat form calls content.
     */
    public static class Content
    {
        private String areaName;

        private String subtype;

        private String type;

        /**
         * content
         */
        private String value;

        public String getAreaName() {
            return areaName;
        }

        public String getSubtype() {
            return subtype;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Flat form of the same details, with content in place of Content.value.
     */
    public static class JsonStr1
    {
        private String  areaName;
        private String  content;
        private  String router;
        private String subtype;
        private  String type;

        public String getAreaName() {
            return areaName;
        }

        public String getContent() {
            return content;
        }

        public String getRouter() {
            return router;
        }

        public String getSubtype() {
            return subtype;
        }

        public String getType() {
            return type;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setRouter(String router) {
            this.router = router;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
