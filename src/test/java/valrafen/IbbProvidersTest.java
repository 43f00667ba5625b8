/*
 * Feeds small XML snippets to three IQ providers through a pull parser positioned on the root tag,
 * then checks the in-band bytestream packets they return. Open must carry its session id, block
 * size and stanza type. Data must carry its session, sequence number and Base64 payload, and Close
 * its session.
 */
package valrafen;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Xml;

import org.jivesoftware.smackx.bytestreams.ibb.InBandBytestreamManager;
import org.jivesoftware.smackx.bytestreams.ibb.packet.Close;
import org.jivesoftware.smackx.bytestreams.ibb.packet.Data;
import org.jivesoftware.smackx.bytestreams.ibb.packet.Open;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IbbProvidersTest {

    /**
     * nextTag moves the parser onto the first element, the position the providers are handed here,
     * so its attributes can be read from there.
     */
    private static XmlPullParser at(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    @Test
    public void openTakesItsStanzaTypeAndDefaultsToIq() throws Exception {
        // stanza='message' maps to StanzaType.MESSAGE.
        Open open = (Open) new IbbOpenIqProvider().parseIQ(at("<open sid='s1' block-size='4096' stanza='message'/>"));
        assertEquals("s1", open.getSessionID());
        assertEquals(4096, open.getBlockSize());
        assertEquals(InBandBytestreamManager.StanzaType.MESSAGE, open.getStanza());

        // Without a stanza attribute the type falls back to IQ.
        Open plain = (Open) new IbbOpenIqProvider().parseIQ(at("<open sid='s2' block-size='512'/>"));
        assertEquals(InBandBytestreamManager.StanzaType.IQ, plain.getStanza());
    }

    @Test
    public void dataCarriesSessionSequenceAndText() throws Exception {
        // The element text is the Base64 payload; getDecodedData returns its bytes, which are
        // checked as UTF-8 text.
        Data data = (Data) new ExtensionIqProvider().parseIQ(at("<data sid='s1' seq='7'>aGk=</data>"));
        assertEquals("s1", data.getDataPacketExtension().getSessionID());
        assertEquals(7, data.getDataPacketExtension().getSeq());
        assertEquals("hi", new String(data.getDataPacketExtension().getDecodedData(), "UTF-8"));
    }

    @Test
    public void closeNamesTheSession() throws Exception {
        // Cast to Close; the only field checked is the session id.
        assertEquals("s9", ((Close) new SidIqProvider().parseIQ(at("<close sid='s9'/>"))).getSessionID());
    }
}
