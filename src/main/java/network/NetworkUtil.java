package network;

import android.content.Context;

/**
 * The network state that the robot screens last saw (their connectivity receivers set it).
 */
public class NetworkUtil {
    private static volatile boolean networkAvailable = true;

    public static void setNetworkAvailable(Context context, boolean available) {
        networkAvailable = available;
    }
}
