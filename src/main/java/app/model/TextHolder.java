/*
 * Mutable holder of one string, which callers read and replace through getText and setText.
 */
package app.model;

/**
 * 文本类型
 */
public class TextHolder {

    public static final String INIT_THIRD_TEXT = "initThird";
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
