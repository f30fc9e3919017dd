/*
 * Wraps the RtkDfu library's GATT adapter to push a firmware image to a Bluetooth device.
 * Construction initializes RtkCore and RtkDfu before the shared GattDfuAdapter is fetched. A
 * caller registers a callback with initializeDfu, connects by address, then reads device info with
 * refreshOtaDeviceInfo. loadFile builds a DfuConfig from the stored address and info, which
 * updateOtaWorkMode and startUpgrade then read, and release aborts and closes the adapter.
 */
package app.ota2

import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.dradanor.oplayerlib.utils.SlogLib
import com.realsil.sdk.core.RtkConfigure
import com.realsil.sdk.core.RtkCore
import com.realsil.sdk.dfu.DfuException
import com.realsil.sdk.dfu.RtkDfu
import com.realsil.sdk.dfu.image.BinFactory
import com.realsil.sdk.dfu.image.LoadParams
import com.realsil.sdk.dfu.model.DfuConfig
import com.realsil.sdk.dfu.model.OtaDeviceInfo
import com.realsil.sdk.dfu.utils.ConnectParams
import com.realsil.sdk.dfu.utils.DfuAdapter
import com.realsil.sdk.dfu.utils.GattDfuAdapter

class OtaUpdater(var context: Context) {

    private var dfuConfig: DfuConfig? = null

    // 获取当前的 DfuConfig
    fun getDfuConfig(): DfuConfig? {
        return dfuConfig
    }

    var otaDeviceInfo: OtaDeviceInfo? = null

    var deviceAddress = ""

    /**
     * Kotlin runs initializers in declaration order, so this block sets up the SDK before the
     * gattDfuAdapter initializer below calls getInstance.
     */
    init {

        val configure = RtkConfigure.Builder()
            .debugEnabled(true)
            .printLog(true)
            .logTag("OTA")
            .build()
        RtkCore.initialize(context, configure)
        RtkDfu.initialize(context, true)

    }

    val gattDfuAdapter: GattDfuAdapter = GattDfuAdapter.getInstance(context)

    val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    fun setDfuConfig(config: DfuConfig?) {
        this.dfuConfig = config
    }

    fun refreshOtaDeviceInfo() {
        otaDeviceInfo = gattDfuAdapter.otaDeviceInfo
    }

    fun updateOtaWorkMode() {
        val otaWorkModeInfo = gattDfuAdapter.getPriorityWorkMode(0)
        // Does nothing until a config exists, that is before loadFile or setDfuConfig.
        this.dfuConfig?.setOtaWorkMode(otaWorkModeInfo.workmode)
    }

    fun activateImage() {
        gattDfuAdapter.activeImage(true)
    }

    fun startUpgrade() {
        startOtaProcedure()
    }

    fun startOtaProcedure() {
        // Uses the device's protocol type, or 0 when no device info has been read.
        otaDeviceInfo?.let {
            dfuConfig?.setProtocolType(it.protocolType)
        } ?: run {
            dfuConfig?.setProtocolType(0)
        }
        val result = gattDfuAdapter.startOtaProcedure(dfuConfig, otaDeviceInfo, true)
        SlogLib.d("是否开始升级   $result")
    }

    fun initializeDfu(callback: DfuAdapter.DfuHelperCallback) {
        gattDfuAdapter.initialize(callback)
    }

    fun connectDevice(address: String) {

        deviceAddress = address
        val params = ConnectParams.Builder()
            .address(address)
            .hid(false)
            .reconnectTimes(3)
            .build()

        gattDfuAdapter.connectDevice(params)

    }

    fun loadFile(context: Context, mFilePath: String) {
        try {
            // Each call builds a fresh config, replacing any given to setDfuConfig.
            dfuConfig = DfuConfig()

            dfuConfig?.setChannelType(0)
            dfuConfig?.setAddress(deviceAddress)
            dfuConfig?.setFilePath(mFilePath)
            dfuConfig?.setVersionCheckEnabled(false)
            val params = LoadParams.Builder()
                .with(context)
                .setFilePath(mFilePath)
                .setOtaDeviceInfo(otaDeviceInfo)
                .build()

            // 加载镜像
            BinFactory.loadImageBinInfo(params)
        } catch (e: DfuException) {
            // Failure is only logged, and dfuConfig keeps the new config created above.
            e.printStackTrace()
            SlogLib.e("loadFile error $e")
        }

    }


    fun release() {

        // Aborts any running transfer before closing the adapter.
        gattDfuAdapter.abort()

        gattDfuAdapter.close()
    }
}
