/*
 * Serializable pair of URL strings: one to view, one to download.
 */
package com.brironia.app.feedback_help.feedbackv2.bean;

import java.io.Serializable;

public class Instruction implements Serializable{
    public String viewUrl;
    public String downloadUrl;
}
