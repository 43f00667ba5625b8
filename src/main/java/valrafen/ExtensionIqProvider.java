package valrafen;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;

import org.xmlpull.v1.XmlPullParser;

import unnamed.IbbDataExtension;
import unnamed.IbbDataIq;

public class ExtensionIqProvider implements PacketExtensionProvider, IQProvider {
    @Override
    public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
        String sid = parser.getAttributeValue("", "sid");
        // A missing or non-numeric seq throws NumberFormatException.
        long seq = Long.parseLong(parser.getAttributeValue("", "seq"));
        // Reads the element's text and leaves the parser on its end tag.
        String data = parser.nextText();
        return new IbbDataExtension(sid, seq, data);
    }

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        // The IQ form wraps the same parse as the packet extension.
        IbbDataExtension extension = (IbbDataExtension) parseExtension(parser);
        return new IbbDataIq(extension);
    }
}
