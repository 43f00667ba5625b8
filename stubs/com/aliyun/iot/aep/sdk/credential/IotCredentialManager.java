// Stand-in for the Aliyun IoT SDK's account sign-in (a vendor sign-in service that cannot be had):
// no account is signed in, so the stored credential is empty and a refresh always fails.
package com.aliyun.iot.aep.sdk.credential;

import android.content.Context;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;

public class IotCredentialManager {
    public interface IoTCredentialListener {
        void onRefreshIoTCredentialSuccess(IoTCredentialData data);

        void onRefreshIoTCredentialFailed(IoTCredentialManageError error);
    }

    public static class IoTCredentialManageError {
        public final int errorCode;
        public final String message;

        public IoTCredentialManageError(int errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
        }
    }

    public interface IoTCredentialManage {
        IoTCredentialData getIoTCredential();

        void asyncRefreshIoTCredential(IoTCredentialListener listener);
    }

    public static class IoTCredentialManageImpl implements IoTCredentialManage {
        private static final IoTCredentialManageImpl INSTANCE = new IoTCredentialManageImpl();

        public static IoTCredentialManage getInstance(Context context) {
            return INSTANCE;
        }

        @Override
        public IoTCredentialData getIoTCredential() {
            return new IoTCredentialData();
        }

        @Override
        public void asyncRefreshIoTCredential(IoTCredentialListener listener) {
            if (listener != null) {
                listener.onRefreshIoTCredentialFailed(new IoTCredentialManageError(-1, "not signed in"));
            }
        }
    }
}
