/*
 * Builds, parses and splits the small XML messages sent over UDP. The constructor makes one
 * DocumentBuilder, set to refuse DOCTYPE declarations and to leave entity references unexpanded,
 * and one Transformer that omits the XML declaration; every call reuses both. Parsed messages are
 * searched by tag name, and getCtlDoc(), getQueryDoc() and getCtlsFromDoc() deep-copy each
 * matching element into a new document of its own, so results share no nodes with the parsed
 * input.
 */
package com.elnolor.lib_iot_client.smartconfig.localNet_config;

import com.obrinex.log_system.logging.Logger;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 处理业务相关的Xml有关操作，xml格式不尽相同，但可以采用复用已有xml部分
 *
 */
public class XmlHelper {
    private final String LOG_TAG = "hjy-XMLHandler";

    DocumentBuilderFactory dbf;
    DocumentBuilder db;
    TransformerFactory tf;
    Transformer transformer;


    public XmlHelper() throws ParserConfigurationException, TransformerConfigurationException {
        dbf = DocumentBuilderFactory.newInstance();
        // 解析的数据来自网络，不处理DOCTYPE和实体
        try {
            // This is an Apache parser feature. If the parser does not support it, the error is
            // printed and construction goes on with only entity expansion turned off.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        dbf.setExpandEntityReferences(false);
        db = dbf.newDocumentBuilder();
        tf = TransformerFactory.newInstance();
        transformer = tf.newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    }

    public Document createDocument() throws ParserConfigurationException {
        return db.newDocument();
    }

    public Document createDocument(String xml) throws ParserConfigurationException, SAXException, IOException {
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(xml));
        // Parses from a character stream, so no byte decoding happens here. Malformed text, or a
        // DOCTYPE when the feature above is active, throws SAXException to the caller.
        return db.parse(is);
    }

    public String transformDomToString(Document doc) throws TransformerException {
        // A null document yields an empty string rather than an exception.
        if (doc == null) {
            Logger.d(LOG_TAG, "########transformDomToString null doc");
            return "";
        }
        DOMSource source = new DOMSource(doc);
        StringWriter result = new StringWriter();
        StreamResult streamResult = new StreamResult(result);
        if (transformer != null) {
            transformer.transform(source, streamResult);
        } else {
            Logger.d(LOG_TAG, "null transformer!");
        }
        return result.toString();
    }

    public Element createRootElement(Document doc, String from) {
        Element su = doc.createElement("su");
        su.setAttribute("from", from);
        // xmlns is set as an ordinary attribute on an element made by non-namespace createElement,
        // so the su element has no namespace in the DOM. It shows up only in the serialized text.
        su.setAttribute("xmlns", "com:ctl");
        return su;
    }

    public Element createSimpleElement(Document doc, String tagName, String textContent) {
        Element element = doc.createElement(tagName);
        element.appendChild(doc.createTextNode(textContent));
        return element;
    }

    public Element createTodoElement(Document doc, String command) {
        Element todoElement = doc.createElement("todo");
        todoElement.appendChild(doc.createTextNode(command));
        return todoElement;
    }

    public String getCommand(Document doc) {
        NodeList nodeList = doc.getElementsByTagName("todo");
        if (nodeList.getLength() > 0) {
            Node node = nodeList.item(0);
            return node.getTextContent();
        }
        return null;
    }

    /**
     * Example: for <su><ctl td="x"/></su> the result is a new document whose root is a copy of
     * <ctl td="x"/>. It returns null when no ctl element exists or when the new document cannot be
     * made.
     */
    public Document getCtlDoc(Document doc) {
        NodeList nodeList = doc.getElementsByTagName("ctl");
        if (nodeList.getLength() > 0) {
            Node node = nodeList.item(0);
            Document newDoc = null;
            try {
                newDoc = createDocument();
                // cloneNode(true) copies the whole subtree, and adoptNode moves the copy into
                // newDoc, since appending a node from another document would throw.
                newDoc.appendChild(newDoc.adoptNode(node.cloneNode(true)));
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            return newDoc;
        } else {
            return null;
        }

    }

    /**
     * Works like getCtlDoc() but for the first query element.
     */
    public Document getQueryDoc(Document doc) {
        NodeList nodeList = doc.getElementsByTagName("query");
        if (nodeList.getLength() > 0) {
            Node node = nodeList.item(0);
            Document newDoc = null;
            try {
                newDoc = createDocument();
                newDoc.appendChild(newDoc.adoptNode(node.cloneNode(true)));
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            return newDoc;
        } else {
            return null;
        }
    }

    /**
     * 获取CtlsDoc格式的NodeList中每个Node组成的新Doc。注意，每个新Doc的内容是ctl的节点，不是xml所有内容，注意节点多次加入时可能的错乱问题
     */
    public Document[] getCtlsFromDoc(Document doc) {
        if (doc == null) {
            Logger.d(LOG_TAG, "get null CtlsDoc!");
            return null;
        }
        // A ctl nested inside another ctl is listed too, so its content appears both in its
        // parent's copy and in its own document.
        NodeList nodeList = doc.getElementsByTagName("ctl");
        int len = nodeList.getLength();
        if (len > 0) {
            Document[] outDocs = new Document[len];

            for (int i = 0; i < len; i++) {
                Node node = nodeList.item(i);
                try {
                    outDocs[i] = createDocument();
                    outDocs[i].appendChild(outDocs[i].adoptNode(node.cloneNode(true)));
                    Logger.info(LOG_TAG, "docToConvert=" + outDocs[i].adoptNode(node.cloneNode(true)));
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                    // A single failure discards the whole array and returns null, so callers get
                    // either every document or none.
                    return null;
                }
            }
            return outDocs;
        } else {
            return null;
        }

    }

}
