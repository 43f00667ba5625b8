/*
 * Flat data holder for a message extension with display text, three URLs, content and an integer
 * action code that getAction decodes into its own Action enum by matching val.
 */
package com.brironia.app.main.message.extend;

public class MessageExtend {


    public static final String FB_VIEW = "fbView";

    private String title;

    private String description;

    private String webUrl;

    private String nativeUrl;

    private String imageUrl;

    /**
     * No getter returns this raw int; callers see it only as an Action, and an unset value of 0
     * decodes to NONE.
     */
    private int actionType;

    private String text;

    private String content;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    // 按 actionType 找到对应的 Action，没有匹配时返回 NONE
    public Action getAction() {
        // Tests run in declaration order: actionType 5 returns IMAGE, while an unknown code such
        // as 6 falls past every branch.
        if (Action.NONE.val == actionType) {
            return Action.NONE;
        }else  if (Action.WEBVIEW.val == actionType) {
            return Action.WEBVIEW;
        }else  if (Action.WEBBROWERS.val == actionType) {
            return Action.WEBBROWERS;
        }else  if (Action.NATIVE.val == actionType) {
            return Action.NATIVE;
        }else  if (Action.TEXT.val == actionType) {
            return Action.TEXT;
        }else  if (Action.IMAGE.val == actionType) {
            return Action.IMAGE;
        }
        return Action.NONE;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    public void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A separate type from Ext.ExtendDetail.Action with the same six codes, so constants of one
     * cannot be assigned to the other even though their vals match.
     */
    public enum Action {
        NONE(0),WEBVIEW(1), WEBBROWERS(2),NATIVE(3),TEXT(4),IMAGE(5);
        int val;

        Action(int val) {
            this.val = val;
        }

        public int getVal() {
            return val;
        }
    }

    /**
     * Shares codes 1 and 2 with the MessageType nested in Ext.ExtendDetail and adds SHARE as 3 and
     * ECHAT as 4.
     */
    public enum MessageType {
        ROBOT(1), COMMERCE(2),SHARE(3),ECHAT(4);

        private int val;
        MessageType(int val){
            this.val = val;
        }
        public int getVal() {
            return val;
        }
    }
}
