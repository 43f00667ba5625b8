/*
 * Holds a value together with an integer code, both set only by the constructor. Callers must pass
 * DEFAULT_CODE explicitly to use it.
 */
package app.model;

/**
 * 带标签的值类型
 */
public class TaggedValue<T> {

    public static final int DEFAULT_CODE = 1;

    private int code;
    private T value;

    public TaggedValue(T value, int code) {
        this.value = value;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public T getValue() {
        return value;
    }
}
