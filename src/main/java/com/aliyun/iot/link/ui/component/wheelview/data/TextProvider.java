/*
 * Single-method contract for an object that supplies text through getText.
 */
package com.aliyun.iot.link.ui.component.wheelview.data;

public interface TextProvider {
    String getText();
}
