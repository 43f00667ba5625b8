/*
 * Stand-in for the Aliyun local-connection SDK's group reply message (vendor code, not served): no
 * local group reaches this machine, so it carries nothing.
 */
package com.aliyun.alink.linksdk.alcs.lpbs.data.group;

public class PalGroupRspMessage {
}
