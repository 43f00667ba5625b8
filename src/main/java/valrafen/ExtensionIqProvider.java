/*
 * Parses an in-band bytestream data element into a packet extension. When the element arrives as
 * an IQ, that extension is wrapped in a Data IQ.
 */
package valrafen;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;

import org.xmlpull.v1.XmlPullParser;

import org.jivesoftware.smackx.bytestreams.ibb.packet.DataPacketExtension;
import org.jivesoftware.smackx.bytestreams.ibb.packet.Data;

public class ExtensionIqProvider implements PacketExtensionProvider, IQProvider {
    @Override
    public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
        String sid = parser.getAttributeValue("", "sid");
        // A missing or non-numeric seq attribute makes parseLong throw NumberFormatException,
        // which passes to the caller.
        long seq = Long.parseLong(parser.getAttributeValue("", "seq"));
        // Reads the element's text content and leaves the parser on its end tag.
        String data = parser.nextText();
        return new DataPacketExtension(sid, seq, data);
    }

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        DataPacketExtension extension = (DataPacketExtension) parseExtension(parser);
        return new Data(extension);
    }
}
