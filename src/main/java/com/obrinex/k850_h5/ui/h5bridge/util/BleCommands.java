/*
 * Holds the string command identifiers as public static fields, one each for central-manager
 * setup, peripheral scanning, connecting by name, binary and OTA download steps, OTA status,
 * releasing a peripheral, and starting or stopping a cycle test.
 */
package com.obrinex.k850_h5.ui.h5bridge.util;

public class BleCommands {

    public static String INIT_CENTRAL_MANAGER = "initCentalManager";

    public static String SCAN_PERIPHERALS = "scanPeripherals";

    public static String CONNECT_PERIPHERAL_WITH_NAME = "conPeripheralWithName";

    public static String DOWNLOAD_BIN_FILE = "downloadBinFile";

    public static String ON_OTA_STATUS = "onOTAStatus";

    public static String START_DOWNLOAD_OTA = "startDownloadOTA";

    public static String DOWNLOAD_OTA_PIECE = "downloadOTAPiece";

    public static String CANCEL_USING_PERIPHERAL = "cancelUsingPeripheral";

    public static String START_CYCLE_TEST = "startCycleTest";

    public static String STOP_CYCLE_TEST = "stopCycleTest";
}
