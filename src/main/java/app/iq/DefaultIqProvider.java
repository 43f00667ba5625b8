/*
 * Answers every incoming IQ with a new PingRequest without reading the parser, so the element's
 * content is ignored.
 */
package app.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;

import org.xmlpull.v1.XmlPullParser;

import app.ping.PingRequest;

public class DefaultIqProvider implements IQProvider {
	@Override
	public IQ parseIQ(XmlPullParser xmlPullParser) throws Exception {
		return new PingRequest();
	}
}
