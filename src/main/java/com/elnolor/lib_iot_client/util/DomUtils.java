package com.elnolor.lib_iot_client.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

/**
 * XML of the robot messages: builds the ctl elements, turns them into text and back, and reads
 * their attributes.
 */
public class DomUtils {
    private static DomUtils instance;
    private final DocumentBuilder builder;
    private final Document document;

    private DomUtils() {
        try {
            builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        document = builder.newDocument();
    }

    public static synchronized DomUtils getInstance() {
        if (instance == null) {
            instance = new DomUtils();
        }
        return instance;
    }

    /** The document new elements are created in. */
    public Document getDocument() {
        return document;
    }

    /** A new {@code <ctl td="...">} element. */
    public Element getCtlWithTd(String td) {
        Element ctl = document.createElement("ctl");
        ctl.setAttribute("td", td);
        return ctl;
    }

    /** The attribute's value, or "" when the node is no element or has no such attribute. */
    public String getNodeAttribute(Node node, String name) {
        if (!(node instanceof Element)) {
            return "";
        }
        return ((Element) node).getAttribute(name);
    }

    /** The root element of the text, or null when it is no well-formed XML. */
    public synchronized Element xml2Element(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            return builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    /** The element as XML text without a declaration, or "" for null. */
    public String element2Str(Element element) {
        if (element == null) {
            return "";
        }
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(element), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
