package com.obrinex.eco_tools;

public class ClickThrottle {

    private static final int THROTTLE_INTERVAL_MS = 1000; // 1 second
    private static long lastClickTime;

    /**
     * Returns true if the click should be processed (throttle interval passed).
     * Always updates the last click time regardless of return value.
     */
    public static boolean passesThrottle() {
        long currentTime = System.currentTimeMillis();
        boolean passes = (currentTime - lastClickTime) >= THROTTLE_INTERVAL_MS;
        lastClickTime = currentTime;
        return passes;
    }
}
