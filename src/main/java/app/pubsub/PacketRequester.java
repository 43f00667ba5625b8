/*
 * Sends an XMPP packet over a Smack connection and blocks until a reply with the same packet ID
 * arrives. A timeout or an error reply becomes an XMPPException. sendAndWait only supplies the
 * library's default reply timeout to sendAndWaitWithTimeout.
 */
package app.pubsub;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.Packet;

public final class PacketRequester {
    private PacketRequester() {
    }

    public static Packet sendAndWait(Connection connection, Packet packet) throws XMPPException {
        return sendAndWaitWithTimeout(connection, packet, SmackConfiguration.getPacketReplyTimeout());
    }

    public static Packet sendAndWaitWithTimeout(Connection connection, Packet packet, long timeout) throws XMPPException {
        // The collector is registered before the packet is sent, so a reply that arrives at once
        // is still caught. It matches only this packet's ID.
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(packet.getPacketID()));
        Packet result;
        try {
            connection.sendPacket(packet);
            result = collector.nextResult(timeout);
        } finally {
            // Cancelled once the wait ends, whether or not a reply came, or if sending fails.
            collector.cancel();
        }
        // A null result means the timeout passed with no matching packet.
        if (result == null) {
            throw new XMPPException("No response from server.");
        } else if (result.getError() != null) {
            throw new XMPPException(result.getError());
        } else {
            return result;
        }
    }
}
