/*
 * Builds Smack SET IQ packets that wrap a raw control payload in a query element with namespace
 * com:ctl. Each packet is addressed to a recipient, with an optional sender.
 */
package com.elnolor.lib_iot_client.util;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.IQ;

import java.util.Random;

public class IQBuildUtil {

    static String tag = "IQBuildUtil";

    public static IQ generateRmsgIq(String ctl, String to, String from) {
        IQ ctlIq = new IQ() {
            @Override
            public String getChildElementXML() {
                StringBuffer queryBuilder = new StringBuffer();
                // ctl is inserted verbatim without escaping, so it must already be well-formed
                // XML.
                queryBuilder.append("<query xmlns=\"com:ctl\">");
                queryBuilder.append(ctl);
                queryBuilder.append("</query>");
                return queryBuilder.toString();
            }
        };
        ctlIq.setType(IQ.Type.SET);
        ctlIq.setTo(to);
        if (!TextUtils.isEmpty(from)){
            ctlIq.setFrom(from);
        }
        // The packet ID is random in 0 to 10000, so IDs are not guaranteed unique.
        ctlIq.setPacketID(Integer.toString(new Random().nextInt(10001)));
        return ctlIq;
    }

}
