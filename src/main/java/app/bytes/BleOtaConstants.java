/*
 * Holds the constants and the mutable static state of the BLE OTA flow: configuration keys, status
 * and failure message text, protocol opcodes, firmware-type and status bytes, and process-wide
 * flags. OtaGattCallback writes some of these fields from its GATT callbacks (the notification
 * flags, prnValue, isDisconnected, reconnectAddress) and reads others (versionCheckEnabled,
 * upgradeState, isReconnecting) to choose the next upgrade step. Because the fields are static,
 * every callback and controller instance in the process sees the same values.
 */
package app.bytes;

import android.os.Build;

public class BleOtaConstants {
    /**
     * Key names for looking up OTA settings, such as device name, UUIDs, payload size and write
     * delays; the values are only the keys, not the settings.
     */
    public static String BLE_CONFIG_KEY = "PXI_BLE_CONFIG";
    public static String DEVICE_NAME_KEY = "PXI_OTA_DEVICE_NAME";
    public static String SERVICE_UUID_KEY = "PXI_OTA_SERVICE_UUID";
    public static String CHARACTERISTIC_UUID_KEY = "PXI_OTA_CHARACTERISTIC_UUID";
    public static String PAYLOAD_SIZE_KEY = "PXI_OTA_PAYLOAD_SIZE";
    public static String WRITE_DELAY_KEY = "PXI_OTA_WRITE_DELAY";
    public static String WRITE_CHECK_DELAY_KEY = "PXI_OTA_WRITE_CHECK_DELAY";
    public static String TARGET_KEY = "PXI_OTA_TARGET";
    public static String VERSION_CHECK_KEY = "PXI_OTA_IS_ENABLE_VERSION_CHECK";
    public static String FILTER_KEY = "PXI_OTA_IS_ENABLE_FITLER";
    /**
     * Status text that OtaGattCallback posts with message what = 0 when the connection, discovery
     * or characteristic lookup changes state.
     */
    public static String DISCOVERING_MSG = "Android BLE OTA Discovering...";
    public static String CONNECTED_MSG = "Android BLE OTA Connected";
    public static String DISCONNECTED_MSG = "Android BLE OTA Disconnected";
    /**
     * Built once when the class is first loaded, so the appended Build.VERSION.SDK_INT is fixed
     * for the life of the process.
     */
    public static String FIND_CHARACTERISTICS_MSG = "Find Characteristics API " + Build.VERSION.SDK_INT;
    public static String INIT_MSG = "PXI BLE OTA Init";
    public static String SECTOR_ERASE_MSG = "PXI BLE OTA Sector Erase";
    public static String FLASH_ERASE_MSG = "PXI BLE OTA Flash Erase";
    public static String SET_FW_INFO_MSG = "PXI BLE OTA Set FW info";
    public static String CONNECTION_UPDATE_MSG = "PXI Connecion Update ";
    public static String CREATE_MSG = "PXI BLE OTA Create";
    public static String GET_MTU_MSG = "PXI BLE OTA Get MTU";
    public static String INIT_FAIL_MSG = "PXI OTA Init Fail ";
    public static String INIT_NEW_FAIL_MSG = "PXI OTA Init New Fail ";
    public static String CONNECTION_UPDATE_FAIL_MSG = "PXI OTA Connecion Update Fail ";
    public static String FLASH_ERASE_FAIL_MSG = "PXI OTA Flash Erase Fail ";
    public static String SET_FW_INFO_FAIL_MSG = "PXI OTA Set Fw Info Fail ";
    public static String SET_FW_UPGRADE_FAIL_MSG = "PXI OTA Set Fw Upgrade Fail ";
    public static String FW_WRITE_FAIL_MSG = "PXI OTA Fw Write Fail ";
    public static String GET_MTU_FAIL_MSG = "PXI OTA Fw Get MTU Fail ";
    public static final String WRITE_FAIL_PREFIX = "PXI OTA Write Fail ";

    /**
     * Result codes for a failed or timed-out OTA run, kept apart from the CHECK_* values below.
     */
    public static final int RESULT_FAIL_CODE = 7;
    public static final int RESULT_TIMEOUT_CODE = 8;

    /**
     * Codes from 0 to 6 naming which check a device reply reports, with CHECK_NONE meaning no
     * check.
     */
    public static final int CHECK_NONE = 0;
    public static final int CHECK_CRC = 1;
    public static final int CHECK_SIZE = 2;
    public static final int CHECK_TYPE = 3;
    public static final int CHECK_ADDRESS = 4;
    public static final int CHECK_DATA = 5;
    public static final int CHECK_STATUS = 6;

    // OP命令
    public static final byte OP_INIT = 0x10;
    public static final byte OP_INIT_NEW = 0x11;
    public static final byte OP_SECTOR_ERASE = 0x16;
    /**
     * OP_NOTIFY_PRN, OP_NOTIFY_UPGRADE and OP_NOTIFY_OBJ_CREATE are compared with the first byte
     * of each notification in OtaGattCallback.onCharacteristicChanged, so changing one of them
     * changes which notification sets which flag.
     */
    public static final byte OP_NOTIFY_PRN = 0x17;
    public static final byte OP_NOTIFY_UPGRADE = 0x18;
    public static final byte OP_FLASH_ERASE = 0x19;
    public static final byte OP_SET_FW_INFO = 0x20;
    public static final byte OP_SET_FW_UPGRADE = 0x21;
    public static final byte OP_WRITE_FW = 0x22;
    public static final byte OP_GET_MTU = 0x23;
    public static final byte OP_CONNECTION_UPDATE = 0x24;
    public static final byte OP_CHECK_VERSION = 0x27;
    public static final byte OP_NOTIFY_OBJ_CREATE = 0x25;
    public static final byte OP_RESERVED_40 = 0x28;
    public static final byte OP_RESERVED_41 = 0x29;
    /**
     * Fills a byte whose value is absent; as a signed Java byte it is -1.
     */
    public static final byte NO_VALUE = (byte)0xFF;

    // 固件类型
    public static final byte FLASH_TYPE_UI = 0x01;
    public static final byte FLASH_TYPE_FONT = 0x02;
    public static final byte FLASH_TYPE_DIAL = 0x03;
    public static final byte FLASH_TYPE_OTHER = 0x04;
    public static final byte FLASH_TYPE_AGPS = 0x05;

    // 协议版本
    public static final byte PROTOCOL_VERSION_1 = 0x01;
    public static final byte PROTOCOL_VERSION_2 = 0x02;

    public static final String CLIENT_CONFIG_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Per-reply status bytes: 0 means OK, 1 error, 2 busy.
     */
    public static final byte STATUS_OK = 0;
    public static final byte STATUS_BUSY = 2;
    public static final byte STATUS_ERROR = 1;

    public static final int MAX_RETRY = 4;
    /**
     * Payload size in bytes used when no other value is set.
     */
    public static int defaultPayload = 20;

    /**
     * Read in OtaGattCallback.onMtuChanged: when false the full OTA starts, and when true firmware
     * is sent only if upgradeState is 1.
     */
    public static boolean versionCheckEnabled = false;

    public static byte otaFlagByte = 0x00;
    public static short packetSize = 0x0000;
    public static int maxObjectSize = 0x00;
    public static short objectIndex = 0x0000;
    /**
     * Filled from bytes 1 and 2 of an OP_NOTIFY_PRN notification, low byte first.
     */
    public static short prnValue = 0x0000;

    public static short currentCrc = 0x0000;
    public static short savedCrc = 0x0000;
    public static short prnInterval = 0x0000;


    /**
     * Starts at 1, so with version checking on, the firmware is sent unless code run before that
     * point sets another value.
     */
    public static byte upgradeState = 0x01;
    /**
     * These flags are set to true by OtaGattCallback when the matching notification or descriptor
     * write arrives; isDisconnected is also set false again in onMtuChanged.
     */
    public static boolean isObjCreated = false;
    public static boolean isPrnReceived = false;
    public static boolean isUpgradeNotified = false;
    public static boolean isDisconnected = false;
    public static boolean isDescriptorWritten = false;
    /**
     * When true, a disconnect keeps the BluetoothGatt open and records the device address, and
     * onMtuChanged stops after checkVersion without starting a transfer.
     */
    public static boolean isReconnecting = false;
    /**
     * Set to the device address on a disconnect while isReconnecting is true.
     */
    public static String reconnectAddress = "";
    public static final int MAX_RETRY_COUNT = 18;

}
