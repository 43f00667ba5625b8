/*
 * Constants for upgrades: start, resume and stop commands, the progress states idle, downloading,
 * upgrading, done and failed, and integer codes named by their values.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

// upgrade status
public class UpgradeStates {

    public static final String START = "start"; // Begin
    public static final String RESUME = "resume"; // continue
    public static final String STOP = "stop"; // stop

    public static final String IDLE = "idle";
    public static final String DOWNLOADING = "downloading"; // Downloading
    public static final String UPGRADING = "upgrading"; // Upgrading
    public static final String DONE = "done";
    public static final String FAILED = "failed";

    /**
     * Each CODE_ constant equals the number in its name, so a changed value must keep its name in
     * step.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_20 = 20;
    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;
    public static final int CODE_41 = 41;

}
