/*
 * Holds the string names that the native side and the web page share for Bluetooth, Wi‑Fi,
 * location and OTA calls. It also holds the names of the notifications pushed back to the page
 * when a Bluetooth event happens. Nothing here runs; other code compares or sends these values.
 */
package com.elnolor.h5_bridge.util;

public class BluetoothJsNames {

    /**
     * The string value, not the field name, is what crosses the bridge, so it must match the page
     * exactly even where it is spelled differently from the field, as here.
     */
    public static String initCentralManager="initCentalManager";

    public static String scanPeripherals="scanPeripherals";

    public static String connectPeripheralWithName="conPeripheralWithName";

    public static String downloadBinFile="downloadBinFile";

    public static String connectPeripheralWithNameRepeat="conPeripheralWithNameRepeat";

    public static String getDeviceRssi="getDeviceRssi";

    public static String openBluetoothAdapter="openBluetoothAdapter";

    public static String checkWifiAdapter="checkWifiAdapter";

    public static String openWifiAdapter="openWifiAdapter";

    public static String checkWifiFrequency="checkWifiFrequency";

    public static String checkLocationAdapter="checkLocationAdapter";

    public static String onOtaStatus="onOTAStatus";

    public static String startDownloadOta="startDownloadOTA";

    public static String downloadOtaPiece="downloadOTAPiece";

    public static String cancelUsingPeripheral="cancelUsingPeripheral";

    public static String cancelConnectPeripheral="cancelConPeripheral";

    public static String disconnectBluetooth ="disconnectBluetooth";

    public static String startCycleTest="startCycleTest";

    public static String stopCycleTest="stopCycleTest";
    /**
     * Only this field is final; the others are plain static fields, so an assignment anywhere
     * changes the name for every reader.
     */
    public final static String getNetConfigDevice="GetNetConfigDevice" ;

    // 蓝牙部分
    public static String bluetoothConPeriSuccessNoty="BLUETOOTH_Con_Peri_Success_noty";

    public static String bluetoothPeriDisconnectNoty="BLUETOOTH_Peri_disconnect_noty";

    public static String bluetoothPowerOffNoty="BLUETOOTH_PowerOff_noty";

    public static String bluetoothPowerOnNoty="BLUETOOTH_PowerOn_noty";

    public static String bluetoothRssiNoty="BLUETOOTH_Rssi_noty";

    public static String bluetoothDiscoverCharaNoty="BLUETOOTH_DiscoverChara_noty";
}
