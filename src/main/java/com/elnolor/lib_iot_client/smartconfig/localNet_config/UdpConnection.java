/*
 * Owns one UDP socket that sends XML text and receives replies on the local network. Every
 * outgoing payload gets the four-space prefix REVERSED_DATA, and the receive loop strips that many
 * bytes before parsing, so both ends must agree on it. sendBroadcast() works out the Wi-Fi
 * subnet's broadcast address from DHCP info and sends to UDP_PORT, while send() targets an address
 * the caller gives. open() starts a thread that parses each datagram with XmlHelper, copies its
 * first ctl element into a new document and passes it to the registered listener, and close() ends
 * that thread and closes the socket.
 */
package com.elnolor.lib_iot_client.smartconfig.localNet_config;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.obrinex.log_system.logging.Logger;
import com.elnolor.lib_iot_client.util.SLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class UdpConnection {
  private final String LOG_TAG = "hjy-UdpConnection";
  private final int UDP_PORT = 2375;
  private final String REVERSED_DATA = "    "; // 每个数据包前的前缀，接收时跳过
  private Context context;
  private DatagramSocket udpSocket;
  /**
   * volatile because open() and close() write it on the caller's thread while the receive thread
   * reads it.
   */
  private volatile boolean reciveSwitcher;
  private Thread receivThread;
  private UdpConnectionListener udpConnectionListener;
  private XmlHelper xmlHelper;

  /**
   * 初始化xml处理类和UDP socket
   */
  public UdpConnection(Context context) {
    this.context = context;
    try {
      xmlHelper = new XmlHelper();
      // The socket is bound to a system-chosen local port, which is the source port of every
      // packet sent. If creating it fails, udpSocket stays null and both send methods only log a
      // warning.
      udpSocket = new DatagramSocket();
    } catch (SocketException e) {
      e.printStackTrace();
    } catch (TransformerConfigurationException e) {
      e.printStackTrace();
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取连接wifi的广播地址
   */
  private InetAddress getBroadCastAddress() throws UnknownHostException {
    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    DhcpInfo dhcp = wm.getDhcpInfo();
    if (dhcp == null) {
      Logger.d("wifiAddress", "can't access wifi info");
      return null;
    }
    int ipAddrI = dhcp.ipAddress;
    int maskI = dhcp.netmask;

    int broadCastI = ipAddrI & maskI | (~maskI);

    return InetAddress.getByAddress(intToByteIp(broadCastI));
  }

  /**
   * 将int类型Ip转换为byte数组，注意ip的int值，高位在byte数组的位数也近高
   *
   * @param ipInt int类型Ip
   * @return byte
   */
  private byte[] intToByteIp(int ipInt) {
    byte[] ipByte = new byte[4];
    for (int i = 0; i < ipByte.length; i++) {
      // Byte i takes bits 8i to 8i+7, so the low byte becomes the first octet: 0xFF01A8C0 gives
      // {0xC0, 0xA8, 0x01, 0xFF}.
      ipByte[i] = (byte) ((ipInt >> (8 * i)) & 0xff);
    }
    return ipByte;
  }

  /**
   * 开始接收数据的线程
   */
  class ReceiveThread implements Runnable {
    @Override
    public void run() {
      // The flag is only checked between packets: receive() blocks, so close() closes the socket
      // and interrupts the thread to end the loop.
      while (UdpConnection.this.reciveSwitcher && !Thread.currentThread().isInterrupted()) {
        if (udpSocket != null) {
          // A fresh 1024-byte buffer is made for each packet, and receive() truncates any longer
          // datagram to 1024 bytes.
          byte[] readData = new byte[1024];
          DatagramPacket dp = new DatagramPacket(readData, readData.length);
          try {
            udpSocket.receive(dp);
            // Packets shorter than the prefix cannot hold any payload and are skipped. The prefix
            // bytes themselves are never compared, only their count is skipped.
            if (dp.getLength() < REVERSED_DATA.length()) {
              continue;
            }
            // Decoded with the platform default charset, the same one getBytes() uses when
            // sending.
            String receiveString = new String(readData, REVERSED_DATA.length(),
                    dp.getLength() - REVERSED_DATA.length());
            Document doc = xmlHelper.createDocument(receiveString);
            if (udpConnectionListener != null) {
              // getCtlDoc() returns null when the packet has no ctl element, and the listener is
              // still called with that null.
              Document returnDoc = xmlHelper.getCtlDoc(doc);
              udpConnectionListener.onDataReceive(returnDoc, dp.getSocketAddress());
            }
          } catch (IOException e1) {
            e1.printStackTrace();
          } catch (ParserConfigurationException e) {
            e.printStackTrace();
          } catch (SAXException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * 关闭接收数据的线程
   */
  public void close() {
    // This clears the flag and closes the socket. A later open() creates a new socket.
    this.reciveSwitcher = false;
    if (receivThread != null) {
      receivThread.interrupt();
    }
    if (udpSocket != null) {
      udpSocket.close();
    }
    SLog.i(LOG_TAG, "....UdpConnection close");
  }

  /**
   * 打开接收数据的线程
   */
  public void open() {
    this.reciveSwitcher = true;
    // Only a closed socket is replaced, so a null socket left by the constructor stays null.
    if (udpSocket != null && udpSocket.isClosed()) {
      try {
        udpSocket = new DatagramSocket();
      } catch (SocketException e) {
        e.printStackTrace();
      }
    }
    // Each call starts a new thread, and receivThread keeps only the latest one, which is the
    // thread close() interrupts.
    receivThread = new Thread(new ReceiveThread());
    receivThread.start();
    SLog.i(LOG_TAG, "....UdpConnection open");
  }

  /**
   * 注册回调
   */
  public void registerUdpConnectionListener(UdpConnectionListener l) {
    this.udpConnectionListener = l;
  }

  /**
   * 发送数据到目的地
   *
   * @param data  待发送的字符串
   * @param toAdr 目的端ip和端口
   */
  public void send(String data, SocketAddress toAdr) {
    String sendData = data;
    SLog.i(LOG_TAG, "send data:" + sendData);
    // A null or empty string is rejected before the prefix is added, so the prefix is never sent
    // on its own.
    if (sendData == null || "".equals(sendData)) {
      SLog.w(LOG_TAG, "^^^^^  no data to send");
      return;
    }
    if (udpSocket == null) {
      SLog.w(LOG_TAG, "^^^^^^^^ null udpSocket can not send");
      return;
    }

    byte[] buffer = (REVERSED_DATA + sendData).getBytes();

    DatagramPacket dp = new DatagramPacket(buffer, buffer.length);

    dp.setSocketAddress(toAdr);
    final DatagramPacket mdp = dp;
    // The send runs on its own thread so the caller never waits on the socket. A failure there is
    // only printed and is not reported back.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          udpSocket.send(mdp);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  /**
   * 发送广播到局域网
   *
   * @param data 待发送的字符串
   */
  public void sendBroadcast(String data) {
    String sendData = data;
    SLog.i(LOG_TAG, "send data:" + sendData);
    if (sendData == null || "".equals(sendData)) {
      SLog.w(LOG_TAG, "^^^^^  no data to send");
      return;
    }
    if (udpSocket == null) {
      SLog.w(LOG_TAG, "^^^^^^^^ null udpSocket can not send");
      return;
    }

    byte buffer[] = (REVERSED_DATA + sendData).getBytes();
    DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
    InetSocketAddress inetSocketAddress = null;
    try {
      InetAddress broadCastAddress = getBroadCastAddress();
      if (broadCastAddress != null) {
        inetSocketAddress = new InetSocketAddress(broadCastAddress, UDP_PORT);
      }
    } catch (UnknownHostException e) {
      e.printStackTrace();
    }

    // A missing DHCP info and an unknown-host error both end here, and the broadcast is dropped
    // with a warning.
    if (inetSocketAddress == null) {
      SLog.w(LOG_TAG, "^^^^^^^^get InetSocketAddress failed!");
      return;
    }
    dp.setSocketAddress(inetSocketAddress);
    final DatagramPacket mdp = dp;
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          udpSocket.send(mdp);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  /**
   * 去除回调
   */
  public void unregisterUdpConnectionListener() {
    // Afterwards, packets are still received and parsed but are no longer delivered.
    this.udpConnectionListener = null;
  }

  /**
   * 传值回调
   */
  public interface UdpConnectionListener {

    public void onDataReceive(Document doc, SocketAddress addr);
  }
}
