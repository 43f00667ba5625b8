/*
 * Builds the RESULT reply to a PingRequest by swapping its addresses and copying its packet ID, so
 * the reply matches its request.
 */
package app.ping;

import org.jivesoftware.smack.packet.IQ;

public class PingResponse extends IQ {
    @Override
    public String getChildElementXML() {
        return null;
    }

    public PingResponse(PingRequest request) {
        setType(Type.RESULT);
        setFrom(request.getTo());
        setTo(request.getFrom());
        setPacketID(request.getPacketID());
    }
}
