/*
 * Serializable ad entry. Its private writeObject and readObject pair swaps the ArrayMap params for
 * a HashMap on the stream and back, while every other field uses default serialization.
 */
package com.obrinex.econetwork.bean;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AdResponse implements Serializable {

    private String adId;
    private int clickAction;
    private String clickURL;
    private String imgUrl;
    private ArrayMap<String, Object> params;

    public String getAdId() {
        return adId;
    }

    public int getClickAction() {
        return clickAction;
    }

    public String getClickURL() {
        return clickURL;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ArrayMap<String, Object> getParams() {
        return params;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setParams(ArrayMap<String, Object> params) {
        this.params = params;
    }

    /**
     * Writes every field except params the default way, then appends params as a HashMap copy, or
     * null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ArrayMap<String, Object> p = params;
        // Nulling the field for a moment keeps defaultWriteObject from writing the ArrayMap
        // itself.
        params = null;
        try {
            out.defaultWriteObject();
        } finally {
            params = p;
        }
        // This trailing object comes after the default fields, and readObject must read it in that
        // same order.
        out.writeObject(p == null ? null : new HashMap<>(p));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Default fields first, matching the order used by writeObject.
        in.defaultReadObject();
        Map<String, Object> m;
        try {
            m = (Map<String, Object>) in.readObject();
        } catch (OptionalDataException e) {
            if (!e.eof) {
                throw e;
            }
            m = null;
        }
        // A null map leaves params as the default read left it (null). Otherwise the entries are
        // copied into a new ArrayMap, so a HashMap {"k"=1} becomes an ArrayMap {"k"=1}.
        if (m != null) {
            params = new ArrayMap<>();
            params.putAll(m);
        }
    }
}
