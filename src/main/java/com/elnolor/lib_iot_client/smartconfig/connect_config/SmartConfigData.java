/*
 * Builds a payload from an SSID and password, packed as "ssid\npassword\n" followed by two
 * verification bytes, available as a UTF-8 byte array or a String. The constructor draws random
 * codes: a two-byte key with each byte in 1..126 and a single lowercase-letter code. Hex forms of
 * both codes are exposed. Callers must set ssid and password before getBytes, or it returns null.
 */
package com.elnolor.lib_iot_client.smartconfig.connect_config;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class SmartConfigData {

	private String ssid;
	private String password;
	private byte[] verifyKey;
	private byte verifySingleKey;
	private int base;
	private int delay = -1;

	public SmartConfigData() {
		verifyKey = generateVerifyCode();
		verifySingleKey = generateSingleVerifyCode();
	}

	/**
	 * 生成单个随机验证码.
	 */
	private byte generateSingleVerifyCode(){
		// Math.random() is in [0,1), so the value spans 97 up to just under 123 and the cast
		// truncates it to 'a'..'z'.
		byte c = (byte) (Math.random()*26+'a');
		return c;
	}
	
	/**
	 * 生成验证码.
	 */
	private byte[] generateVerifyCode() {
		Random random = new Random();
		byte[] verify = new byte[2];
		
		// nextInt(127) yields 0..126 and the loop rejects 0, so each byte is 1..126: positive as a
		// signed byte and never zero.
		int randNum = random.nextInt(127);
		while(randNum==0){
			randNum = random.nextInt(127);
		}
		verify[0] = (byte) randNum;
		
		randNum = random.nextInt(127);
		while(randNum==0){
			randNum = random.nextInt(127);
		}
		verify[1] = (byte) randNum;
		
		return verify;
	}

	public int getBase() {
		return base;
	}

	public byte[] getBytes() throws UnsupportedEncodingException {
		if(ssid==null || ssid.equals("") || password ==null ||password.equals("")) return null;
		byte[] ssidBytes = ssid.getBytes("UTF-8");
		byte[] passwordBytes = password.getBytes("UTF-8");
		
		int ssidLen = ssidBytes.length;
		int passwordLen=passwordBytes.length;
		
		// The four extra slots hold two newlines and two key bytes; ssid "ab" with password "xyz"
		// gives 9 bytes: a b \n x y z \n k0 k1.
		byte[] bs = new byte[ssidLen+passwordLen+4];
		
		for(int i=0;i<ssidLen;i++){
			bs[i] = ssidBytes[i];
		}
		
		//ASCII码中的换行.
		bs[ssidLen] = 0x0a;
		
		for(int i=0;i<passwordLen;i++){
			bs[i+ssidLen+1] = passwordBytes[i];
		}
		
		bs[ssidLen+1+passwordLen] = 0x0a;
		bs[ssidLen+passwordLen+2] = verifyKey[0];
		bs[ssidLen+passwordLen+3] = verifyKey[1];
		
		return bs;
	}

	public int getDelay() {
		return delay;
	}

	public String getPassword() {
		return password;
	}
	public String getSingleVerifyHexStr(){
		// Masking with 0xff stops sign extension; 'a' gives "61".
		return Integer.toHexString(verifySingleKey & 0xff);
	}

	public String getSsid() {
		return ssid;
	}

	public String getString() {
		String key = this.ssid + "\n" + this.password + "\n"
				+ (char) this.verifyKey[0] + (char) this.verifyKey[1];
		return key;
	}
	
	/**
	 * 验证码十六进制字符串表示.
	 */
	public String getVerifyHexStr(){
		String vcH = Integer.toHexString(verifyKey[0]);
		String vcL = Integer.toHexString(verifyKey[1]);
		// Padding to two digits gives a four-character result, e.g. keys 5 and 0x4a give "054a".
		if(vcH.length()==1) vcH = "0"+vcH;
		if(vcL.length()==1) vcL = "0"+vcL;
		return vcH+vcL;
	}

	public byte[] getVerifyKey() {
		return verifyKey;
	}

	public void setBase(int base) {
		this.base = base;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSingleVerifyKey(byte verifySingleKey) {
		this.verifySingleKey = verifySingleKey;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setVerifyKey(byte[] verifyKey) {
		this.verifyKey = verifyKey;
	}
}
