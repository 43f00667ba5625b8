/*
 * Wraps a tagged value: the tag sits on the envelope and the value inside a nested Attachment.
 * Reading the value takes getAttachment().getValue(), and the attachment is null until it is set.
 */
package com.obrinex.u2.robotdata.wrapper;

public class Envelope {
    private String tag;
    private Attachment attachment;

    public String getTag() {
        return tag;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public static class Attachment {
        private Object value;

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
