/*
 * Builds a single binary watch-face file in memory from a preview bitmap, Android asset images, an
 * optional font file and drawing records. Every setter appends pixel data or an image table to the
 * growing dialBytes array, then records that data's byte offset in a 48-byte record added to
 * itemBytes. makefile must be called last: it appends all records, computes a CRC32 over
 * everything after the first 64 bytes, and overwrites those 64 bytes with a header. The header
 * also carries itemCounter, fontOffset and pointerMode, which the setters change as a side effect.
 */
package com.dradanor.oplayerlib.sdk.dial

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.dradanor.oplayerlib.utils.SlogLib
import com.dradanor.oplayerlib.utils.TypeConversion
import com.dradanor.oplayerlib.utils.Utils
import java.io.IOException
import java.util.zip.CRC32

/**
 * screenWight and screenHigh are written into the header as 16-bit values, and their halves become
 * the rotation centre of every hand. An instance accumulates state and has no reset, so build one
 * instance per output file.
 */
class SquareDialDesign(val context: Context, previewBitmap: Bitmap, val screenWight: Int, val screenHigh: Int) {

    /**
     * Both are taken from the preview bitmap in init and written to header bytes 24 to 27, low
     * byte first.
     */
    private var previewWidth = 0
    private var previewHeight = 0

    /** 表盘 Item 数据 */
    private var itemBytes = ByteArray(0)

    /** 字体文件首地址 */
    private var fontOffset = 0

    /** 生成的表盘文件数据，前 64 字节为文件头，后续数据依次追加 */
    private var dialBytes = ByteArray(64)

    /** 总键数，给每个键赋一个唯一的键 */
    private var itemCounter = 0

    /** 数字时/分 可变图片表的起始地址 */
    private var hourNumberOffset = 0
    /**
     * Offset of the minute digit table inside dialBytes. It stays 0 until
     * setNumberDialNumberIcon(true) runs, and setNumberDialNumber treats 0 as "not set". A real
     * table can never start at 0, because the 64 header bytes come first.
     */
    private var minuteNumberOffset = 0
    /**
     * Each copy holds 17 entries of 8 bytes, the same layout as the table written into dialBytes.
     * Only this class writes it, in setNumberDialNumberIcon.
     */
    private val hourNumberIcons = ByteArray(17 * 8)
    private val minuteNumberIcons = ByteArray(17 * 8)

    /**
     * Computed in init as two bytes per pixel, so a 240 x 240 preview gives 115200. It goes into
     * header bytes 32 to 35.
     */
    private var previewByteSize = 0
    private var dialBytesLength = 0

    /**
     * Offset at which the preview pixels are copied in init, written into header bytes 28 to 31.
     * It must match the 64-byte header that makefile writes over the start of dialBytes.
     */
    private var headerSize = 64
    /**
     * Goes into header bytes 48 to 49. Each battery, digit or hand setter overwrites it: the
     * number-dial methods set 0 and the pointer methods set 1, so the last such call decides the
     * value. setPointerDialWeather leaves it unchanged.
     */
    private var pointerMode = 1

    /**
     * Six preset coordinate sets. Each hand method looks one up with pointerType - 1, so
     * pointerType must be 1 to 6. Any other value throws IndexOutOfBoundsException before any
     * asset is opened. The same pointerType also picks the numbered asset file name.
     */
    private var pointerBeans: MutableList<DialPointerBean> = mutableListOf(
        DialPointerBean(110, 56, 110, 33, 112, 26, 112, 132),
        DialPointerBean(114, 56, 114, 28, 113, 23, 112, 132),
        DialPointerBean(110, 46, 110, 28, 117, 23, 112, 132),
        DialPointerBean(110, 57, 108, 36, 113, 22, 113, 133),
        DialPointerBean(110, 52, 109, 23, 113, 21, 111, 131),
        DialPointerBean(108, 49, 108, 27, 117, 21, 112, 132)
    )

    /**
     * Only the ordinal is stored, in byte 0 of every record: ORDINARY 0, VARIABLE 1, SPIN 2, TEXT
     * 5. Reordering the constants changes the bytes written.
     */
    enum class Style {
        ORDINARY,  //普通键
        VARIABLE, // 可变 相同尺寸，不同位置或内容 图片
        SPIN,  //  旋转
        PROGRESS1,
        PROGRESS2,
        TEXT
    }

    /**
     * The ordinal is written as a 16-bit value in record bytes 2 to 3. For example, ITEM_TYPE_BAR
     * is 1, ITEM_TYPE_ROT_HOUR is 25 and ITEM_TYPE_WEATHER_ICON is 33. Inserting or moving a
     * constant shifts every later value in the output.
     */
    enum class ItemType {
        ITEM_TYPE_NONE,
        ITEM_TYPE_BAR,
        ITEM_TYPE_BT, // 蓝牙图标
        ITEM_TYPE_WEEK, // 周
        ITEM_TYPE_DATE,
        ITEM_TYPE_DATE_DAY,
        ITEM_TYPE_TEMP, //温度值
        ITEM_TYPE_KCAL_VALUE,
        ITEM_TYPE_KCAL_ICON, // 例如卡路里图标
        ITEM_TYPE_KM_VALUE,//公里 例如 1.2 km
        ITEM_TYPE_KM_ICON,
        ITEM_TYPE_TEMP_UNIT, // 摄氏度℃ 图片
        ITEM_TYPE_HRS_ICON,
        ITEM_TYPE_HRS_VALUE,
        ITEM_TYPE_SPO2_ICON,
        ITEM_TYPE_SPO2_VALUE,
        ITEM_TYPE_STEP_ICON,
        ITEM_TYPE_STEP_VALUE,

        ITEM_TYPE_TIME,
        ITEM_TYPE_HOUR_H,
        ITEM_TYPE_HOUR_L,
        ITEM_TYPE_MIN_H,
        ITEM_TYPE_MIN_L,

        ITEM_TYPE_HOUR,
        ITEM_TYPE_MIN,
        ITEM_TYPE_ROT_HOUR,
        ITEM_TYPE_ROT_MIN,
        ITEM_TYPE_ROT_SEC, // 秒针

        ITEM_TYPE_AAAAAA,
        ITEM_TYPE_BBBBBB,
        ITEM_TYPE_CCCCC,
        ITEM_TYPE_TTS,
        ITEM_TYPE_PMORAM_ICON,
        ITEM_TYPE_WEATHER_ICON,
        ITEM_TYPE_SPORT_TIME_VALUE,
        ITEM_TYPE_MAX
    }

    /**
     * Input to the add*Item methods. Each method reads only the fields its record layout needs.
     * startPosition is a byte offset into dialBytes: for plain and spin items it points at pixel
     * data, and for variable items it points at an 8-byte-per-entry image table.
     */
    data class DialItemBean (val itemType: ItemType,
                             val startPosition: Int,
                             val rowX: Int,
                             val rowY: Int,
                             var width: Int = 0,
                             var high: Int = 0,
                             var spinCenterX: Int = 0,
                             var spinCenterY: Int = 0,
                             var textColor: Int = 0,
                             var variableImageCount: Int = 0
                             )

    /**
     * 指针表盘 各指针及中心图片的坐标
     */
    data class DialPointerBean (val hourRowX: Int,
                                val hourRowY: Int,
                                val minuteRowX: Int,
                                val minuteRowY: Int,
                                val secondRowX: Int,
                                val secondRowY: Int,
                                val centerRowX: Int,
                                val centerRowY: Int)

    /**
     * The empty 64-byte header placeholder already occupies dialBytes, so the preview pixels land
     * at offset 64 (headerSize). All later data is appended after them.
     */
    init {
        previewWidth = previewBitmap.width
        previewHeight = previewBitmap.height
        previewByteSize = previewWidth * previewHeight * 2
        val bgRGB = TypeConversion.bitmap2RGB(previewBitmap)
        val tempByte = dialBytes
        dialBytes = ByteArray(tempByte.size + bgRGB.size)
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(bgRGB, 0, dialBytes, headerSize, bgRGB.size)
        /**
         * dialBytesLength is only assigned here, so later appends do not update it.
         */
        dialBytesLength = dialBytes.size
    }

    /**
     * 设置文本元素
     *
     * @param itemType 文本元素类型
     * @param tintColor 文本颜色
     * @param rowX 元素坐标 X
     * @param rowY 元素坐标 Y
     */
    fun setDialElementText(itemType: ItemType, tintColor: Int, rowX: Int, rowY: Int) {
        // startPosition is 0 because a text record carries no image offset. The colour is
        // converted to RGB565 in addTextItem.
        val dialItemBean = DialItemBean(itemType, 0, rowX, rowY)
        dialItemBean.textColor = tintColor
        addTextItem(dialItemBean)
    }

    /**
     * 添加普通图片 Item
     *
     * @param dialItemBean 类型、图片地址、坐标和图片尺寸
     */
    fun addOrdinaryItem(dialItemBean: DialItemBean) {
        // Record layout shared with addSpinItem: style in byte 0, item id in byte 1, type in bytes
        // 2-3, x in 4-5, y in 6-7, width in 28-29, height in 30-31, image offset from byte 32.
        // Bytes that are not set keep 0xFF.
        val rowX = dialItemBean.rowX
        val rowY = dialItemBean.rowY
        val startPosition = dialItemBean.startPosition
        val width = dialItemBean.width
        val high = dialItemBean.high
        val itemType = dialItemBean.itemType
        val itemRecord = ByteArray(48)
        // Filling with -1 (0xFF) marks every byte this record type does not use.
        for (i in 0..47) {
            itemRecord[i] = -1
        }
        itemRecord[0] = Style.ORDINARY.ordinal.toByte()
        // Post-increment gives each record the next id starting at 0, and itemCounter becomes the
        // record count in the header. Only the low 8 bits fit in this byte, so ids repeat after
        // 256 records while the header count keeps 16 bits.
        itemRecord[1] = itemCounter++.toByte()
        val index = itemType.ordinal
        itemRecord[2] = (index and 0xFF).toByte() // index类型
        itemRecord[3] = (index shr 8 and 0xFF).toByte()
        itemRecord[4] = (rowX and 0xFF).toByte() // x坐标
        itemRecord[5] = (rowX shr 8 and 0xFF).toByte()
        itemRecord[6] = (rowY and 0xFF).toByte() // y坐标
        itemRecord[7] = (rowY shr 8 and 0xFF).toByte()
        itemRecord[28] = (width and 0xFF).toByte() // 图片宽度
        itemRecord[29] = (width shr 8 and 0xFF).toByte()
        itemRecord[30] = (high and 0xFF).toByte() // 图片高度
        itemRecord[31] = (high shr 8 and 0xFF).toByte()
        // The four bytes returned by int2Bytes are copied unchanged, so their byte order is
        // whatever TypeConversion produces.
        val positionBytes = TypeConversion.int2Bytes(startPosition)
        System.arraycopy(positionBytes, 0, itemRecord, 32, positionBytes.size)
        // Arrays cannot grow, so each record is added by allocating old size + 48 and copying both
        // parts. Records keep the order in which the methods were called.
        val tempByte = itemBytes
        itemBytes = ByteArray(itemBytes.size + itemRecord.size)
        System.arraycopy(tempByte, 0, itemBytes, 0, tempByte.size)
        System.arraycopy(itemRecord, 0, itemBytes, tempByte.size, itemRecord.size)
    }

    /**
     * 添加可变图片 Item
     *
     * @param dialItemBean 类型、图片表地址、坐标和可变图片数量
     */
    fun addVariableItem(dialItemBean: DialItemBean) {
        val rowX = dialItemBean.rowX
        val rowY = dialItemBean.rowY
        val startPosition = dialItemBean.startPosition
        val variableImageCount = dialItemBean.variableImageCount
        val itemType = dialItemBean.itemType
        val itemRecord = ByteArray(48)
        for (i in 0..47) {
            itemRecord[i] = -1
        }
        itemRecord[0] = Style.VARIABLE.ordinal.toByte()
        itemRecord[1] = itemCounter++.toByte()
        val index = itemType.ordinal
        itemRecord[2] = (index and 0xFF).toByte() // index类型
        itemRecord[3] = (index shr 8 and 0xFF).toByte()
        itemRecord[4] = (rowX and 0xFF).toByte() // x坐标
        itemRecord[5] = (rowX shr 8 and 0xFF).toByte()
        itemRecord[6] = (rowY and 0xFF).toByte() // y坐标
        itemRecord[7] = (rowY shr 8 and 0xFF).toByte()
        // A single byte, so counts above 255 would be truncated. The callers use 4, 7 or 17.
        itemRecord[27] = variableImageCount.toByte() // 可变图片数量
        val positionBytes = TypeConversion.int2Bytes(startPosition)
        // Unlike plain and spin records, the offset starts at byte 28, right after the count. It
        // points at the image table, not at pixels.
        System.arraycopy(positionBytes, 0, itemRecord, 28, positionBytes.size)
        val tempByte = itemBytes
        itemBytes = ByteArray(itemBytes.size + itemRecord.size)
        System.arraycopy(tempByte, 0, itemBytes, 0, tempByte.size)
        System.arraycopy(itemRecord, 0, itemBytes, tempByte.size, itemRecord.size)
    }

    /**
     * 添加旋转 Item
     *
     * @param dialItemBean 类型、图片地址、坐标、图片尺寸和旋转中心点
     */
    fun addSpinItem(dialItemBean: DialItemBean) {
        val rowX = dialItemBean.rowX
        val rowY = dialItemBean.rowY
        val startPosition = dialItemBean.startPosition
        val width = dialItemBean.width
        val high = dialItemBean.high
        val spinCenterX = dialItemBean.spinCenterX
        val spinCenterY = dialItemBean.spinCenterY
        val itemType = dialItemBean.itemType
        val itemRecord = ByteArray(48)
        for (i in 0..47) {
            itemRecord[i] = -1
        }
        itemRecord[0] = Style.SPIN.ordinal.toByte()
        itemRecord[1] = itemCounter++.toByte()
        val index = itemType.ordinal
        itemRecord[2] = (index and 0xFF).toByte() // index类型
        itemRecord[3] = (index shr 8 and 0xFF).toByte()
        itemRecord[4] = (rowX and 0xFF).toByte() // x坐标
        itemRecord[5] = (rowX shr 8 and 0xFF).toByte()
        itemRecord[6] = (rowY and 0xFF).toByte() // y坐标
        itemRecord[7] = (rowY shr 8 and 0xFF).toByte()
        itemRecord[28] = (width and 0xFF).toByte() // 图片宽度
        itemRecord[29] = (width shr 8 and 0xFF).toByte()
        itemRecord[30] = (high and 0xFF).toByte() // 图片高度
        itemRecord[31] = (high shr 8 and 0xFF).toByte()
        val positionBytes = TypeConversion.int2Bytes(startPosition)
        System.arraycopy(positionBytes, 0, itemRecord, 32, positionBytes.size)
        // The rotation centre is appended after the image offset in bytes 36 to 39, low byte
        // first. The hand methods pass the screen centre here.
        itemRecord[36] = (spinCenterX and 0xFF).toByte()
        itemRecord[37] = (spinCenterX shr 8 and 0xFF).toByte()
        itemRecord[38] = (spinCenterY and 0xFF).toByte()
        itemRecord[39] = (spinCenterY shr 8 and 0xFF).toByte()
        val tempByte = itemBytes
        itemBytes = ByteArray(itemBytes.size + itemRecord.size)
        System.arraycopy(tempByte, 0, itemBytes, 0, tempByte.size)
        System.arraycopy(itemRecord, 0, itemBytes, tempByte.size, itemRecord.size)
    }

    /**
     * Text records have no image data. Apart from the shared header bytes they set bytes 24 and 28
     * to zero and store a 16-bit RGB565 colour in bytes 36 to 37.
     */
    private fun addTextItem(dialItemBean: DialItemBean) {
        val rowX = dialItemBean.rowX
        val rowY = dialItemBean.rowY
        val itemType = dialItemBean.itemType
        val itemRecord = ByteArray(48)
        for (i in 0..47) {
            itemRecord[i] = -1
        }
        itemRecord[0] = Style.TEXT.ordinal.toByte()
        itemRecord[1] = itemCounter++.toByte()
        val index = itemType.ordinal
        itemRecord[2] = (index and 0xFF).toByte() // index类型
        itemRecord[3] = (index shr 8 and 0xFF).toByte()
        itemRecord[4] = (rowX and 0xFF).toByte() // x坐标
        itemRecord[5] = (rowX shr 8 and 0xFF).toByte()
        itemRecord[6] = (rowY and 0xFF).toByte() // y坐标
        itemRecord[7] = (rowY shr 8 and 0xFF).toByte()
        itemRecord[24] = 0
        itemRecord[28] = 0
        // Example: an opaque red 0xFFFF0000 gives 0xF800, stored as 0x00 in byte 36 and 0xF8 in
        // byte 37.
        val color: Int = toRgb565(dialItemBean.textColor)
        itemRecord[36] = (color and 0xFF).toByte() // 文本颜色 RGB565
        itemRecord[37] = (color shr 8 and 0xFF).toByte()
        val tempByte = itemBytes
        itemBytes = ByteArray(itemBytes.size + itemRecord.size)
        System.arraycopy(tempByte, 0, itemBytes, 0, tempByte.size)
        System.arraycopy(itemRecord, 0, itemBytes, tempByte.size, itemRecord.size)
    }

    /**
     * 设置表盘背景，追加背景图数据并添加普通图片 Item
     *
     * @param bitmapBG  背景图
     * @return 背景图转换后的数据
     */
    fun setDialBG(bitmapBG: Bitmap): ByteArray {
        // The image goes at the current end of dialBytes, after the preview and anything appended
        // so far. That offset is what the plain record stores.
        val startPosition: Int = dialBytes.size
        SlogLib.d("自定义表盘数据: setDialBG " + startPosition + "")
        val width: Int = bitmapBG.width
        val high: Int = bitmapBG.height
        val bgRGB565: ByteArray = TypeConversion.bitmap2RGB(bitmapBG)

        val tempByte = dialBytes
        dialBytes = ByteArray(tempByte.size + bgRGB565.size) // 完整背景
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(bgRGB565, 0, dialBytes, startPosition, bgRGB565.size)
        // 绘制底板
        val dialItemBean = DialItemBean(ItemType.ITEM_TYPE_NONE, startPosition, 0, 0)
        dialItemBean.width = width
        dialItemBean.high = high
        addOrdinaryItem(dialItemBean)
        return bgRGB565
    }

    /**
     * 添加数字表盘 时/分 可变图片 Item，需先调用 setNumberDialNumberIcon
     *
     * @param itemType  元素类型
     * @param minute  true 使用分钟图片表，false 使用小时图片表
     * @param rowX  X
     * @param rowY  Y 位置
     */
    @Throws(Exception::class)
    fun setNumberDialNumber(itemType: ItemType, minute: Boolean, rowX: Int, rowY: Int) {
        // Reads the offset of a table that setNumberDialNumberIcon must already have written for
        // the same minute flag. Otherwise the offset is still 0 and the method throws before
        // adding any record.
        val tableOffset: Int = if (minute) minuteNumberOffset else hourNumberOffset
        if (tableOffset == 0) {
            throw Exception("未设置数字表盘可变图片‘时’或‘分’")
        }
        val dialItemBean = DialItemBean(itemType, tableOffset, rowX, rowY)
        // 17 matches the table length, although setNumberDialNumberIcon fills only entries 0 to 9
        // and leaves the rest as 0xFF.
        dialItemBean.variableImageCount = 17
        addVariableItem(dialItemBean)
    }

    /**
     * 设置数字表盘 的 电池电量图标（7 张）
     *
     * @param rowX 坐标 X
     * @param rowY 坐标 Y
     * @param width 缩放后的宽度（仅 isHorizontal 为 false 时）
     * @param height 缩放后的高度（仅 isHorizontal 为 false 时）
     * @param isHorizontal true 使用数字表盘电池图片，false 使用指针表盘电池图片并缩放
     */
    @Throws(IOException::class)
    fun setNumberDialBattery(rowX: Int, rowY: Int, width: Int, height: Int, isHorizontal: Boolean) {
        // This makes the header's pointer mode 0 unless a later pointer setter changes it.
        pointerMode = 0
        val num = 7
        // The seven files are numbered 0 to 6 and are opened in that order. A missing asset throws
        // IOException from assets.open.
        val pathFormat: String = if (isHorizontal) {
            "dialItem/number_battery_%s.png"
        } else {
            "dialItem/pointer_battery_%s.png"
        }
        // One 8-byte entry per image: width in bytes 0-1, height in bytes 2-3, pixel offset in
        // bytes 4-7.
        val imageTable = ByteArray(num * 8)
        // startPosition follows the end of dialBytes. Each image is written at that offset, and
        // the offset then grows by the image's byte length, so entry i always points at image i.
        var startPosition = dialBytes.size
        for (i in 0 until num) {
            val inputStream = context.assets.open(java.lang.String.format(pathFormat, i))
            var bitmapFromAsset = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            if (!isHorizontal) {
                // When isHorizontal is false the width and height arguments are applied. The
                // horizontal images keep their asset size, and those two arguments are ignored.
                bitmapFromAsset = Utils.changeBitmapSize(bitmapFromAsset, width, height)
            }
            val imageWidth = bitmapFromAsset.width
            val imageHeight = bitmapFromAsset.height
            val imageBytes = TypeConversion.bitmap2RGB(bitmapFromAsset)
            val tempByte = dialBytes
            dialBytes = ByteArray(tempByte.size + imageBytes.size)
            System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
            System.arraycopy(imageBytes, 0, dialBytes, startPosition, imageBytes.size)
            imageTable[i * 8] = (imageWidth and 0xFF).toByte()
            imageTable[i * 8 + 1] = (imageWidth shr 8 and 0xFF).toByte()
            imageTable[i * 8 + 2] = (imageHeight and 0xFF).toByte()
            imageTable[i * 8 + 3] = (imageHeight shr 8 and 0xFF).toByte()

            // 地址 4 字节 int
            val positionBytes = TypeConversion.int2Bytes(startPosition)
            System.arraycopy(positionBytes, 0, imageTable, i * 8 + 4, positionBytes.size)
            startPosition += imageBytes.size
        }
        // This tempByte is outside the loop and holds dialBytes after all seven images, so its
        // size is the offset where the table begins.
        val tempByte = dialBytes
        dialBytes = ByteArray(tempByte.size + imageTable.size)
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(imageTable, 0, dialBytes, tempByte.size, imageTable.size)

        //添加可变电池图片桶
        val dialItemBean = DialItemBean(ItemType.ITEM_TYPE_BAR, tempByte.size, rowX, rowY)
        dialItemBean.variableImageCount = num
        addVariableItem(dialItemBean)
    }

    /**
     * 指针表盘 电池电量图标（7 张）
     *
     * @param rowX 坐标 X
     * @param rowY 坐标 Y
     * @param width 缩放后的宽度
     * @param height 缩放后的高度
     */
    @Throws(IOException::class)
    fun setPointerDialBattery(rowX: Int, rowY: Int, width: Int, height: Int) {
        // Same sequence as setNumberDialBattery, except the mode is 1 and every image is always
        // resized to width x height.
        pointerMode = 1
        val num = 7
        val pathFormat = "dialItem/pointer_battery_%s.png"
        val imageTable = ByteArray(num * 8)
        var startPosition = dialBytes.size
        for (i in 0 until num) {
            val inputStream = context.assets.open(java.lang.String.format(pathFormat, i))
            // The decoded asset is passed straight to changeBitmapSize, and the stored width and
            // height come from the resized bitmap.
            val bitmapFromAsset = Utils.changeBitmapSize(BitmapFactory.decodeStream(inputStream), width, height)
            inputStream.close()
            val imageWidth = bitmapFromAsset.width
            val imageHeight = bitmapFromAsset.height
            val imageBytes = TypeConversion.bitmap2RGB(bitmapFromAsset)
            val tempByte = dialBytes
            dialBytes = ByteArray(tempByte.size + imageBytes.size)
            System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
            System.arraycopy(imageBytes, 0, dialBytes, startPosition, imageBytes.size)
            imageTable[i * 8] = (imageWidth and 0xFF).toByte()
            imageTable[i * 8 + 1] = (imageWidth shr 8 and 0xFF).toByte()
            imageTable[i * 8 + 2] = (imageHeight and 0xFF).toByte()
            imageTable[i * 8 + 3] = (imageHeight shr 8 and 0xFF).toByte()

            // 地址 4 字节 int
            val positionBytes = TypeConversion.int2Bytes(startPosition)
            System.arraycopy(positionBytes, 0, imageTable, i * 8 + 4, positionBytes.size)
            startPosition += imageBytes.size
        }
        val tempByte = dialBytes
        dialBytes = ByteArray(tempByte.size + imageTable.size)
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(imageTable, 0, dialBytes, tempByte.size, imageTable.size)

        //添加可变电池图片桶
        val dialItemBean = DialItemBean(ItemType.ITEM_TYPE_BAR, tempByte.size, rowX, rowY)
        dialItemBean.variableImageCount = num
        addVariableItem(dialItemBean)
    }

    /**
     * 设置数字表盘 数字图标（0-9），写入 时 或 分 的可变图片表
     *
     * @param minute true 写入分钟图片表，false 写入小时图片表
     * @param tintColor 数字颜色，0 表示不调整
     */
    @Throws(IOException::class)
    fun setNumberDialNumberIcon(minute: Boolean, tintColor: Int) {
        pointerMode = 0
        // The table has 17 slots, all preset to 0xFF. The loop below fills only the first 10, so
        // entries 10 to 16 stay as 0xFF.
        val numberTable = ByteArray(17 * 8)
        for (i in numberTable.indices) {
            numberTable[i] = -1
        }
        // Loads the ten digit assets number_0 to number_9 in order, so entry i holds the image for
        // digit i.
        for (i in 0..9) {
            val index = i * 8
            // Taken from dialBytes.size on each pass, which is already past the previous digit.
            // Each entry therefore points at its own pixels.
            val startPosition: Int = dialBytes.size
            val inputStream = context.assets.open(java.lang.String.format("dialItem/number_%s.png", i))
            var bitmapFromAsset = BitmapFactory.decodeStream(inputStream)
            inputStream.close()

            // Color.TRANSPARENT is 0, so a tintColor of 0 keeps the asset colours unchanged.
            if (tintColor != Color.TRANSPARENT) // 调整颜色
                bitmapFromAsset = Utils.makeTintBitmap(bitmapFromAsset, tintColor)
            val imageWidth = bitmapFromAsset.width
            val imageHeight = bitmapFromAsset.height
            val imageBytes = TypeConversion.bitmap2RGB(bitmapFromAsset)
            val tempByte = dialBytes
            dialBytes = ByteArray(tempByte.size + imageBytes.size)
            System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
            System.arraycopy(imageBytes, 0, dialBytes, startPosition, imageBytes.size)
            numberTable[index] = (imageWidth and 0xFF).toByte()
            numberTable[index + 1] = (imageWidth shr 8 and 0xFF).toByte()
            numberTable[index + 2] = (imageHeight and 0xFF).toByte()
            numberTable[index + 3] = (imageHeight shr 8 and 0xFF).toByte()

            // 地址 4 字节 int
            val positionBytes = TypeConversion.int2Bytes(startPosition)
            System.arraycopy(positionBytes, 0, numberTable, index + 4, positionBytes.size)
        }
        // After the ten images, the table is appended at the current end. This offset is stored as
        // the hour or minute table offset that setNumberDialNumber later reads.
        val startPosition: Int = dialBytes.size
        if (minute) {
            // The member copy is updated alongside the appended table. Calling this again for the
            // same flag appends fresh images and a new table and moves the offset to the new one.
            System.arraycopy(numberTable, 0, minuteNumberIcons, 0, numberTable.size)
            minuteNumberOffset = startPosition
        } else {
            System.arraycopy(numberTable, 0, hourNumberIcons, 0, numberTable.size)
            hourNumberOffset = startPosition
        }

        val tempByte = dialBytes
        dialBytes = ByteArray(tempByte.size + numberTable.size)
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(numberTable, 0, dialBytes, tempByte.size, numberTable.size)
    }

    /**
     * 指针表盘，时针 旋转 Item
     *
     * @param pointerType  第几套指针
     */
    @Throws(IOException::class)
    fun setPointerDialHourHand(pointerType: Int) {
        pointerMode = 1
        // hourRowX and hourRowY from the preset are the record's x and y. The rotation centre is
        // always the screen centre.
        val bean = pointerBeans[pointerType - 1]
        val rowX = bean.hourRowX
        val rowY = bean.hourRowY
        // Integer division: for a 240 x 280 screen the centre is (120, 140), and an odd width such
        // as 241 also gives 120.
        val spinCenterX = screenWight / 2
        val spinCenterY = screenHigh / 2
        // The hand pixels are appended at the current end of dialBytes, and the spin record stores
        // that offset.
        val startPosition: Int = dialBytes.size
        val inputStream = context.assets.open(String.format("dialItem/pointer_hour_hand_%s.png", pointerType))
        val bitmapFromAsset = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        val width = bitmapFromAsset.width
        val height = bitmapFromAsset.height
        val imageBytes = TypeConversion.bitmap2RGB(bitmapFromAsset)
        val tempByte = dialBytes
        dialBytes = ByteArray(tempByte.size + imageBytes.size)
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(imageBytes, 0, dialBytes, startPosition, imageBytes.size)

        //添加旋转 Item
        val dialItemBean = DialItemBean(ItemType.ITEM_TYPE_ROT_HOUR, startPosition, rowX, rowY)
        dialItemBean.width = width
        dialItemBean.high = height
        dialItemBean.spinCenterX = spinCenterX
        dialItemBean.spinCenterY = spinCenterY
        addSpinItem(dialItemBean)
    }

    /**
     * 指针表盘，分针 旋转 Item
     *
     * @param pointerType 第几套指针
     */
    @Throws(IOException::class)
    fun setPointerDialMinuteHand(pointerType: Int) {
        pointerMode = 1
        // Same steps as setPointerDialHourHand, using the minute coordinates and the minute-hand
        // asset, with type ROT_MIN.
        val bean = pointerBeans[pointerType - 1]
        val rowX = bean.minuteRowX
        val rowY = bean.minuteRowY
        val spinCenterX = screenWight / 2
        val spinCenterY = screenHigh / 2
        val startPosition: Int = dialBytes.size
        val inputStream = context.assets.open(java.lang.String.format("dialItem/pointer_minute_hand_%s.png", pointerType))
        val bitmapFromAsset = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        val width = bitmapFromAsset.width
        val height = bitmapFromAsset.height
        val imageBytes = TypeConversion.bitmap2RGB(bitmapFromAsset)
        val tempByte = dialBytes
        dialBytes = ByteArray(tempByte.size + imageBytes.size)
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(imageBytes, 0, dialBytes, startPosition, imageBytes.size)

        //添加旋转 Item
        val dialItemBean = DialItemBean(ItemType.ITEM_TYPE_ROT_MIN, startPosition, rowX, rowY)
        dialItemBean.width = width
        dialItemBean.high = height
        dialItemBean.spinCenterX = spinCenterX
        dialItemBean.spinCenterY = spinCenterY
        addSpinItem(dialItemBean)
    }

    /**
     * 带颜色 秒针 旋转 Item，并添加指针中心图片
     *
     * @param pointerType  第几套指针
     * @param tintColor 秒针颜色，0 表示不调整
     */
    @Throws(IOException::class)
    fun setPointerDialSecondHand(pointerType: Int, tintColor: Int) {
        // Besides the second hand, this method also appends the centre image through
        // addPointerCenter. The hour and minute methods do not add one.
        pointerMode = 1
        val bean = pointerBeans[pointerType - 1]
        val rowX = bean.secondRowX
        val rowY = bean.secondRowY
        val spinCenterX = screenWight / 2
        val spinCenterY = screenHigh / 2
        val startPosition: Int = dialBytes.size
        val inputStream = context.assets.open(java.lang.String.format("dialItem/pointer_second_hand_%s.png", pointerType))
        var bitmapFromAsset = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        // A tintColor of 0 (Color.TRANSPARENT) skips tinting. Any other value recolours the hand
        // before it is converted.
        if (tintColor != Color.TRANSPARENT) // 调整颜色
            bitmapFromAsset = Utils.makeTintBitmap(bitmapFromAsset, tintColor)
        val width = bitmapFromAsset.width
        val height = bitmapFromAsset.height
        val imageBytes = TypeConversion.bitmap2RGB(bitmapFromAsset)
        val tempByte = dialBytes
        dialBytes = ByteArray(tempByte.size + imageBytes.size)
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(imageBytes, 0, dialBytes, startPosition, imageBytes.size)

        //添加旋转 Item
        val dialItemBean = DialItemBean(ItemType.ITEM_TYPE_ROT_SEC, startPosition, rowX, rowY)
        dialItemBean.width = width
        dialItemBean.high = height
        dialItemBean.spinCenterX = spinCenterX
        dialItemBean.spinCenterY = spinCenterY
        addSpinItem(dialItemBean)

        //只有秒针才有
        addPointerCenter(pointerType)
    }

    /**
     * 指针表盘 中心图片
     *
     * @param pointerType 第几套指针
     */
    @Throws(IOException::class)
    private fun addPointerCenter(pointerType: Int) {
        // Called only from setPointerDialSecondHand, so the centre image is always appended
        // directly after the second hand's pixels, with the same pointerType.
        pointerMode = 1
        val bean = pointerBeans[pointerType - 1]
        val rowX = bean.centerRowX
        val rowY = bean.centerRowY
        val startPosition: Int = dialBytes.size
        val inputStream = context.assets.open(java.lang.String.format("dialItem/pointer_center_%s.png", pointerType))
        val bitmapFromAsset = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        val width = bitmapFromAsset.width
        val height = bitmapFromAsset.height
        val imageBytes = TypeConversion.bitmap2RGB(bitmapFromAsset)
        val tempByte = dialBytes
        dialBytes = ByteArray(tempByte.size + imageBytes.size)
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(imageBytes, 0, dialBytes, startPosition, imageBytes.size)

        //添加静态图片桶
        val dialItemBean = DialItemBean(ItemType.ITEM_TYPE_NONE, startPosition, rowX, rowY)
        // The centre is stored as a plain, non-rotating record at the preset centre coordinates.
        dialItemBean.width = width
        dialItemBean.high = height
        addOrdinaryItem(dialItemBean)
    }

    /**
     * 天气图标 可变图片 Item（晴、多云、雨、雪）
     *
     * @param rowX 坐标 X
     * @param rowY 坐标 Y
     */
    @Throws(IOException::class)
    fun setPointerDialWeather(rowX: Int, rowY: Int) {
        // The table order follows imagePaths, so entry 0 is the sunny image through entry 3 the
        // snow image. This matches the order in the existing KDoc.
        val num = 4
        val imagePaths = arrayOf("dialItem/weather_sunny.png", "dialItem/weather_cloudy.png", "dialItem/weather_rain.png", "dialItem/weather_snow.png")
        val imageTable = ByteArray(num * 8)
        // Same layout as the battery methods: four images appended back to back, then a 32-byte
        // table whose offset the record stores.
        var startPosition = dialBytes.size
        for (i in 0 until num) {
            // 天气图标 直接 RGB565
            val inputStream = context.assets.open(imagePaths[i])
            val bitmapFromAsset = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            val imageWidth = bitmapFromAsset.width
            val imageHeight = bitmapFromAsset.height
            val imageBytes = TypeConversion.bitmap2RGB(bitmapFromAsset)
            val tempByte = dialBytes
            dialBytes = ByteArray(tempByte.size + imageBytes.size)
            System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
            System.arraycopy(imageBytes, 0, dialBytes, startPosition, imageBytes.size)
            imageTable[i * 8] = (imageWidth and 0xFF).toByte()
            imageTable[i * 8 + 1] = (imageWidth shr 8 and 0xFF).toByte()
            imageTable[i * 8 + 2] = (imageHeight and 0xFF).toByte()
            imageTable[i * 8 + 3] = (imageHeight shr 8 and 0xFF).toByte()

            // 地址 4 字节 int
            val positionBytes = TypeConversion.int2Bytes(startPosition)
            System.arraycopy(positionBytes, 0, imageTable, i * 8 + 4, positionBytes.size)
            startPosition += imageBytes.size
        }
        val tempByte = dialBytes
        dialBytes = ByteArray(tempByte.size + imageTable.size)
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(imageTable, 0, dialBytes, tempByte.size, imageTable.size)

        //添加天气可变图片桶
        val dialItemBean = DialItemBean(ItemType.ITEM_TYPE_WEATHER_ICON, tempByte.size, rowX, rowY)
        // This method does not touch pointerMode, so the header keeps whatever the last battery,
        // digit or hand call set.
        dialItemBean.variableImageCount = num
        addVariableItem(dialItemBean)
    }

    /**
     * ARGB 色值 转 RGB_565
     *
     * @param rgb 十六进制色值
     */
    private fun toRgb565(rgb: Int): Int {
        // Each channel keeps its top bits. Blue is bits 3 to 7, placed in bits 0 to 4. Red is bits
        // 19 to 23, placed in bits 11 to 15. Green is bits 10 to 15, placed in bits 5 to 10. Alpha
        // is dropped.
        var rgb565 = 0
        // Masking after shr limits each channel to its own bits, so the sign-extended ARGB value
        // of an opaque colour does not leak into other fields.
        rgb565 = rgb565 or (rgb shr 3 and 0x1F)
        rgb565 = rgb565 or ((rgb shr 19 and 0x1F) shl 11)
        rgb565 = rgb565 or ((rgb shr 10 and 0x3F) shl 5)
        return rgb565
    }

    /**
     * 插入字体文件，字体数据前带 4 字节地址
     */
    @Throws(IOException::class)
    fun setDialFont() {
        // The whole asset is read into memory and appended. fontOffset records where the 4-byte
        // prefix starts, and makefile writes it into header bytes 40 to 43. If this method is
        // never called, the header gets 0.
        val fontFileName = "dialItem/font_pithy_merge_4bit_18pt.bin"
        // 得到自定义字体文件需要插入的位置
        fontOffset = dialBytes.size
        // assets.open throws IOException if the file is missing, and fontOffset has already been
        // set by then.
        val inputStream = context.assets.open(fontFileName)
        val fontLib = TypeConversion.toByteArray(inputStream)
        // 字体数据前插入 4 字节地址
        val fontAddressBytes: ByteArray = TypeConversion.int2Bytes(fontOffset + 4)
        // The stored address is fontOffset + 4, so it points past the prefix to the first font
        // byte. If dialBytes held 200000 bytes, 200000 goes in the header and 200004 in the
        // prefix.
        val fontBytes = ByteArray(fontLib.size + 4)
        System.arraycopy(fontAddressBytes, 0, fontBytes, 0, fontAddressBytes.size)
        System.arraycopy(fontLib, 0, fontBytes, fontAddressBytes.size, fontLib.size) //字库文件全部存放到这个数组中

        // 追加到表盘数据
        val tempByte = dialBytes
        dialBytes = ByteArray(tempByte.size + fontBytes.size)
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(fontBytes, 0, dialBytes, tempByte.size, fontBytes.size)
    }

    /**
     * 追加 Item 数据，写入 64 字节文件头，生成表盘文件
     *
     * @param dialID 表盘 ID
     * @return 完整的表盘文件数据
     */
    fun makefile(dialID: Long): ByteArray {
        // Appends all item records, so call it only once and after every setter. A second call
        // would append the same records again and move the item offset.
        val tempByte = dialBytes
        // itemStart is the end of the image and font data. It goes into header bytes 36 to 39 so a
        // reader can find the first 48-byte record.
        val itemStart = tempByte.size
        dialBytes = ByteArray(tempByte.size + itemBytes.size)
        System.arraycopy(tempByte, 0, dialBytes, 0, tempByte.size)
        System.arraycopy(itemBytes, 0, dialBytes, itemStart, itemBytes.size)

        // 文件头之后的全部数据做 CRC32 校验
        val crcLength = dialBytes.size - 64
        val crcBytes = ByteArray(crcLength)
        System.arraycopy(dialBytes, 64, crcBytes, 0, crcLength)
        val crc = CRC32()
        crc.update(crcBytes, 0, crcLength)
        val crcValue = crc.value
        val fileLength = dialBytes.size

        // Every header byte not set below stays 0xFF, as in the item records.
        val fileHead = ByteArray(64)
        for (i in 0..63) {
            fileHead[i] = -1
        }
        // CRC32.value is a Long holding an unsigned 32-bit value. toInt keeps its low 32 bits,
        // which int2Bytes then writes into bytes 0 to 3.
        val crcHead = TypeConversion.int2Bytes(crcValue.toInt())
        System.arraycopy(crcHead, 0, fileHead, 0, crcHead.size)
        // Four fixed bytes at offsets 4 to 7, written as given.
        fileHead[4] = 74
        fileHead[5] = 75
        fileHead[6] = 68
        fileHead[7] = 90
        // fileLength is the whole file size, header included, because it is taken after the
        // records were appended.
        val lengthBytes = TypeConversion.int2Bytes(fileLength)
        System.arraycopy(lengthBytes, 0, fileHead, 8, lengthBytes.size)
        // Bytes 12 to 15 are fixed values, written as given.
        fileHead[12] = 64
        fileHead[13] = 0
        fileHead[14] = 1
        fileHead[15] = 0
        fileHead[16] = (screenWight and 0xFF).toByte() // 屏幕宽度
        fileHead[17] = (screenWight shr 8 and 0xFF).toByte()
        fileHead[18] = (screenHigh and 0xFF).toByte() // 屏幕高度
        fileHead[19] = (screenHigh shr 8 and 0xFF).toByte()
        // The id is copied from byte 20 for as many bytes as long2Bytes returns. The preview width
        // and height are written into bytes 24 to 27 afterwards.
        val idBytes = TypeConversion.long2Bytes(dialID)
        System.arraycopy(idBytes, 0, fileHead, 20, idBytes.size)
        fileHead[24] = (previewWidth and 0xFF).toByte() // 预览图宽度
        fileHead[25] = (previewWidth shr 8 and 0xFF).toByte()
        fileHead[26] = (previewHeight and 0xFF).toByte() // 预览图高度
        fileHead[27] = (previewHeight shr 8 and 0xFF).toByte()
        // headerSize, preview byte size, item offset and font offset fill bytes 28 to 43 as four
        // 4-byte values, in that order.
        val headerBytes = TypeConversion.int2Bytes(headerSize)
        System.arraycopy(headerBytes, 0, fileHead, 28, headerBytes.size)
        val previewBytes = TypeConversion.int2Bytes(previewByteSize)
        System.arraycopy(previewBytes, 0, fileHead, 32, previewBytes.size)
        val itemStartBytes = TypeConversion.int2Bytes(itemStart)
        System.arraycopy(itemStartBytes, 0, fileHead, 36, itemStartBytes.size)
        val fontBytes = TypeConversion.int2Bytes(fontOffset)
        System.arraycopy(fontBytes, 0, fileHead, 40, fontBytes.size)
        // itemCounter equals the number of records in itemBytes, because every add*Item call
        // increments it exactly once.
        fileHead[44] = (itemCounter and 0xFF).toByte() // Item 数量
        fileHead[45] = (itemCounter shr 8 and 0xFF).toByte()
        fileHead[46] = 0
        fileHead[47] = 0
        // Reflects whichever battery, digit or hand setter ran last. It is 1 if none ran, from the
        // field's initial value.
        fileHead[48] = (pointerMode and 0xFF).toByte()
        fileHead[49] = (pointerMode shr 8 and 0xFF).toByte()
        // Writing the header last puts it over the 64-byte placeholder reserved in init. The
        // preview and everything after it keep their offsets.
        System.arraycopy(fileHead, 0, dialBytes, 0, 64)
        SlogLib.d("自定义表盘数据: makefile fileHeadBytes 64, " + TypeConversion.bin2HexStr(fileHead))
        // Returns the internal array itself, not a copy, so later changes to this instance would
        // affect what the caller holds.
        return dialBytes
    }

}
