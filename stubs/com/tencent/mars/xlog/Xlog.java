// Stand-in for Mars xlog (its native library cannot load on the JVM): the log implementation that Log installs.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {
    public void setMaxFileSize(long instancePtr, long maxFileSize) {
        Log.LogInstance instance = Log.byPtr(instancePtr);
        if (instance != null) {
            instance.maxFileSize = maxFileSize;
        }
    }

    public void setMaxAliveTime(long instancePtr, long aliveSeconds) {
    }
}
