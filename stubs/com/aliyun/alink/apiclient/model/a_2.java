/*
 * Stand-in for the Aliyun API client's credentials model (vendor code, not served), under the name
 * its caller uses; the session only keeps it, and no member of it is called.
 */
package com.aliyun.alink.apiclient.model;

public class a_2 {
}
