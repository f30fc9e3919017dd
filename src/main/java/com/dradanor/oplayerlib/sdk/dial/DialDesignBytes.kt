/*
 * Assembles a watch-face design buffer from two parts: a zero-filled 64-byte header area, followed
 * by the preview bitmap's bytes from TypeConversion.bitmap2RGB. It also chooses one of two sets of
 * six hand-position presets based on screen size. All of this work happens in init, so dataBuffer,
 * dataLength and pointerBeans are ready as soon as the object exists. The nested enums and beans
 * describe face elements and hand positions, while the frame, block and colour fields are public
 * state that starts at their defaults.
 */
package com.dradanor.oplayerlib.sdk.dial

import android.graphics.Bitmap
import com.dradanor.oplayerlib.utils.TypeConversion

/**
 *   Description: 表盘设计
 */
class DialDesignBytes
(previewBitmap: Bitmap,
 val screenWight :Int,
 val screenHigh :Int) {
    private var bitmapWidth : Int = previewBitmap.width //预览图宽度
    private var bitmapHeight : Int = previewBitmap.height //预览图高度
    // Two bytes per preview pixel, so a 240x240 bitmap gives 240*240*2 = 115200. It is computed
    // once from the constructor bitmap, separately from the bytes actually copied into dataBuffer.
    private var pixelByteCount : Int = bitmapWidth * bitmapHeight * 2 //预览图大小

    var dataBuffer = ByteArray(64)
    // Equals the initial dataBuffer size, so the preview lands directly after the header and fills
    // the grown array exactly.
    private var dataOffset = 64
    // Has no initializer. Init assigns it the full buffer size, which is 64 plus the preview
    // length.
    private var dataLength : Int

    // Fixed 136-byte arrays, zero-filled at construction. The arrays are val, so their size never
    // changes.
    val firstBlock = ByteArray(136) //第一块
    val secondBlock = ByteArray(136) //第二块
    var blockCount = 0

    private var extraData = ByteArray(0)


    var pointerBeans : MutableList<DialPointerBean> // 指针配置

    // Each entry carries an explicit code in value, and the codes are not contiguous.
    // ITEM_TYPE_MAX is 0x23, yet TEMP_VALUE (0x2A) and BAR_VALUE (0x30) sit above it, so a check
    // against MAX would reject them.
    enum class ItemType(val value: Int) {
        ITEM_TYPE_NONE(0x00),//空取消数值
        ITEM_TYPE_BAR(0x01),// Bar
        ITEM_TYPE_BT(0x02),
        ITEM_TYPE_WEEK(0x03),
        ITEM_TYPE_DATE(0x04),
        ITEM_TYPE_DATE_DAY(0x05),
        ITEM_TYPE_TEMP(0x06),
        ITEM_TYPE_KCAL_VALUE(0x07),
        ITEM_TYPE_KCAL_ICON(0x08),
        ITEM_TYPE_KM_VALUE(0x09),
        ITEM_TYPE_KM_ICON(0x0a),
        ITEM_TYPE_TEMP_UNIT(0x0b),
        ITEM_TYPE_HRS_ICON(0x0c),
        ITEM_TYPE_HRS_VALUE(0x0d),
        ITEM_TYPE_SPO2_ICON(0x0e),
        ITEM_TYPE_SPO2_VALUE(0x0f),
        ITEM_TYPE_STEP_ICON(0x10),
        ITEM_TYPE_STEP_VALUE(0x11),
        ITEM_TYPE_TIME(0x12),
        ITEM_TYPE_HOUR_H(0x13),
        ITEM_TYPE_HOUR_L(0x14),
        ITEM_TYPE_MIN_H(0x15),
        ITEM_TYPE_MIN_L(0x16),
        ITEM_TYPE_HOUR(0x17),
        ITEM_TYPE_MIN(0x18),
        ITEM_TYPE_ROT_HOUR(0x19),
        ITEM_TYPE_ROT_MIN(0x1a),
        ITEM_TYPE_ROT_SEC(0x1b),
        ITEM_TYPE_AAAAAA(0x1c),
        ITEM_TYPE_BBBBBB(0x1d),
        ITEM_TYPE_CCCCC(0x1e),
        ITEM_TYPE_TTS(0x1f),
        ITEM_TYPE_PMORAM_ICON(0X20),
        ITEM_TYPE_WEATHER_ICON(0X21),//天气
        ITEM_TYPE_SPORT_TIME_VALUE(0X22),//运动
        ITEM_TYPE_MAX(0x23),
        ITEM_TYPE_TEMP_VALUE(0x2A),//温度
        ITEM_TYPE_BAR_VALUE(0x30),//帕
        ;
    }

    // Entries have no explicit codes, so any numeric use depends on ordinal, and reordering the
    // entries changes those numbers.
    enum class Style{
        ORDINARY,
        VARIABLE,
        SPIN,
        PROGRESS1,
        PROGRESS2,
        TEXT;
    }


    // The frame fields start at 0 and colorMode at 1, and nothing in this class changes them.
    var frameCount = 0 //帧数量
    var frameIndex = 0 //帧下标
    var frameSize = 0 //帧大小
    var colorMode = 1 // 颜色模式

    init {
        // 预览图的 RGB 数据追加在缓冲区 dataOffset 之后
        val previewRgb = TypeConversion.bitmap2RGB(previewBitmap)
        val oldBuffer = dataBuffer
        // The array is grown by allocating a new one: header bytes are copied first, then the
        // preview is written from dataOffset. For example, a 100-byte preview yields 164 bytes,
        // with the preview at indices 64 to 163.
        dataBuffer = ByteArray(oldBuffer.size + previewRgb.size)
        System.arraycopy(oldBuffer, 0, dataBuffer, 0, oldBuffer.size)
        System.arraycopy(previewRgb, 0, dataBuffer, dataOffset, previewRgb.size)
        dataLength = dataBuffer.size

        // Only an exact 172x320 screen gets the first presets. Every other size, including
        // 320x172, falls to the second set.
        if (screenWight == 172 && screenHigh == 320){
            pointerBeans = mutableListOf(
                DialPointerBean(79, 109, 79, 85, 83, 80, 81, 155),
                DialPointerBean(82, 101, 82, 83, 81, 79, 80, 154),
                DialPointerBean(79, 103, 79, 85, 83, 79, 79, 153),
                DialPointerBean(78, 102, 78, 83, 82, 78, 81, 155),
                DialPointerBean(78, 100, 78, 79, 81, 79, 80, 154),
                DialPointerBean(78, 98, 78, 80, 83, 79, 80, 154)
            )
        }else{
            pointerBeans = mutableListOf(
                DialPointerBean(110, 56, 110, 33, 112, 26, 112, 132),
                DialPointerBean(114, 56, 114, 28, 113, 23, 112, 132),
                DialPointerBean(110, 46, 110, 28, 117, 23, 112, 132),
                DialPointerBean(110, 57, 108, 36, 113, 22, 113, 133),
                DialPointerBean(110, 52, 109, 23, 113, 21, 111, 131),
                DialPointerBean(108, 49, 108, 27, 117, 21, 112, 132)
            )
        }

    }

    // Only itemType and the first-image position are required. Size, rotation centre, colour and
    // image count default to 0 and stay mutable.
    data class DialItemBean(
        val itemType: ItemType,//图标类型
        val startPosition: Int,// 起始位置
        val rowX: Int,// 第一个图片x
        val rowY: Int,// 第一个图片y
        var width : Int = 0, //宽度
        var high : Int = 0, //高度
        var spinCenterX: Int = 0, // 旋转中心x距离第一个图片左上角位置
        var spinCenterY: Int = 0, // 旋转中心y距离第一个图片左上角位置
        var textColor: Int = 0, // 文字颜色
        var variableImageCount: Int = 0 // 变化图片数量
    )

    // Holds eight coordinates read in order as hour, minute, second and centre x/y pairs, matching
    // the argument order of the init presets.
    data class DialPointerBean(
        val hourRowX: Int,
        val hourRowY: Int,
        val minuteRowX: Int,
        val minuteRowY: Int,
        val secondRowX: Int,
        val secondRowY: Int,
        val centerRowX: Int,
        val centerRowY: Int,
    )

}
