// Stand-in for the AI Labs gateway SDK (not served here): a gateway call, which the SDK builds from an annotated interface.
package com.alibaba.ailabs.tg.network;

public interface Call<T> {
    Call<T> bindTo(NetworkLifecycleOwner owner);

    void enqueue(Object callback);
}
