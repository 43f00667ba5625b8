/*
 * An IQ packet whose child element is a pubsub wrapper around the packet's extensions. The
 * wrapper's namespace is chosen by setPubSubNamespace and starts as PubSubNamespace.BASIC.
 */
package app.pubsub;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.pubsub.PubSubElementType;
import org.jivesoftware.smackx.pubsub.packet.PubSubNamespace;

public class PubSubIq extends IQ {
    private PubSubNamespace namespace;

    public PubSubIq() {
        this.namespace = PubSubNamespace.BASIC;
    }

    public String getPubSubTag() {
        return "pubsub";
    }

    public PacketExtension findExtension(PubSubElementType type) {
        return this.getExtension(type.getElementName(), type.getNamespace().getXmlns());
    }

    public String getNamespaceXmlns() {
        return this.namespace.getXmlns();
    }

    public PubSubNamespace getPubSubNamespace() {
        return this.namespace;
    }

    public void setPubSubNamespace(PubSubNamespace namespace) {
        this.namespace = namespace;
    }

    @Override
    public String getChildElementXML() {
        // For example, with one extension the output is the opening pubsub tag carrying the
        // current namespace xmlns, then that extension's XML, then the closing tag. With no
        // extensions the wrapper is empty.
        return "<" + this.getPubSubTag() + " xmlns=\"" + this.getNamespaceXmlns() + "\">" + this.getExtensionsXML() + "</" + this.getPubSubTag() + ">";
    }
}
