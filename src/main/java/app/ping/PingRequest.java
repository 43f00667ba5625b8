/*
 * Builds an XMPP ping IQ in the urn:xmpp:ping namespace for Smack; the two-argument constructor
 * addresses it and marks it as a GET.
 */
package app.ping;

import org.jivesoftware.smack.packet.IQ;

public class PingRequest extends IQ {
    public PingRequest() {
    }

    @Override
    public String getChildElementXML() {
        return "<ping xmlns='urn:xmpp:ping' />";
    }

    public PingRequest(String from, String to) {
        setTo(to);
        setFrom(from);
        setType(IQ.Type.GET);
        setPacketID(getPacketID());
    }

}
