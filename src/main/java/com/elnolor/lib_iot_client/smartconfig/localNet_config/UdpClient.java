/*
 * Sends a device-info request as a UDP broadcast on the local network and passes the replies back
 * to the caller. getDeviceInfo() builds a ctl element with td="GetDeviceInfo", wraps a copy of it
 * in an su root made by XmlHelper, turns the result into indented UTF-8 XML text and hands it to
 * UdpConnection.sendBroadcast(). Replies come in through UdpConnection's listener, which forwards
 * them unchanged to the UdpClientListener given in the constructor. Replies are read only while
 * the receive thread started by open() is running, so call open() before getDeviceInfo().
 */
package com.elnolor.lib_iot_client.smartconfig.localNet_config;

import android.content.Context;

import com.obrinex.log_system.logging.Logger;

import java.io.IOException;
import java.io.StringWriter;
import java.net.SocketAddress;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UdpClient {

  private final String LOG_TAG = "zmx-UdpClient";
  private UdpClientListener udpClientListener; // 用于给外面返回查询结果
  private UdpConnection udpConnection;
  private XmlHelper xmlHelper;

  public interface UdpClientListener {
    public void  onReceiveData(Document result, SocketAddress addr);
  }

  public UdpClient(Context context, UdpClientListener listener){
    try {
      xmlHelper = new XmlHelper();
    } catch (TransformerConfigurationException e) {
      e.printStackTrace();
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
    }
    udpClientListener = listener;
    udpConnection = new UdpConnection(context);
    // The callback runs on UdpConnection's receive thread, so onReceiveData is called off the
    // caller's thread. Its document is null when a reply holds no ctl element, and with a null
    // listener the reply is dropped.
    udpConnection.registerUdpConnectionListener(new UdpConnection.UdpConnectionListener() {
      @Override
      public void onDataReceive(Document doc, SocketAddress addr) {
        if(udpClientListener != null){
          udpClientListener.onReceiveData(doc, addr);
        }
      }
    });
  }

  /**
   * Builds a document holding a ctl element with td="GetDeviceInfo"
   */
  public Document GetDeviceInfo(){
    Document ctlDoc = null;
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      ctlDoc = db.newDocument();
      Element root = ctlDoc.createElement("ctl");
      root.setAttribute("td", "GetDeviceInfo");
      ctlDoc.appendChild(root);
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
    }

    return ctlDoc;
  }
  
  /**
   * transform Document to String
   * 返回domDocument的字符串形式，如果输入doc为null，返回null
   **/
  private String toStringFromDoc(Document domDocument) {
    // Serializes the root element as UTF-8 with four-space indentation. If the transform fails,
    // the error is printed and whatever the writer holds is returned, possibly an empty string,
    // which sendBroadcast() then refuses as no data.
    if(domDocument != null){
      String xmlString = "";
      StringWriter stringWriter = new StringWriter();
      StreamResult streamResult = new StreamResult(stringWriter);
      TransformerFactory tff = TransformerFactory.newInstance();
      try {
        Transformer tf = tff.newTransformer();
        tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        tf.setOutputProperty(OutputKeys.INDENT, "yes");
        tf.setOutputProperty(OutputKeys.METHOD, "xml");
        tf.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        tf.transform(new DOMSource(domDocument.getDocumentElement()), streamResult);
      } catch (Exception ex) {
        System.err.println("XML.toString(Document): "+ex);
      }
      xmlString = streamResult.getWriter().toString();
      try {
        stringWriter.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      return xmlString;
    }
    return null;
  }


  public void getDeviceInfo(){
    if(udpConnection != null){
      Document doc = GetDeviceInfo();
      NodeList nodeList = doc.getElementsByTagName("ctl");
      // The document built just above holds exactly one ctl element whenever building succeeds.
      if (nodeList.getLength() != 0) {
        Node node = nodeList.item(0);
        Document newDoc = null;
        try {
           newDoc = xmlHelper.createDocument();
        } catch (ParserConfigurationException e) {
          e.printStackTrace();
        }
        Element suEle = xmlHelper.createRootElement(newDoc, "anonymous@local");
        // The ctl node belongs to the document from GetDeviceInfo(), so it is deep-cloned and
        // adopted into newDoc, since appending a node owned by another document would throw a
        // DOMException. The result is <su from="anonymous@local" xmlns="com:ctl"><ctl
        // td="GetDeviceInfo"/></su>.
        suEle.appendChild(newDoc.adoptNode(node.cloneNode(true)));
        newDoc.appendChild(suEle);
        String finalXml = toStringFromDoc(newDoc);
        udpConnection.sendBroadcast(finalXml);
      }
      Logger.info(LOG_TAG, "....UdpClient getDeviceInfo");
    }else {
      Logger.warn(LOG_TAG, "^^^^^null UdpClient can not getDeviceInfo");
    }
  }


  /**
   * Starts the receive thread and, after an earlier close(), replaces the closed socket so that
   * sending works again.
   */
  public void open() {
    if(udpConnection != null){
      udpConnection.open();
      Logger.info(LOG_TAG, "....UdpClient open");
    }
  }


  /**
   * Closes the one socket used for both sending and receiving, and only open() makes a new one.
   */
  public void close() {
    if(udpConnection != null){
      udpConnection.close();
      Logger.info(LOG_TAG, "....UdpClient close");
    }
  }

}
