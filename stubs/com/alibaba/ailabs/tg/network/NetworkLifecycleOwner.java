// Stand-in for the AI Labs gateway SDK (not served here): owns a call's lifetime (the method keeps the name the app's code implements).
package com.alibaba.ailabs.tg.network;

public interface NetworkLifecycleOwner {
    NetworkLifecycle i();
}
