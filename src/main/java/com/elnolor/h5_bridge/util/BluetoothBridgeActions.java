/*
 * Collects the string action names for Bluetooth, Wi-Fi, location, OTA and cycle-test operations,
 * together with the notification names for peripheral connection, disconnection, power and signal
 * changes. All fields are public and static, but only getNetConfigDeviceAction is final, so any
 * code can reassign the others at run time. A caller compares or sends the string values, not the
 * field names, so renaming a field changes nothing on the wire, while editing a value changes the
 * identifier itself.
 */
package com.elnolor.h5_bridge.util;

public class BluetoothBridgeActions {

    // 初始化中心
    public static String initCentralManagerAction="initCentalManager";
    // 扫描外设
    public static String scanPeripheralsAction="scanPeripherals";
    // 连接指定外设
    public static String connectPeripheralWithNameAction="conPeripheralWithName";
    // 下载二进制文件
    public static String downloadBinFileAction="downloadBinFile";
    // 重复连接指定外设
    public static String connectPeripheralWithNameRepeatAction="conPeripheralWithNameRepeat";

    /**
     * Signal-strength query followed by the adapter checks and openers for Bluetooth, Wi-Fi and
     * location.
     */
    public static String getDeviceRssiAction="getDeviceRssi";
    public static String openBluetoothAdapterAction="openBluetoothAdapter";
    public static String checkWifiAdapterAction="checkWifiAdapter";
    public static String openWifiAdapterAction="openWifiAdapter";

    public static String checkWifiFrequencyAction="checkWifiFrequency";

    public static String checkLocationAdapterAction="checkLocationAdapter";

    public static String onOtaStatusAction="onOTAStatus";
    public static String startDownloadOtaAction="startDownloadOTA";
    public static String downloadOtaPieceAction="downloadOTAPiece";
    public static String cancelUsingPeripheralAction="cancelUsingPeripheral";
    public static String cancelConnectPeripheralAction="cancelConPeripheral";
    public static String disconnectBluetoothAction="disconnectBluetooth";
    public static String startCycleTestAction="startCycleTest";
    public static String stopCycleTestAction="stopCycleTest";

    /**
     * Unlike the other action values, this one starts with an uppercase letter, and it is the only
     * final field.
     */
    public static final String getNetConfigDeviceAction= "GetNetConfigDevice";



    // 外设连接成功
    public static String bluetoothConnectPeripheralSuccessNoty= "BLUETOOTH_Con_Peri_Success_noty";

    // 外设断开
    public static String bluetoothPeripheralDisconnectNoty= "BLUETOOTH_Peri_disconnect_noty";
    // 蓝牙断电
    public static String bluetoothPowerOffNoty= "BLUETOOTH_PowerOff_noty";
    // 蓝牙上电
    public static String bluetoothPowerOnNoty= "BLUETOOTH_PowerOn_noty";

    /**
     * Follows the same BLUETOOTH_..._noty pattern as the notification names above.
     */
    public static String bluetoothRssiNoty= "BLUETOOTH_Rssi_noty";
    public static String bluetoothDiscoverCharaNoty= "BLUETOOTH_DiscoverChara_noty";



}
