/*
 * Plain data holders for a message extension: the outer class carries six string fields set and
 * read through setters and getters, and the nested ExtendDetail carries display fields plus an
 * integer action code. ExtendDetail.getAction turns that stored code into an Action constant by
 * matching each constant's val, so a code only gains meaning when read back. No field is checked
 * or derived when it is set.
 */
package com.brironia.app.main.message.extend;

public class Ext {
    private String label;
    private String type;
    private String source;
    private String token;

    private String receiver;

    private String sender;

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getSender() {
        return sender;
    }

    public String getToken() {
        return token;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /**
     * Nested static class, so it is created without an Ext instance; nothing in Ext holds one, so
     * linking the two is left to the code that uses them.
     */
    public static class ExtendDetail {

        public static final String FB_VIEW = "fbView";

        public static final String ZD_VIEW = "zdView";

        private String title;

        private String description;

        private String subtitle;

        private String extra;

        private String webUrl;

        private String nativeUrl;

        private String imageUrl;

        /**
         * Raw code kept as an int so any value can be stored; left unset it is 0, which getAction
         * reads as NONE.
         */
        private int actionType;

        private String text;

        public String getText() {
            return text;
        }

        // 按 actionType 找到对应的 Action，没有匹配时返回 NONE
        public Action getAction() {
            // Checks the constants in declaration order against val: actionType 3 stops at NATIVE,
            // while 9 or -1 passes every test and reaches the last return.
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

        public String getExtra() {
            return extra;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getNativeUrl() {
            return nativeUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setNativeUrl(String nativeUrl) {
            this.nativeUrl = nativeUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Each constant's val is the code matched by getAction, so renumbering a constant changes
         * how stored codes decode, while reordering the constants does not.
         */
        public enum Action {
            NONE(0),WEBVIEW(1), WEBBROWERS(2),NATIVE(3),TEXT(4),IMAGE(5);
            /**
             * Package-private, so getAction in the enclosing class reads it directly instead of
             * through getVal.
             */
            int val;

            Action(int val) {
                this.val = val;
            }

            public int getVal() {
                return val;
            }
        }

        /**
         * Codes 1 and 2 are exposed only through getVal; this class has no field or method that
         * maps an int back to a MessageType.
         */
        public enum MessageType {
            ROBOT(1), COMMERCE(2);

            private int val;
            MessageType(int val){
                this.val = val;
            }
            public int getVal() {
                return val;
            }
        }
    }
}
