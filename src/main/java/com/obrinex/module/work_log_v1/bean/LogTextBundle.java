/*
 * Five plain string slots grouped so related text travels together.
 */
package com.obrinex.module.work_log_v1.bean;

public class LogTextBundle {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
}
