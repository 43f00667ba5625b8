/*
 * Builds an in-band bytestream Open IQ from the element's sid, block-size and stanza attributes.
 */
package valrafen;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smackx.bytestreams.ibb.InBandBytestreamManager;

import org.xmlpull.v1.XmlPullParser;

import org.jivesoftware.smackx.bytestreams.ibb.packet.Open;

public class IbbOpenIqProvider implements IQProvider {
    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        String sid = parser.getAttributeValue("", "sid");
        // A missing or non-numeric block-size throws NumberFormatException.
        int blockSize = Integer.parseInt(parser.getAttributeValue("", "block-size"));

        String stanza = parser.getAttributeValue("", "stanza");
        // stanza type defaults to IQ when the attribute is absent
        InBandBytestreamManager.StanzaType stanzaType = null == stanza ? InBandBytestreamManager.StanzaType.IQ : InBandBytestreamManager.StanzaType.valueOf(stanza.toUpperCase());
        return new Open(sid, blockSize, stanzaType);
    }
}
