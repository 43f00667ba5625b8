/*
 * Names the Bluetooth commands as string constants: central-manager setup, peripheral scanning,
 * connecting by name, cancelling or disconnecting, device creation and signal-strength reads. The
 * fields are static but not final, so a reassignment anywhere changes the value that every reader
 * sees.
 */
package com.obrinex.module_platform_v2.basic;

public class BluetoothCommands {

	public static String COMMAND_INIT_CENTRAL_MANAGER = "initCentalManager";
	public static String COMMAND_SCAN_PERIPHERALS = "scanPeripherals";
	public static String COMMAND_STOP_SCAN_PERIPHERALS = "stopScanPeripherals";
	public static String COMMAND_CON_PERIPHERAL_WITH_NAME = "conPeripheralWithName";
	public static String COMMAND_CON_PERIPHERAL_WITH_NAME_REPEAT = "conPeripheralWithNameRepeat";
	
	public static String COMMAND_CANCEL_USING_PERIPHERAL = "cancelUsingPeripheral";	
	public static String COMMAND_CANCEL_CON_PERIPHERAL = "cancelConPeripheral";
	public static String COMMAND_DISCONNECT_BLUETOOTH = "disconnectBluetooth";	
	
	public static String COMMAND_CREATE_BLUETOOTH_DEVICE = "CreateBluetoothDevice";
	public static String COMMAND_GET_DEVICE_RSSI = "getDeviceRssi";	
		
}
