/*
 * Holds one process-wide record of the live video password state: whether the password is enabled
 * and whether one is set. Pushed protocol data and an explicit requestPwdState query both update
 * it. getInstance builds the record on first use with the given EcoProtocol and registers it as a
 * data listener. Later calls ignore their argument until release unregisters it and clears the
 * instance. The busy flag is only stored and returned here.
 */
package com.obrinex.u2.ui.livepassword;

import android.text.TextUtils;

import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.robotdata.ResultCallback;
import com.obrinex.u2.robotdata.ecoprotocol.EcoProtocol;
import com.obrinex.u2.robotdata.ecoprotocol.data.VideoPwState;
import com.obrinex.u2.util.TypeUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LivePasswordManager implements DataListener {

    /**
     * The field is volatile and paired with the double-checked lock in getInstance, so a thread
     * that sees a non-null value sees a fully constructed manager.
     */
    private static volatile LivePasswordManager instance;
    private static final Object LOCK = new Object();
    private EcoProtocol protocolClient;
    public boolean pwdEnabled = false;
    public boolean hasPassword = false;
    private boolean busy = false;

    private LivePasswordManager(EcoProtocol protocolClient) {
        this.protocolClient = protocolClient;
        protocolClient.addDataListener(this);
    }

    /**
     * A null or empty key is returned unchanged. Any other key becomes the MD5 of "eco_" plus the
     * key, as 32 lowercase hex characters.
     */
    public static String cacheKey(String key) {
        if (TextUtils.isEmpty(key)) return key;
        return md5Hex("eco_" + key);
    }

    public static LivePasswordManager getInstance(EcoProtocol client) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LivePasswordManager(client);
                }
            }
        }
        return instance;
    }

    public void release() {
        protocolClient.removeDataListener(this);
        // After this, the next getInstance builds a new manager bound to the client passed in that
        // call.
        instance = null;
    }

    private static String md5Hex(String src) {
        MessageDigest m;
        try {
            m = MessageDigest.getInstance("MD5");
            byte[] inputBuffer = src.getBytes("UTF-8");
            byte[] outputBuffer = m.digest(inputBuffer);
            StringBuilder sb = new StringBuilder(outputBuffer.length * 2);
            for (int i = 0; i < outputBuffer.length; i++) {
                // Masking maps each signed byte to 0 to 255, and the zero padding below keeps two
                // characters per byte, so 0x0a becomes "0a" rather than "a".
                int v = outputBuffer[i] & 0xff;
                if (v < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    @Override
    public void onCommand(int cmdType, String key, Object newValue, Object type) {
        // The key must match and the type argument, not newValue, must be a VideoPwState. A state
        // or hasPwd value of 1 means true, and any other value means false.
        if ("CALCED_livelaunchpwdstate".equals(key) && TypeUtil.isInstanceOf(type, VideoPwState.class.getName())) {
            VideoPwState videoPwState = (VideoPwState) type;
            pwdEnabled = 1 == videoPwState.getState();
            hasPassword = 1 == videoPwState.getHasPwd();
        }
    }


    public void requestPwdState() {
        ResultCallback<VideoPwState> callback = new ResultCallback<VideoPwState>() {
            @Override
            public void onSuccess(VideoPwState videoPwState) {
                // Uses the same mapping as onCommand. A failed query leaves both fields as they
                // were.
                pwdEnabled = 1 == videoPwState.getState();
                hasPassword = 1 == videoPwState.getHasPwd();
            }

            @Override
            public void onFail(int i, String s) {

            }
        };
        protocolClient.getVideoPwState(callback);
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
