// Stand-in for the AI Labs gateway SDK's API factory (not served here): it makes a gateway API
// from its annotated interface. The gateway is not rebuilt, so each call fails when enqueued.
package app.auth;

import com.alibaba.ailabs.iot.aisbase.ResultAdapter;
import com.alibaba.ailabs.tg.network.Call;
import com.alibaba.ailabs.tg.network.NetworkLifecycleOwner;
import com.obrinex.econetwork.retrofit.error.ApiError;

import java.lang.reflect.Proxy;

public class ApkInstaller {

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return api.getName();
                        default:
                            return new FailedCall(method.getName());
                    }
                });
    }

    private static class FailedCall implements Call<Object> {
        private final String name;

        FailedCall(String name) {
            this.name = name;
        }

        @Override
        public Call<Object> bindTo(NetworkLifecycleOwner owner) {
            return this;
        }

        @Override
        public void enqueue(Object callback) {
            if (callback instanceof ResultAdapter) {
                ((ResultAdapter<?>) callback).onFailure(new ApiError(ApiError.CODE_0001, "no gateway for " + name));
            }
        }
    }
}
