/*
 * Turns an element that carries a sid attribute into a Close IQ for that session; other attributes
 * and content are ignored.
 */
package valrafen;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;

import org.xmlpull.v1.XmlPullParser;

import org.jivesoftware.smackx.bytestreams.ibb.packet.Close;

public class SidIqProvider implements IQProvider {
    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        String sid = parser.getAttributeValue("", "sid");
        return new Close(sid);
    }
}
