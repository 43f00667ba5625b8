package com.obrinex.nativepage.bean;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Where a card, ad or menu item leads: the kind of click ("0" none, "1" web, "3" route, ...), its
 * url or route, and the values handed on to the page.
 */
public class JumpAction implements Serializable {
    private String clickAction;
    private String clickURL;
    private ArrayMap<String, Object> params;
    // Java serialization writes only these fields; params goes through writeObject as a HashMap.
    // The field stays non-transient so Gson still reads and writes it.
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("clickAction", String.class),
            new ObjectStreamField("clickURL", String.class)
    };

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public String getClickURL() {
        return clickURL;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public ArrayMap<String, Object> getParams() {
        return params;
    }

    public void setParams(ArrayMap<String, Object> params) {
        this.params = params;
    }

    public void addParam(String key, Object value) {
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put(key, value);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(params == null ? null : new HashMap<>(params));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        Map<String, Object> map = (Map<String, Object>) in.readObject();
        if (map != null) {
            params = new ArrayMap<>();
            params.putAll(map);
        }
    }
}
