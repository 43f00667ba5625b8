/*
 * Turns a configuration string into groups of zero-filled UDP packets whose lengths carry the
 * data, and hands them to UdpConnectionImpl to send repeatedly to one address, by default a
 * multicast group. startConfig splits the text into 7-unit chunks: characters for plain text, or
 * UTF-8 bytes when it contains a CJK ideograph. It appends the chunk count and chunk index to each
 * chunk and turns every byte into one packet of length 120 plus its unsigned value. Each chunk's
 * packets end with a CRC-8 packet and are framed by four fixed-length lead-in and four lead-out
 * packets. Sending keeps running on UdpConnectionImpl's thread until stopConfig.
 */
package com.elnolor.lib_iot_client.smartconfig.connect_config;

import logging.ErrorLogger;
import logging.Logger;
import LogUtil.FileLogger;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartConfiger {
	public static final String SMART_CONFIG_IP = "224.0.0.7";
	public static final int SMART_CONFIG_PORT = 3323;
	private final String TAG = SmartConfiger.class.getName();
	/**
	 * Destination stamped on every packet this class builds; it matches the address conn is
	 * created with.
	 */
	SocketAddress socketAddress;
	// 一包的有效长度
	private final int divLength = 7;
	private UdpConnectionImpl conn;

	private ArrayList<String> divStrings;
	private ArrayList<byte[]> CnBytes;
	private static final int SMART_CONFIG_DIV = 7;
	/**
	 * Shared by all instances and filled lazily on the first crc8 call, which made_table records.
	 */
	private static byte[] crc8_table = new byte[256];
	private static int made_table = 0;

	// 打印byte数组内容
	private String bytes2String(final byte[] bytes) {
		String result = "";
		int length = bytes.length;
		for (int x = 0; x < length; x++)
			result += " " + bytes[x];
		return result.substring(1);
	}

	private boolean Int2Boolean(int val) {
		return val != 0;
	}

	/**
	 * One table-driven CRC step: the running crc is XORed with the next byte and the unsigned
	 * result indexes the table, so chaining this over a chunk gives its CRC-8.
	 */
	private byte crc8(final byte crc, final byte droid) {
		if (made_table == 0)
			init_crc8();
		byte v = (byte) (crc ^ droid);
		return crc8_table[(v & 0xff)];
	}

	/**
	 * Builds the MSB-first CRC-8 table for polynomial 0x07: each index is shifted left eight
	 * times, XORing in 0x07 whenever the top bit was set.
	 */
	private void init_crc8() {
		int i, j;
		byte crc;
		byte c;
		crc8_table = new byte[256];
		if (made_table == 0)
			for (i = 0; i < 256; i++) {
				crc = (byte) i;
				for (j = 0; j < 8; j++) {
					crc = (byte) ((crc << 1) ^ ((Int2Boolean(crc & 0x80)) ? 0x07
							: 0));
				}
				c = crc;
				crc8_table[i] = (byte) (c & 0xff);
			}
		made_table = 1;
	}

	/**
	 * Returns a copy of the array followed by len zero bytes, leaving room for the count and index
	 * trailer.
	 */
	private byte[] extendArray(final byte[] array, int len) {
		int i;
		int oldLength = array.length;
		byte[] temp = new byte[oldLength + len];
		for (i = 0; i < oldLength; i++) {
			temp[i] = array[i];
		}
		return temp;
	}

	private ArrayList<byte[]> generateDivs(String rawStr, String config_ipass) {
		byte[] raw = rawStr.getBytes();

		return null;
	}

	public SmartConfiger() {
		this("224.0.0.7", 3323);
	}

	/**
	 * 初始化Socket, 之后通过{@link #startConfig(SmartConfigData data)}
	 * 发送智能配网数据
	 * 
	 * @param serverIp
	 *            服务器ip
	 * @param serverPort
	 *            服务器端口
	 */
	public SmartConfiger(String serverIp, int serverPort) {
		socketAddress = new InetSocketAddress(serverIp, serverPort);
		conn = new UdpConnectionImpl(serverIp, serverPort);
	}

	/**
	 * For each chunk, makes one packet list: lead-in packets, one packet per data byte of length
	 * 120 + (b & 0xff), so 'A' (65) becomes a 185-byte packet, then the CRC packet and the
	 * lead-out packets. The returned outer list keeps chunk order.
	 */
	private ArrayList<ArrayList<DatagramPacket>> generateSendingData(
			ArrayList<byte[]> divDatas) {
		int base = 120, crc_base = 0;
		int divSize = divDatas.size();
		ArrayList<DatagramPacket> sendingDiv = new ArrayList<DatagramPacket>();
		ArrayList<ArrayList<DatagramPacket>> sendingDivs = new ArrayList<ArrayList<DatagramPacket>>();
		int crc;
		DatagramPacket divSendingPacket;
		for (int i = 0; i < divSize; i++) {
			byte[] divData = divDatas.get(i);
			int dataLen = divData.length;
			crc = 0;
			crc_base = 0;
			// Only the first dataLen + 1 slots are used: the data lengths followed by the CRC
			// length.
			int[] crcArray = new int[1024];
			int[] confingHead = { 0x178, 0x179, 0x17b, 0x17e };
			int[] configTail = { 0x17e, 0x17b, 0x179, 0x178 };
			FileLogger.f(TAG, ">>>>>not NULL terminated):" + bytes2String((divData)));
			// crc校验计算
			int j = 0;
			for (byte b : divData) {
				crcArray[j] = base + (b & 0xff);
				// crc8 returns a byte, so crc can hold a negative value; the branch below turns it
				// into an unsigned length.
				crc_base = crc8((byte) crc, b);
				crc = crc_base;
				j++;
			}
			// crc放进crcArray
			crc_base += base;
			FileLogger.f(TAG, "crc_base + base=" + crc_base);
			// crc为负数时按无符号值计算
			if (crc < 0) {
				FileLogger.f(TAG, "************crc_base=" + crc);
				crc_base = crc & 0xff;
				FileLogger.f(TAG, "************crc_base_int=" + crc_base);
				// Both branches give (crc & 0xff) + 120: crc 0x9A reads as -102 and becomes 154 +
				// 120 = 274, while crc 0x10 becomes 16 + 120 = 136 through crc_base.
				crcArray[j] = crc_base + base;
			} else
				crcArray[j] = crc_base;
			int crcLength = dataLen + 1;
			FileLogger.f(TAG, ">>>>>crc:" + crc);
			System.out.format(">>>>>crc: 0x%x", (byte) crc);
			// 头部空包
			for (int index = 0; index < confingHead.length; index++) {
				int divLength = confingHead[index];
				if (divLength > 0) {
					byte[] temp = new byte[divLength];
					divSendingPacket = new DatagramPacket(temp, temp.length);
					divSendingPacket.setSocketAddress(socketAddress);
					sendingDiv.add(divSendingPacket);
				}
			}
			// 数据部分
			for (int index = 0; index < crcLength; index++) {
				int divLength = crcArray[index];

				Logger.e("abc-tmp", "len=" + divLength);
				if (divLength > 0) {
					byte[] temp = new byte[divLength];
					divSendingPacket = new DatagramPacket(temp, temp.length);
					divSendingPacket.setSocketAddress(socketAddress);
					sendingDiv.add(divSendingPacket);
				}
			}
			// 尾部空包
			for (int index = 0; index < configTail.length; index++) {
				int divLength = configTail[index];
				if (divLength > 0) {
					byte[] temp = new byte[divLength];
					divSendingPacket = new DatagramPacket(temp, temp.length);
					divSendingPacket.setSocketAddress(socketAddress);
					sendingDiv.add(divSendingPacket);
				}
			}
			sendingDivs.add(sendingDiv);
			// A fresh list per chunk keeps the groups from sharing packets.
			sendingDiv = new ArrayList<DatagramPacket>();
		}
		return sendingDivs;
	}

	/**
	 * Same framing as generateSendingData, for UTF-8 byte chunks; here the data lengths are built
	 * from signed bytes and corrected when packets are made.
	 */
	private ArrayList<ArrayList<DatagramPacket>> generateSendingDataCN(
			ArrayList<byte[]> divDatas) {

		int base = 120, crc_base = 0;
		int divSize = divDatas.size();
		ArrayList<DatagramPacket> sendingDiv = new ArrayList<DatagramPacket>();
		ArrayList<ArrayList<DatagramPacket>> sendingDivs = new ArrayList<ArrayList<DatagramPacket>>();
		int crc;
		DatagramPacket divSendingPacket;
		for (int i = 0; i < divSize; i++) {
			byte[] divData = divDatas.get(i);
			int dataLen = divData.length;
			crc = 0;
			crc_base = 0;
			int[] crcArray = new int[1024];
			int[] confingHead = { 0x178, 0x179, 0x17b, 0x17e };
			int[] configTail = { 0x17e, 0x17b, 0x179, 0x178 };
			FileLogger.f(TAG, ">>>>>not NULL terminated):" + bytes2String((divData)));
			// crc校验计算
			int j = 0;
			for (byte b : divData) {
				// Signed addition: a UTF-8 byte of 0x80 or more gives a value below 120, which the
				// data loop lifts by 256.
				crcArray[j] = base + b;
				crc_base = crc8((byte) crc, b);
				crc = crc_base;
				j++;
			}
			// crc放进crcArray
			crc_base += base;
			FileLogger.f(TAG, "crc_base + base=" + crc_base);
			// crc为负数时按无符号值计算
			if (crc < 0) {
				FileLogger.f(TAG, "************crc_base=" + crc);
				crc_base = crc & 0xff;
				FileLogger.f(TAG, "************crc_base_int=" + crc_base);
				crcArray[j] = crc_base + base;
			} else
				crcArray[j] = crc_base;
			int crcLength = dataLen + 1;
			FileLogger.f(TAG, ">>>>>crc:" + crc);
			System.out.format(">>>>>crc: 0x%x", (byte) crc);

			// 头部空包
			for (int index = 0; index < confingHead.length; index++) {
				int divLength = confingHead[index];

				byte[] temp = new byte[divLength];
				divSendingPacket = new DatagramPacket(temp, temp.length);
				divSendingPacket.setSocketAddress(socketAddress);
				sendingDiv.add(divSendingPacket);

			}
			// 数据部分
			for (int index = 0; index < crcLength; index++) {
				int divLength = crcArray[index];

				// E.g. byte 0xE4 (-28) gives 120 - 28 = 92, raised to 348 = 120 + 228, the same
				// length the unsigned form would give; the CRC slot is never below 120 and stays
				// unchanged.
				if (divLength < base) {
					divLength += 256;
				}
				if (divLength > 0) {
					Logger.e("abc-tmp", "len=" + divLength);
					byte[] temp = new byte[divLength];
					divSendingPacket = new DatagramPacket(temp, temp.length);
					divSendingPacket.setSocketAddress(socketAddress);
					sendingDiv.add(divSendingPacket);
				}
			}
			// 尾部空包
			for (int index = 0; index < configTail.length; index++) {
				int divLength = configTail[index];
				byte[] temp = new byte[divLength];
				divSendingPacket = new DatagramPacket(temp, temp.length);
				divSendingPacket.setSocketAddress(socketAddress);
				sendingDiv.add(divSendingPacket);
			}
			sendingDivs.add(sendingDiv);
			sendingDiv = new ArrayList<DatagramPacket>();

		}
		return sendingDivs;
	}

	/**
	 * True when the text holds at least one character in U+4E00 to U+9FA5; text whose only
	 * non-ASCII characters lie outside that range takes the character path in startConfig.
	 */
	private boolean isContainChinese(String text) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(text);
		if (m.find()) {
			return true;
		}
		return false;
	}

	/**
	 * Encodes each chunk with the platform default charset and appends two bytes: total chunk
	 * count, then this chunk's index. E.g. "abcdefghij" split at 7 gives "abcdefg",2,0 and
	 * "hij",2,1.
	 */
	private ArrayList<byte[]> makeUpDivs(ArrayList<String> divStrings) {
		int divSize = divStrings.size();
		String divString;
		byte index;
		ArrayList<byte[]> result = new ArrayList<byte[]>();
		for (int i = 0; i < divSize; i++) {
			divString = divStrings.get(i);
			byte[] data = extendArray(divString.getBytes(), 2);
			index = (byte) i;
			// Offsets use the encoded byte count, so multi-byte characters fit.
			data[data.length - 2] = (byte) divSize;
			data[data.length - 1] = index;
			FileLogger.f(TAG, "divData.index=" + i);
			FileLogger.f(TAG, "divData.length=" + data.length);
			result.add(data);
		}
		return result;
	}

	/**
	 * Same trailer as makeUpDivs, returned as a FIFO queue in chunk order; the trailer is written
	 * after the first length() bytes, so the positions match the extended array only when each
	 * character encodes to one byte.
	 */
	private Queue<byte[]> makeUpDivs2(ArrayList<String> divStrings) {
		int divSize = divStrings.size();
		String divString;
		byte index;
		Queue<byte[]> result = new LinkedList<byte[]>();
		for (int i = 0; i < divSize; i++) {
			divString = divStrings.get(i);
			byte[] data = extendArray(divString.getBytes(), 2);
			index = (byte) i;
			data[divString.length()] = (byte) divSize;
			data[divString.length() + 1] = index;
			FileLogger.f(TAG, "divData.index=" + i);
			FileLogger.f(TAG, "divData.length=" + data.length);
			result.offer(data);
		}
		return result;
	}

	/**
	 * Appends the count and index right after each byte chunk; both are cast to byte, so a count
	 * of 200 would be stored as -56.
	 */
	private ArrayList<byte[]> makeUpDivsCN(ArrayList<byte[]> CnBytes) {
		int divSize = CnBytes.size();
		byte index;
		ArrayList<byte[]> result = new ArrayList<byte[]>();
		for (int i = 0; i < divSize; i++) {
			byte[] data = extendArray(CnBytes.get(i), 2);
			index = (byte) i;
			data[CnBytes.get(i).length] = (byte) divSize;
			data[CnBytes.get(i).length + 1] = index;
			FileLogger.f(TAG, "divData.index=" + i);
			FileLogger.f(TAG, "divData.length=" + data.length);
			result.add(data);
		}
		return result;
	}

	// 将数据分包
	private ArrayList<String> preLoadData(String divRaw, int divSize) {
		// Replaces the divStrings field each call; startConfig also stores the returned list
		// there.
		divStrings = new ArrayList<String>();
		int rawLen = divRaw.length();
		FileLogger.f(TAG, "rawDataLen=" + rawLen);
		int tailIndex = 0;
		int divs = 0;
		int tail = rawLen % divSize;
		if (tail == 0) {
			divs = rawLen / divSize;
			FileLogger.f(TAG, "####rawDataLen%div==0   divs=" + divs);
		} else {
			divs = rawLen / divSize + 1;
			FileLogger.f(TAG, "####rawDataLen%div!=0   divs=" + divs);
		}
		// Adds every full chunk that is not the last one; the condition is strict, so a chunk
		// ending exactly at rawLen is left for the steps below.
		for (int i = 0; i + divSize < rawLen; i += divSize) {
			FileLogger.f(TAG, "i=" + i);
			String divStr = divRaw.substring(i, i + divSize);
			divStrings.add(divStr);
			tailIndex = i + divSize;
			FileLogger.f(TAG, "tailIndex=" + tailIndex);
		}
		if (tail != 0) {
			FileLogger.f(TAG, "tailIndex=" + tailIndex);
			String divStr = divRaw.substring(tailIndex, rawLen);
			divStrings.add(divStr);
		}

		// Adds the last full chunk when the length divides evenly: for 14 characters the loop
		// yields only 0..7, divs is 2, and this adds 7..14. For 10 characters the tail step
		// already gave 2 chunks; empty text yields an empty list.
		if (divStrings.size() != divs) {
			String divStr = divRaw.substring(tailIndex, rawLen);
			divStrings.add(divStr);
		}
		if (divStrings == null || divStrings.size() < 2) {
		} else {
			FileLogger.f(TAG, "generatedivStrings:" + divStrings.get(0) + "|"
					+ divStrings.get(1));
		}
		return divStrings;

	}

	// 将byte[]数据分包
	private ArrayList<byte[]> preLoadDataCN(byte[] divRaw, int divSize) {
		// Same chunking as preLoadData but over bytes, so a multi-byte character can be split
		// across two chunks.
		CnBytes = new ArrayList<byte[]>();
		int rawLen = divRaw.length;
		int divs = 0;
		int tailIndex = 0;
		int tail = rawLen % divSize;
		if (tail == 0) {
			divs = rawLen / divSize;
			FileLogger.f(TAG, "####rawDataLen%div==0   divs=" + divs);
		} else {
			divs = rawLen / divSize + 1;
			FileLogger.f(TAG, "####rawDataLen%div!=0   divs=" + divs);
		}
		for (int i = 0; i + divSize < rawLen; i += divSize) {
			FileLogger.f(TAG, "i=" + i);
			byte[] temp = new byte[divSize];
			System.arraycopy(divRaw, i, temp, 0, temp.length);
			CnBytes.add(temp);
			tailIndex = i + divSize;
			FileLogger.f(TAG, "tailIndex=" + tailIndex);

		}
		if (tail != 0) {
			FileLogger.f(TAG, "tailIndex=" + tailIndex);
			byte[] temp = new byte[rawLen - tailIndex];
			System.arraycopy(divRaw, tailIndex, temp, 0, temp.length);
			CnBytes.add(temp);
		}

		// 长度为分包大小整数倍时补上最后一包
		if (CnBytes.size() != divs) {
			byte[] temp = new byte[rawLen - tailIndex];
			System.arraycopy(divRaw, tailIndex, temp, 0, temp.length);
			CnBytes.add(temp);
		}

		return CnBytes;
	}

	public void startConfig(SmartConfigData data) {
		FileLogger.f(TAG, ">>>>>>>>>>>>>>>>>>>>>startSmartConfig>>>>>>>>>>>>>>>>>>>>>>>>");
		FileLogger.f(TAG, "delay=" + data.getDelay());
		String rawStr = data.getString();
		FileLogger.f(TAG, "rawString=" + data.getString());

		// Chunking is chosen by content: text without CJK ideographs is split by characters,
		// otherwise by UTF-8 bytes.
		if (!isContainChinese(rawStr)) {
			// 原数据string
			divStrings = preLoadData(data.getString(), divLength);
			FileLogger.f(TAG, "########sendingStr size=" + divStrings.size());
			for (String divStr : divStrings) {
				FileLogger.f(TAG, "########divStr=" + divStr);
			}

			// Packets are handed to conn before start(), so the sending thread has this chunk list
			// to send.
			conn.sendDivs(generateSendingData(makeUpDivs(divStrings)),
					data.getDelay());
		}
		// 原数据byte[], 含中文
		else {
			byte[] bytes=null;
			try {
				bytes = rawStr.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ErrorLogger.log(e);
			}
			// If encoding fails, nothing new is handed to conn and start() uses whatever list it
			// already holds, empty on a fresh instance.
			if (bytes != null) {
				ArrayList<ArrayList<DatagramPacket>> generateSendingData = generateSendingDataCN(makeUpDivsCN(preLoadDataCN(
						bytes, divLength)));
				conn.sendDivs(generateSendingData, data.getDelay());
			}
		}

		// Does nothing while a sending thread is already running, since UdpConnectionImpl.start
		// checks its running flag first.
		conn.start();
	}

	public void stopConfig() {
		conn.stop();
		FileLogger.f(TAG, "<<<<<<<<<<<<<<<<<<<<<<stopSmartConfig<<<<<<<<<<<<<<<<<<<<<<<<");
	}
}
