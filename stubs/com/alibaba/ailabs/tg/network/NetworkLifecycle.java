// Stand-in for the AI Labs gateway SDK (not served here): the lifetime that a call is bound to.
package com.alibaba.ailabs.tg.network;

public class NetworkLifecycle {
}
