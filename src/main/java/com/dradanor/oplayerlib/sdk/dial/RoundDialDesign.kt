/*
 * Builds the byte image of a round watch-dial file in memory: a 64-byte header, a preview picture,
 * then pixel blocks and lookup tables, and finally a run of 48-byte item records. The constructor
 * places the preview after a blank header. Each set call appends pixel data or an
 * 8-bytes-per-image table to dialData and, for most calls, adds one item record to itemData
 * pointing at the offset it wrote to. makefile must come last: it appends itemData, computes a
 * CRC32 over everything after the header and fills in the header fields. Item counts, font offset
 * and mode are kept in fields that makefile reads when it writes the header.
 */
package com.dradanor.oplayerlib.sdk.dial

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dradanor.oplayerlib.sdk.dial.SquareDialDesign.ItemType
import com.dradanor.oplayerlib.utils.Arith
import com.dradanor.oplayerlib.utils.SlogLib
import com.dradanor.oplayerlib.utils.TypeConversion
import com.dradanor.oplayerlib.utils.Utils
import java.io.IOException
import java.util.Arrays
import java.util.zip.CRC32

/**
 * Keeps a single growing file image. Each append copies the old array into a new one that is
 * larger by the added bytes, so offsets recorded earlier stay valid while data is only ever added
 * at the end.
 */
class RoundDialDesign(val context: Context, previewBitmap: Bitmap, val screenWight: Int, val screenHigh: Int){
    /**
     * Count of item records written so far. Each add*Item call stores the current value in its
     * record's second byte and then increments it; makefile writes the total into header bytes
     * 44-45.
     */
    private var itemSeq = 0
    /**
     * Offset in dialData where setDialFont began writing. It stays 0 if no font is added, and
     * makefile writes it into header bytes 40-43.
     */
    private var fontOffset = 0
    /**
     * Offset of the hour digit table written by setNumberDialNumberIcon. setNumberDialNumber
     * treats 0 as "not set yet"; a real table always sits after the header and preview, so it can
     * never be at 0.
     */
    private var hourNumberOffset = 0
    private var minuteNumberOffset = 0
    /**
     * Size of the file header in bytes (64). The preview starts here, and the CRC covers
     * everything from here to the end.
     */
    private var headerLength = 0x40

    /**
     * Stored in header bytes 48-49. Number-icon and number-image calls set it to 0, and pointer
     * calls set it to 1, so the last such call decides the value.
     */
    private var mode = 0x01 // 0x00 数字标   1 指针屏

    /**
     * 0x88 is 17 entries of 8 bytes, the same size as the table built in setNumberDialNumberIcon.
     */
    private val hourNumberTable = ByteArray(0x88)
    private val minuteNumberTable = ByteArray(0x88)

    /**
     * Item records collected apart from dialData, because they must sit after all pixel data.
     * makefile joins them at the end.
     */
    private var itemData:ByteArray = ByteArray(0)
    /**
     * Starts as a 64-byte zero placeholder for the header, which makefile overwrites.
     */
    private var dialData:ByteArray = ByteArray(headerLength)

    // 缩略图的高宽
    private var previewWidth = previewBitmap.width
    private var previewHeight = previewBitmap.height
    /**
     * Counts two bytes per pixel, e.g. a 120x120 preview gives 28800. This value goes into header
     * bytes 32-35 whatever size bitmap2RGB actually returns.
     */
    private var previewByteSize = previewWidth * previewHeight * 2
    // 表盘数据长度
    private var dataLength = 0

    /**
     * Places the preview pixels right after the header placeholder, so the preview always begins
     * at offset 64.
     */
    init {
        // 缩略图 bitmap 转 RGB 数据
        val previewImageBytes = TypeConversion.bitmap2RGB(previewBitmap)

        // 数据填充到 dialData 中
        var data = dialData
        // The new array is the old header placeholder plus room for the preview pixels.
        dialData = ByteArray(data.size + previewImageBytes.size)
        System.arraycopy(data, 0, dialData, 0, data.size)
        System.arraycopy(previewImageBytes, 0, dialData, headerLength, previewImageBytes.size)
        dataLength = dialData.size
    }

    /**
     * Returns a new list on each call with six layouts for pointer styles 1-6. The pointer setters
     * index it with pointerType - 1, so any other pointerType throws IndexOutOfBoundsException.
     * Screens other than 360x360 and 240x240, 228x228 included, use the last set of coordinates.
     */
    fun getPointerBeans(): List<DialPointerBean>{
        return if (screenWight == 360 && screenHigh == 360) {
            mutableListOf(
                DialPointerBean(168, 77, 168, 39, 177, 14, 171, 171),
                DialPointerBean(168, 77, 168, 38, 177, 12, 171, 171),
                DialPointerBean(168, 77, 168, 38, 176, 12, 171, 171),
                DialPointerBean(171, 47, 171, 16, 176, 16, 169, 169),
                DialPointerBean(169, 69, 169, 19, 177, 13, 172, 172),
                DialPointerBean(168, 78, 168, 28, 171, 23, 172, 172)
            )
        } else if (screenWight == 240 && screenHigh == 240) {
            mutableListOf(
                DialPointerBean(110, 36, 110, 13, 112, 6, 112, 112),
                DialPointerBean(114, 36, 114, 8, 113, 3, 112, 112),
                DialPointerBean(110, 26, 110, 8, 117, 3, 112, 112),
                DialPointerBean(108, 36, 108, 16, 113, 2, 113, 113),
                DialPointerBean(110, 32, 110, 3, 113, 1, 111, 111),
                DialPointerBean(108, 29, 108, 7, 117, 1, 112, 112)
            )
        } else {
            mutableListOf(
                DialPointerBean(112, 56, 112, 27, 117, 15, 108, 108),
                DialPointerBean(112, 58, 112, 27, 117, 17, 108, 108),
                DialPointerBean(112, 56, 112, 27, 117, 15, 108, 108),
                DialPointerBean(113, 56, 113, 27, 117, 15, 106, 106),
                DialPointerBean(111, 56, 111, 27, 117, 15, 107, 107),
                DialPointerBean(110, 56, 110, 27, 113, 15, 107, 107)
            )
        }
    }

    // 组装表盘
    fun makefile(dialID: Long): ByteArray{
        // Finalises the file. Each call appends itemData again, so call it once after all set
        // calls; items added after it are not in the returned array.
        var dialDataTemp = dialData
        // Item records begin right after all pixel data and tables. This position goes into header
        // bytes 36-39.
        val itemStart = dialDataTemp.size
        dialData = ByteArray(dialDataTemp.size + itemData.size)
        System.arraycopy(dialDataTemp, 0, dialData, 0, dialDataTemp.size)
        System.arraycopy(itemData, 0, dialData, itemStart, itemData.size)

        // 把文件图片数据提取出来
        val imageData = ByteArray(dialData.size - headerLength)
        // Copies everything after the header, item records included, so the CRC covers preview,
        // images, tables and items but not the header itself.
        System.arraycopy(dialData, headerLength, imageData, 0, imageData.size)

        val crc32 = CRC32()
        crc32.update(imageData, 0, imageData.size)
        // CRC32.value is a Long holding an unsigned 32-bit value; toInt below keeps all 32 bits.
        val crcCode = crc32.value

        // Total length including the 64-byte header, written into header bytes 8-11.
        val byteFileSize = dialData.size


        val fileHeadBytes = ByteArray(headerLength)
        // Any header byte not written below, such as bytes 50-63, stays 0xFF.
        Arrays.fill(fileHeadBytes, 255.toByte())

        // The CRC fills bytes 0-3; the following fields start at byte 4.
        val byteCRC = TypeConversion.int2Bytes(crcCode.toInt())
        System.arraycopy(byteCRC, 0, fileHeadBytes, 0, byteCRC.size)

        // 文件标识 "JKDZ"
        fileHeadBytes[4] = 0x4A
        fileHeadBytes[5] = 0x4B
        fileHeadBytes[6] = 0x44
        fileHeadBytes[7] = 0x5A

        val fileSizeBytes = TypeConversion.int2Bytes(byteFileSize)
        System.arraycopy(fileSizeBytes, 0, fileHeadBytes, 8, fileSizeBytes.size)

        // Only the low byte of headerLength is stored here; bytes 28-31 hold it again as a
        // four-byte value.
        fileHeadBytes[12] = headerLength.toByte()
        fileHeadBytes[13] = 0x00
        fileHeadBytes[14] = 0x01
        fileHeadBytes[15] = 0x00

        // 16-bit little-endian screen size, e.g. a width of 360 (0x168) gives byte 16 = 0x68 and
        // byte 17 = 0x01.
        fileHeadBytes[16] = (screenWight and 0xFF).toByte()
        fileHeadBytes[17] = (screenWight shr 8 and 0xFF).toByte()
        fileHeadBytes[18] = (screenHigh and 0xFF).toByte()
        fileHeadBytes[19] = (screenHigh shr 8 and 0xFF).toByte()
        // dialID is written from byte 20; bytes 24-27 are written next with the preview size.
        val byteLongID = TypeConversion.long2Bytes(dialID)
        System.arraycopy(byteLongID, 0, fileHeadBytes, 20, byteLongID.size)

        fileHeadBytes[24] = (previewWidth and 0xFF).toByte()
        fileHeadBytes[25] = (previewWidth shr 8 and 0xFF).toByte()
        fileHeadBytes[26] = (previewHeight and 0xFF).toByte()
        fileHeadBytes[27] = (previewHeight shr 8 and 0xFF).toByte()
        val byteHeadLen = TypeConversion.int2Bytes(headerLength)
        System.arraycopy(byteHeadLen, 0, fileHeadBytes, 28, byteHeadLen.size)
        val bytePrewImageSize = TypeConversion.int2Bytes(previewByteSize)
        System.arraycopy(bytePrewImageSize, 0, fileHeadBytes, 32, bytePrewImageSize.size)
        // Where item records begin, the same as the end of all pixel data.
        val itemStartBytes = TypeConversion.int2Bytes(itemStart)
        System.arraycopy(itemStartBytes, 0, fileHeadBytes, 36, itemStartBytes.size)
        val byteFontOffset = TypeConversion.int2Bytes(fontOffset)
        System.arraycopy(byteFontOffset, 0, fileHeadBytes, 40, byteFontOffset.size)
        // Record count as a 16-bit little-endian value, e.g. after five add calls bytes 44-45 are
        // 5, 0.
        fileHeadBytes[44] = (itemSeq and 0xFF).toByte()
        fileHeadBytes[45] = (itemSeq shr 8 and 0xFF).toByte()
        fileHeadBytes[46] = 0
        fileHeadBytes[47] = 0

        // Mode as 16 bits: 0 after number-based setup, 1 after pointer setup.
        fileHeadBytes[48] = (mode and 0xFF).toByte()
        fileHeadBytes[49] = (mode shr 8  and 0xFF).toByte()

        // The header overwrites the placeholder only after the CRC was taken, so the CRC never
        // includes header bytes.
        System.arraycopy(fileHeadBytes, 0, dialData, 0, headerLength)

        SlogLib.d("自定义表盘数据: makefile fileHeadBytes 64, ${TypeConversion.bin2HexStr(fileHeadBytes)}")

        return dialData
    }

    // 保存普通表盘背景图数据
    fun setDialBG(bitmapBG: Bitmap): ByteArray{
        // The background pixels start where dialData currently ends; the item record points at
        // this offset.
        val bgStartPosition = dialData.size
        SlogLib.d("自定义表盘数据: setDialBG $bgStartPosition")
        val width = bitmapBG.width
        val high = bitmapBG.height
        val byteData = TypeConversion.bitmap2RGB(bitmapBG)
        val dialDataTemp = dialData
        dialData = ByteArray(dialDataTemp.size + byteData.size)
        System.arraycopy(dialDataTemp, 0, dialData, 0, dialDataTemp.size)
        System.arraycopy(byteData, 0, dialData, bgStartPosition, byteData.size)// 追加背景数据
        // The background is an ORDINARY item (ITEM_TYPE_NONE) holding the bitmap's own width and
        // height, so it is drawn at 0,0 unless a 228x228 screen shifts it by 6,12 in addDialItem.
        val bgItem = DialItemBean(ItemType.ITEM_TYPE_NONE, bgStartPosition, 0, 0)
        bgItem.width = width
        bgItem.high = high
        addDialItem(bgItem)// item 描述数据追加
        // Returns the converted pixel bytes, which are also now stored in dialData.
        return byteData
    }

    // 设置文字
    fun setDialElementText(itemType: ItemType, tintColor: Int, rowX: Int, rowY: Int){
        // Text items carry no image, so start position is 0; the colour goes through convertColor
        // in addTextDialItem.
        val item = SquareDialDesign.DialItemBean(itemType, 0, rowX, rowY)
        item.textColor = tintColor
        addTextDialItem(item)
    }

    // 保存数字表盘字库数据
    @Throws(IOException::class)
    fun setDialFont(){
        // The font block starts at the current end of dialData.
        fontOffset = dialData.size
        val byteHead = ByteArray(4)
        val inputStream = context.assets.open("dialItem/font_pithy_merge_4bit_18pt.bin")// 这里换数字表盘字库
        val byteFont = TypeConversion.toByteArray(inputStream)
        // The 4-byte prefix holds the absolute offset where the font bytes begin, e.g. fontOffset
        // 50000 gives 50004.
        val byteLen = TypeConversion.int2Bytes(fontOffset + byteHead.size)
        val byteFontData = ByteArray(byteHead.size + byteFont.size)
        // 保存表盘字库
        System.arraycopy(byteLen, 0, byteFontData, 0, byteLen.size)
        System.arraycopy(byteFont, 0, byteFontData, byteLen.size, byteFont.size)
        val dataTemp = dialData
        dialData = ByteArray(dataTemp.size + byteFontData.size)
        System.arraycopy(dataTemp, 0, dialData, 0, dataTemp.size)
        // Prefix and font bytes are appended together, so fontOffset points at the prefix.
        System.arraycopy(byteFontData, 0, dialData, dataTemp.size, byteFontData.size)
    }

    // 设置通用可变数字图片
    // startPosition 图片数据开始位置
    fun setElementNumberValue(itemType: ItemType, startPosition: Int, rowX: Int, rowY: Int, tintColor: Int){
        // A VARIABLE item with 12 images, flagged as a general number (byte 34 = 1). The colour is
        // stored raw in bytes 32-33, without RGB565 conversion. setNumberImage returns the offset
        // of an 8-byte table, which fits startPosition here.
        val item = DialItemBean(itemType, startPosition, rowX, rowY, textColor = tintColor)
        item.variableImageCount = 12
        addVariableDialItem(item, true)
    }

    // 数字表盘的数字图形显示
    @Throws(Exception::class)
    fun setNumberDialNumber(itemType: ItemType, minute: Boolean, rowX: Int, rowY: Int){
        // Picks the digit table recorded by setNumberDialNumberIcon for minutes or hours.
        val offset: Int = if (minute) minuteNumberOffset else hourNumberOffset

        // Fails before writing anything, so a call without the matching setNumberDialNumberIcon
        // leaves dialData and itemData unchanged.
        if (offset == 0){throw Exception("未设置数字表盘可变图片‘时’或‘分’")}

        val item = DialItemBean(itemType, offset, rowX, rowY)
        // Matches the 17 entries of the table, of which only the first 10 hold digits.
        item.variableImageCount = 17
        addVariableDialItem(item, false)
    }

    // 数字表盘 数字图形控件
    @Throws(IOException::class)
    fun setNumberDialNumberIcon(minute: Boolean, tintColor: Int,width: Int, height: Int){
        // Using number icons switches the header mode to 0.
        mode = 0

        // 17 entries of 8 bytes: width (2), height (2), absolute offset (4).
        val numberTable = ByteArray(0x8 * 17) // 17 张 图片

        // Entries 10-16 are never written, so they stay all 0xFF.
        Arrays.fill(numberTable, 0xFF.toByte())

        for (i in 0..9) {// 这里保存 0-9 10 张数字图片
            var offset = i * 8 // 每张图片占 8 字节 因此 * 8

            // Each digit's pixels start at the current end of dialData, and that offset goes into
            // its table entry.
            val imageOffset = dialData.size
            val inputStream = context.assets.open(String.format("dialItem/number_%s.png", i))
            var numberBitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            // A tintColor of 0 means no tint; any other value recolours the digit before it is
            // resized to width x height.
            if (tintColor != 0){
                numberBitmap = Utils.makeTintBitmap(numberBitmap, tintColor)
            }
            numberBitmap = Utils.changeBitmapSize(numberBitmap, width, height)
            val numberByteWidth = numberBitmap.width
            val numberByteHigh = numberBitmap.height
            val numberByteData = TypeConversion.bitmap2RGB(numberBitmap)
            val dataTempNumber = dialData
            dialData = ByteArray(dataTempNumber.size + numberByteData.size)
            System.arraycopy(dataTempNumber, 0, dialData, 0, dataTempNumber.size)
            System.arraycopy(numberByteData, 0, dialData, imageOffset, numberByteData.size)

            // The entry for digit i starts at i * 8, e.g. digit 3 fills bytes 24-31 of the table.
            numberTable[offset++] = (numberByteWidth and 0xFF).toByte()
            numberTable[offset++] = ((numberByteWidth shr 8) and 0xFF).toByte()
            numberTable[offset++] = (numberByteHigh and 0xFF).toByte()
            numberTable[offset++] = ((numberByteHigh shr 8) and 0xFF).toByte()
            val byteIndex = TypeConversion.int2Bytes(imageOffset)
            System.arraycopy(byteIndex, 0, numberTable, offset++, byteIndex.size)
        }

        // The table is placed after all ten digit images, so its offset equals the current size.
        val dialDataLen = dialData.size
        if (minute) {
            System.arraycopy(numberTable, 0, minuteNumberTable, 0, numberTable.size)
            // Recorded so setNumberDialNumber can point an item at this table.
            minuteNumberOffset = dialDataLen
        } else {
            System.arraycopy(numberTable, 0, hourNumberTable, 0, numberTable.size)
            hourNumberOffset = dialDataLen
        }

        val dataTemp = dialData
        dialData = ByteArray(dataTemp.size + numberTable.size)
        System.arraycopy(dataTemp, 0, dialData, 0, dataTemp.size)

        // Appends the table itself. No item record is added here; setNumberDialNumber adds it.
        System.arraycopy(numberTable, 0, dialData, dialDataLen, numberTable.size)
    }

    // 设置数组动态数字图片并保存
    @Throws(IOException::class)
    fun setNumberImage(bitmapWidth: Int): Int{
        // Number images also switch the header mode to 0.
        mode = 0

        var inputStream = context.assets.open("RoundDialItem/number_assemble.bmp")
        var bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        // Scale factor from the asset width to the requested width, used to keep the aspect ratio.
        val ratio = Arith.divRoundUp(bitmap.width.toDouble(), bitmapWidth.toDouble(), 5)
        // Truncated height, e.g. a 200x40 asset and bitmapWidth 100 give ratio 2 and height 20.
        val high = (bitmap.height / ratio).toInt()
        bitmap = Utils.changeBitmapSize(bitmap, bitmapWidth, high)

        val numberWidth = bitmap.width
        val numberHigh = bitmap.height
        val byteData = TypeConversion.bitmap2RGB(bitmap)
        val dialDataTemp = dialData
        // Pixel data starts here; the table entry below points to this offset.
        val imageOffset = dialDataTemp.size
        dialData = ByteArray(dialDataTemp.size + byteData.size)
        System.arraycopy(dialDataTemp, 0, dialData, 0, dialDataTemp.size)
        System.arraycopy(byteData, 0, dialData, imageOffset, byteData.size)

        // One 8-byte entry: width, height (16-bit little-endian each) and the four-byte pixel
        // offset.
        val numberTable = ByteArray(8)
        var offset = 0
        numberTable[offset++] = (numberWidth and 0xFF).toByte()
        numberTable[offset++] = (numberWidth shr 8 and 0xFF).toByte()
        numberTable[offset++] = (numberHigh and 0xFF).toByte()
        numberTable[offset++] = (numberHigh shr 8 and 0xFF).toByte()

        val byteIndex = TypeConversion.int2Bytes(imageOffset)
        System.arraycopy(byteIndex, 0, numberTable, offset, byteIndex.size)
        val dataBeforeTable = dialData
        val tableOffset = dataBeforeTable.size
        dialData = ByteArray(dataBeforeTable.size + numberTable.size)

        System.arraycopy(dataBeforeTable, 0, dialData, 0, dataBeforeTable.size)
        System.arraycopy(numberTable, 0, dialData, tableOffset, numberTable.size)
        // Returns the offset of the table, not of the pixels. No item record is added here.
        return tableOffset
    }

    // 保表盘指针-时针
    @Throws(IOException::class)
    fun setPointerDialHourHand(pointerType: Int){
        mode = 1
        // pointerType is 1-based, so style 1 reads the first entry of getPointerBeans.
        val dialPointerBean = getPointerBeans()[pointerType - 1]
        val x = dialPointerBean.hourRowX
        val y = dialPointerBean.hourRowY
        // Hands rotate about the screen centre, e.g. 180,180 on a 360x360 screen; for 228x228
        // addSpinDialItem adds 6 and 12.
        val centerX = screenWight / 2
        val centerY = screenHigh / 2

        // Asset set chosen by screen size; every size other than 360x360 and 240x240 uses the
        // "_228" assets.
        val fileNames = if (screenWight == 360 && screenHigh == 360) "RoundDialItem/pointer_hour_hand_%s.png"
        else if (screenWight == 240 && screenHigh == 240) "dialItem/pointer_hour_hand_%s.png"
        else "RoundDialItem/pointer_hour_hand_228_%s.png"

        val inputStream = context.assets.open(String.format(fileNames, pointerType))
        val bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        val width = bitmap.width
        val high = bitmap.height
        val byteData = TypeConversion.bitmap2RGB(bitmap)
        val dialDataTemp = dialData
        val bytePointerIndex = dialDataTemp.size
        dialData = ByteArray(dialDataTemp.size + byteData.size)
        System.arraycopy(dialDataTemp, 0, dialData, 0, dialDataTemp.size)
        System.arraycopy(byteData, 0, dialData, bytePointerIndex, byteData.size)

        val itemBean = DialItemBean(ItemType.ITEM_TYPE_ROT_HOUR, bytePointerIndex, x, y)
        itemBean.width = width
        itemBean.high = high
        itemBean.spinCenterX = centerX
        itemBean.spinCenterY = centerY
        // The record holds the hand's bitmap size, its pixel offset and the pivot.
        addSpinDialItem(itemBean)
    }

    // 设置表盘指针-分针
    @Throws(IOException::class)
    fun setPointerDialMinuteHand(pointerType: Int){
        mode = 1
        // Same steps as the hour hand, but with the minute coordinates, minute assets and
        // ITEM_TYPE_ROT_MIN.
        val dialPointerBean = getPointerBeans()[pointerType - 1]
        val x = dialPointerBean.minuteRowX
        val y = dialPointerBean.minuteRowY
        val centerX = screenWight / 2
        val centerY = screenHigh / 2

        val fileNames = if (screenWight == 360 && screenHigh == 360) "RoundDialItem/pointer_minute_hand_%s.png"
        else if (screenWight == 240 && screenHigh == 240) "dialItem/pointer_minute_hand_%s.png"
        else "RoundDialItem/pointer_minute_hand_228_%s.png"

        val inputStreamMin = context.assets.open(String.format(fileNames, pointerType))
        val bitmap = BitmapFactory.decodeStream(inputStreamMin)
        inputStreamMin.close()
        val width = bitmap.width
        val high = bitmap.height
        val byteData = TypeConversion.bitmap2RGB(bitmap)
        val dialDataTemp = dialData
        val bytePointerIndex = dialDataTemp.size
        dialData = ByteArray(dialDataTemp.size + byteData.size)
        System.arraycopy(dialDataTemp, 0, dialData, 0, dialDataTemp.size)
        System.arraycopy(byteData, 0, dialData, bytePointerIndex, byteData.size)

        val itemBean = DialItemBean(ItemType.ITEM_TYPE_ROT_MIN, bytePointerIndex, x, y)
        itemBean.width = width
        itemBean.high = high
        itemBean.spinCenterX = centerX
        itemBean.spinCenterY = centerY
        addSpinDialItem(itemBean)
    }

    // 设置表盘指针-秒针
    @Throws(IOException::class)
    fun setPointerDialSecondHand(pointerType: Int, tintColor: Int){
        mode = 1
        // Unlike the hour and minute hands, the second hand can be tinted, and it also adds the
        // centre cap.
        val dialPointerBean = getPointerBeans()[pointerType - 1]
        val x = dialPointerBean.secondRowX
        val y = dialPointerBean.secondRowY

        val centerX = screenWight / 2
        val centerY = screenHigh / 2

        val fileNames = if (screenWight == 360 && screenHigh == 360) "RoundDialItem/pointer_second_hand_%s.png"
        else if (screenWight == 240 && screenHigh == 240) "dialItem/pointer_second_hand_%s.png"
        else "RoundDialItem/pointer_second_hand_228_%s.png"

        val inputStream = context.assets.open(String.format(fileNames, pointerType))
        var bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        // tintColor 0 keeps the asset's own colours.
        if (tintColor != 0){
            bitmap = Utils.makeTintBitmap(bitmap, tintColor)
        }
        val width = bitmap.width
        val high = bitmap.height
        val byteData = TypeConversion.bitmap2RGB(bitmap)
        val dialDataTemp = dialData
        val bytePointerIndex = dialDataTemp.size
        dialData = ByteArray(dialDataTemp.size + byteData.size)
        System.arraycopy(dialDataTemp, 0, dialData, 0, dialDataTemp.size)
        System.arraycopy(byteData, 0, dialData, bytePointerIndex, byteData.size)

        val itemBean = DialItemBean(ItemType.ITEM_TYPE_ROT_SEC, bytePointerIndex, x, y)
        itemBean.width = width
        itemBean.high = high
        itemBean.spinCenterX = centerX
        itemBean.spinCenterY = centerY
        addSpinDialItem(itemBean)
        // The centre cap is added after the second hand, so its record follows and is numbered one
        // higher. Adding a second hand without hour and minute hands still adds the cap.
        setPointerDialCenter(pointerType)
    }

    /**
     * Writes a 48-byte SPIN record: style, sequence, type (16-bit), x, y, then width at 28-29,
     * height at 30-31, pixel offset at 32-35 and pivot at 36-39. All other bytes stay 0xFF.
     */
    fun addSpinDialItem(dialItemBean: DialItemBean){
        val x = dialItemBean.rowX
        val y = dialItemBean.rowY
        val startPosition = dialItemBean.startPosition
        val width = dialItemBean.width
        val high = dialItemBean.high
        // 228 屏幕只修正旋转中心
        val spinCenterX = if (screenWight != 228 || screenHigh != 228) dialItemBean.spinCenterX else dialItemBean.spinCenterX + 6
        val spinCenterY = if (screenWight != 228 || screenHigh != 228) dialItemBean.spinCenterY else dialItemBean.spinCenterY + 12
        val itemType = dialItemBean.itemType

        val byteItem = ByteArray(48)
        Arrays.fill(byteItem, 0xFF.toByte())
        val styleIndex = Style.SPIN.ordinal
        val itemTypeIndex = itemType.ordinal
        var offset = 0
        byteItem[offset++] = styleIndex.toByte() // Style
        // Only the low 8 bits of itemSeq fit here, so counts above 255 wrap in this byte while
        // header bytes 44-45 keep the full 16 bits.
        byteItem[offset++] = (itemSeq++).toByte() // 在有效控件序号  如第 10 个控件则值为 10
        byteItem[offset++] = (itemTypeIndex and 0xFF).toByte() // itemType
        byteItem[offset++] = (itemTypeIndex shr 8 and 0xFF).toByte() // itemType

        byteItem[offset++] = (x and 0xFF).toByte()
        byteItem[offset++] = (x shr 8 and 0xFF).toByte()

        byteItem[offset++] = (y and 0xFF).toByte()
        byteItem[offset++] = (y shr 8 and 0xFF).toByte()

        // After x and y the offset is 8, so skipping 20 lands on byte 28 for the width.
        offset += 20 // 跳过 0x08 ~ 0x1B，因为没有

        //        spin相关属性，未用到全填充 0xFF
        byteItem[offset++] = (width and 0xFF).toByte() // 宽
        byteItem[offset++] = (width shr 8 and 0xFF).toByte() // 宽

        byteItem[offset++] = (high and 0xFF).toByte() // 高
        byteItem[offset++] = (high shr 8 and 0xFF).toByte() // 高

        val startPositionBytes = TypeConversion.int2Bytes(startPosition)
        System.arraycopy(startPositionBytes, 0, byteItem, offset, startPositionBytes.size)
        offset += 4

        byteItem[offset++] = (spinCenterX and 0xFF).toByte()
        byteItem[offset++] = (spinCenterX shr 8 and 0xFF).toByte()

        byteItem[offset++] = (spinCenterY and 0xFF).toByte()
        byteItem[offset++] = (spinCenterY shr 8 and 0xFF).toByte()

        // Each record is appended in call order, and that order matches the sequence numbers.
        val itemDataTemp = itemData
        itemData = ByteArray(itemDataTemp.size + byteItem.size)
        System.arraycopy(itemDataTemp, 0, itemData, 0, itemDataTemp.size)
        System.arraycopy(byteItem, 0, itemData, itemDataTemp.size, byteItem.size)
    }

    // 设置指针表盘天气
    @Throws(IOException::class)
    fun setPointerDialWeather(rowX: Int, rowY: Int, width: Int, height: Int){
        // Four icons in a fixed order; the record's 4-image table follows that order.
        val fileNames = arrayOf("RoundDialItem/weather_sunny.png", "RoundDialItem/weather_cloudy.png", "RoundDialItem/weather_rain.png", "RoundDialItem/weather_snow.png")
        val byteTable = ByteArray(4 * 0x8)
        for (i in 0..3) {// 这里保存 4 张天气图片
            var offset = i * 8 // 每张图片占 8 字节 因此 * 8

            // Each icon's pixels start at the current end of dialData; the table entry stores that
            // offset.
            val imageIndex = dialData.size
            val inputStream = context.assets.open(fileNames[i])
            var numberBitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            numberBitmap = Utils.changeBitmapSize(numberBitmap, width, height)
            val numberByteWidth = numberBitmap.width
            val numberByteHigh = numberBitmap.height
            val numberByteData = TypeConversion.bitmap2RGB(numberBitmap)
            val dataTempNumber = dialData
            dialData = ByteArray(dataTempNumber.size + numberByteData.size)
            System.arraycopy(dataTempNumber, 0, dialData, 0, dataTempNumber.size)
            System.arraycopy(numberByteData, 0, dialData, imageIndex, numberByteData.size)

            byteTable[offset++] = (numberByteWidth and 0xFF).toByte()
            byteTable[offset++] = ((numberByteWidth shr 8) and 0xFF).toByte()
            byteTable[offset++] = (numberByteHigh and 0xFF).toByte()
            byteTable[offset++] = ((numberByteHigh shr 8) and 0xFF).toByte()
            val byteIndex = TypeConversion.int2Bytes(imageIndex)
            System.arraycopy(byteIndex, 0, byteTable, offset++, byteIndex.size)
        }
        val dialDataTemp = this.dialData
        // The table follows all four icons, and the VARIABLE item points at the table rather than
        // at the pixels.
        val imageIndex = dialDataTemp.size
        this.dialData = ByteArray(dialDataTemp.size + byteTable.size)
        System.arraycopy(dialDataTemp, 0, this.dialData, 0, dialDataTemp.size)
        System.arraycopy(byteTable, 0, dialData, imageIndex, byteTable.size)

        val item = DialItemBean(ItemType.ITEM_TYPE_WEATHER_ICON, imageIndex, rowX, rowY)
        item.variableImageCount = 4
        addVariableDialItem(item, false)
    }

    // 设置指针表盘电池
    @Throws(IOException::class)
    fun setDialBattery(rowX: Int, rowY: Int, width: Int, height: Int){
        // Seven battery images, 0 to 6, taken from the RoundDialItem assets whatever the screen
        // size. Same layout as setPointerDialWeather: pixels, then a 56-byte table.
        val byteTable = ByteArray(7 * 0x8)
        for (i in 0..6) {// 这里保存 0-6 7 张电池图片
            var offset = i * 8 // 每张图片占 8 字节 因此 * 8

            val imageIndex = dialData.size
            val inputStream = context.assets.open(String.format("RoundDialItem/pointer_battery_%s.png", i))
            var numberBitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            numberBitmap = Utils.changeBitmapSize(numberBitmap, width, height)

            val numberByteWidth = numberBitmap.width
            val numberByteHigh = numberBitmap.height
            val numberByteData = TypeConversion.bitmap2RGB(numberBitmap)
            val dataTempNumber = dialData
            dialData = ByteArray(dataTempNumber.size + numberByteData.size)
            System.arraycopy(dataTempNumber, 0, dialData, 0, dataTempNumber.size)
            System.arraycopy(numberByteData, 0, dialData, imageIndex, numberByteData.size)

            byteTable[offset++] = (numberByteWidth and 0xFF).toByte()
            byteTable[offset++] = ((numberByteWidth shr 8) and 0xFF).toByte()
            byteTable[offset++] = (numberByteHigh and 0xFF).toByte()
            byteTable[offset++] = ((numberByteHigh shr 8) and 0xFF).toByte()
            val byteIndex = TypeConversion.int2Bytes(imageIndex)
            System.arraycopy(byteIndex, 0, byteTable, offset++, byteIndex.size)
        }
        val dialDataTemp = this.dialData
        val imageIndex = dialDataTemp.size
        this.dialData = ByteArray(dialDataTemp.size + byteTable.size)
        System.arraycopy(dialDataTemp, 0, this.dialData, 0, dialDataTemp.size)
        System.arraycopy(byteTable, 0, dialData, imageIndex, byteTable.size)

        // Recorded as ITEM_TYPE_BAR with 7 images and no number flag.
        val item = DialItemBean(ItemType.ITEM_TYPE_BAR, imageIndex, rowX, rowY)
        item.variableImageCount = 7
        addVariableDialItem(item, false)
    }

    // 设置指针表盘中心图片
    @Throws(IOException::class)
    fun setPointerDialCenter(pointerType: Int){
        mode = 1
        // Centre cap position comes from the same pointer layout as the hands, again 1-based.
        val dialPointerBean = getPointerBeans()[pointerType - 1]
        val x = dialPointerBean.centerRowX
        val y = dialPointerBean.centerRowY
        val fileNames = if (screenWight == 360 && screenHigh == 360) "RoundDialItem/pointer_center_%s.png"
        else if (screenWight == 240 && screenHigh == 240) "dialItem/pointer_center_%s.png"
        else "RoundDialItem/pointer_center_228_%s.png"
        val inputStream = context.assets.open(String.format(fileNames, pointerType))
        val bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        val width = bitmap.width
        val high = bitmap.height
        val byteData = TypeConversion.bitmap2RGB(bitmap)
        val dialDataTemp = dialData
        val bytePointerIndex = dialDataTemp.size
        dialData = ByteArray(dialDataTemp.size + byteData.size)
        System.arraycopy(dialDataTemp, 0, dialData, 0, dialDataTemp.size)
        System.arraycopy(byteData, 0, dialData, bytePointerIndex, byteData.size)
        // The cap is a still ORDINARY item, not a rotating one.
        val item = DialItemBean(ItemType.ITEM_TYPE_NONE, bytePointerIndex, x, y)
        item.width = width
        item.high = high
        addDialItem(item)
    }

    /**
     * 构建 DialItem
     * @param dialItemBean DialItem 对象
     */
    fun addDialItem(dialItemBean: DialItemBean){
        // Writes a 48-byte ORDINARY record: style, sequence, type, x, y, then width at 28-29,
        // height at 30-31 and pixel offset at 32-35. The rest stays 0xFF.
        var x = dialItemBean.rowX
        var y = dialItemBean.rowY
        val startPosition = dialItemBean.startPosition
        val width = dialItemBean.width
        val high = dialItemBean.high
        val itemType = dialItemBean.itemType

        // On a 228x228 screen every ORDINARY item moves right by 6 and down by 12; other sizes
        // keep the given position.
        if (screenWight == 228 && screenHigh == 228){
            x += 6
            y += 12
        }

        val byteItem = ByteArray(48)
        Arrays.fill(byteItem, 0xFF.toByte())
        val styleIndex: Int = Style.ORDINARY.ordinal
        val itemTypeIndex: Int = itemType.ordinal
        var offset = 0
        byteItem[offset++] = styleIndex.toByte() // 样式
        byteItem[offset++] = (itemSeq++).toByte() // 在有效控件序号  如第 10 个控件则值为 10
        byteItem[offset++] = (itemTypeIndex and 0xFF).toByte() // itemType
        byteItem[offset++] = (itemTypeIndex shr 8 and 0xFF).toByte() // itemType
        byteItem[offset++] = (x and 0xFF).toByte()
        byteItem[offset++] = (x shr 8 and 0xFF).toByte() // left
        byteItem[offset++] = (y and 0xFF).toByte()
        byteItem[offset++] = (y shr 8 and 0xFF).toByte() // top
        // Offset goes from 8 to 28, leaving bytes 8-27 at 0xFF.
        offset += 20 // 跳过 0x08 ~ 0x1B，因为没有
        byteItem[offset++] = (width and 0xFF).toByte()
        byteItem[offset++] = (width shr 8 and 0xFF).toByte() // 宽
        byteItem[offset++] = (high and 0xFF).toByte()
        byteItem[offset++] = (high shr 8 and 0xFF).toByte() // 高
        val startPositionBytes = TypeConversion.int2Bytes(startPosition)
        System.arraycopy(startPositionBytes, 0, byteItem, offset, startPositionBytes.size)
        offset += 4
        val itemDataTemp = itemData
        itemData = ByteArray(itemDataTemp.size + byteItem.size)
        System.arraycopy(itemDataTemp, 0, itemData, 0, itemDataTemp.size)
        System.arraycopy(byteItem, 0, itemData, itemDataTemp.size, byteItem.size)
    }

    /**
     * 构建 DialItem
     * @param dialItemBean DialItem 对象
     */
    fun addVariableDialItem(dialItemBean: DialItemBean, isNumber: Boolean){
        // Writes a 48-byte VARIABLE record whose start position points at a table of 8-byte image
        // entries, not at pixel data.
        var x = dialItemBean.rowX
        var y = dialItemBean.rowY
        val startPosition = dialItemBean.startPosition
        val imageCount = dialItemBean.variableImageCount // 图片数量
        val itemType = dialItemBean.itemType

        // Same 228x228 shift of +6, +12 as for ORDINARY items.
        if (screenWight == 228 && screenHigh == 228){
            x += 6
            y += 12
        }

        val byteItem = ByteArray(48)
        Arrays.fill(byteItem, 0xFF.toByte())
        val styleIndex: Int = Style.VARIABLE.ordinal
        val itemTypeIndex: Int = itemType.ordinal
        var offset = 0
        byteItem[offset++] = styleIndex.toByte() // 样式
        byteItem[offset++] = (itemSeq++).toByte() // 在有效控件序号  如第 10 个控件则值为 10

        byteItem[offset++] = (itemTypeIndex and 0xFF).toByte() // itemType
        byteItem[offset++] = (itemTypeIndex shr 8 and 0xFF).toByte() // itemType

        byteItem[offset++] = (x and 0xFF).toByte()
        byteItem[offset++] = (x shr 8 and 0xFF).toByte() // left

        byteItem[offset++] = (y and 0xFF).toByte()
        byteItem[offset++] = (y shr 8 and 0xFF).toByte() // top
        // Offset goes from 8 to 27, so the image count sits at byte 27 and the table offset at
        // 28-31.
        offset += 19

        // Stored as one byte, so counts above 255 would wrap; the callers shown use 4, 7, 12 and
        // 17.
        byteItem[offset++] = imageCount.toByte() // 时钟、分钟相关图片数量 从 0x XX 开始数 共有 XX 张

        val startPositionBytes = TypeConversion.int2Bytes(startPosition)
        System.arraycopy(startPositionBytes, 0, byteItem, offset, startPositionBytes.size)
        offset += 4

        // A colour of 0 leaves bytes 32-33 at 0xFF. Otherwise the low 16 bits of the raw value are
        // stored, low byte first.
        val textColor = dialItemBean.textColor
        if (textColor != 0){
            byteItem[offset++] = (textColor and 0xFF).toByte()
            byteItem[offset++] = (textColor shr 8).toByte()
        }

        // Byte 34 is 1 for general numbers and stays 0xFF otherwise.
        if (isNumber){
            byteItem[34] = 1 // 是为通用数字
        }

        val itemDataTemp = itemData
        itemData = ByteArray(itemDataTemp.size + byteItem.size)
        System.arraycopy(itemDataTemp, 0, itemData, 0, itemDataTemp.size)
        System.arraycopy(byteItem, 0, itemData, itemDataTemp.size, byteItem.size)
    }

    /**
     * 构建字符 DialItem
     * @param dialTextItemBean DialItem 对象
     */
    fun addTextDialItem(dialTextItemBean: SquareDialDesign.DialItemBean){
        // Writes a 48-byte TEXT record. It has no image and no start position: background at byte
        // 24, byte 28 set to 0, and the RGB565 text colour at 36-37.
        var x = dialTextItemBean.rowX
        var y = dialTextItemBean.rowY
        val itemType = dialTextItemBean.itemType

        // Text items get the same 228x228 shift of +6, +12.
        if (screenWight == 228 && screenHigh == 228){
            x += 6
            y += 12
        }

        val byteItem = ByteArray(48)
        Arrays.fill(byteItem, 0xFF.toByte())
        // The style byte comes from SquareDialDesign.Style, not from this class's Style enum.
        val styleIndex = SquareDialDesign.Style.TEXT.ordinal
        val itemTypeIndex: Int = itemType.ordinal
        var offset = 0

        byteItem[offset++] = styleIndex.toByte() // 样式
        byteItem[offset++] = (itemSeq++).toByte() // 在有效控件序号  如第 10 个控件则值为 10

        byteItem[offset++] = (itemTypeIndex and 0xFF).toByte() // itemType
        byteItem[offset++] = (itemTypeIndex shr 8 and 0xFF).toByte() // itemType

        byteItem[offset++] = (x and 0xFF).toByte()
        byteItem[offset++] = (x shr 8 and 0xFF).toByte() // left

        byteItem[offset++] = (y and 0xFF).toByte()
        byteItem[offset++] = (y shr 8 and 0xFF).toByte() // top
        offset += 16 // 跳过 0x08 ~ 0x17，因为没有

        // 加背景颜色
        byteItem[offset++] = 0

        offset += 3 // 跳过 0x19 ~ 0x1B
        // Byte 28; bytes 25-27 stay 0xFF.
        byteItem[offset++] = 0 // 打开颜色

        // Moves from byte 29 to byte 36 for the colour.
        offset += 7 // 跳过 0x1D ~ 0x23

        // 加字体颜色
        val textColor = dialTextItemBean.textColor
        val textColorRGB = convertColor(textColor) // 字体颜色 RGB565

        byteItem[offset++] = (textColorRGB and 0xFF).toByte()
        // Low byte first. shr 8 on a value of at most 16 bits leaves only the high byte.
        byteItem[offset++] = (textColorRGB shr 8).toByte()

        val itemDataTemp = itemData
        itemData = ByteArray(itemDataTemp.size + byteItem.size)
        System.arraycopy(itemDataTemp, 0, itemData, 0, itemDataTemp.size)
        System.arraycopy(byteItem, 0, itemData, itemDataTemp.size, byteItem.size)
    }

    // 颜色转换 ARGB8888 -> RGB565
    fun convertColor(color: Int): Int{
        // Keeps the top 5 bits of red (bits 19-23), the top 6 of green (10-15) and the top 5 of
        // blue (3-7). Alpha is dropped, and the masks remove any sign bits left by the shift.
        val colorR = color shr 19 and 0x1F
        val colorG = color shr 10 and 0x3F
        val colorB = color shr 3 and 0x1F

        // Packs as RRRRRGGGGGGBBBBB, e.g. 0xFFFF8000 gives R 31, G 32, B 0, so 0xF800 | 0x0400 =
        // 0xFC00.
        return (colorR shl 11) or (colorG shl 5) or colorB
    }

    /**
     * The ordinal is written as the first byte of each record (ORDINARY 0, VARIABLE 1, SPIN 2), so
     * reordering the entries changes the file bytes.
     */
    enum class Style {
        ORDINARY, VARIABLE, SPIN, PROGRESS1, PROGRESS2, TEXT;
    }

    /**
     * Input for the add*Item methods. startPosition is an absolute offset in dialData; width, high
     * and the spin centre apply to ORDINARY and SPIN records, and textColor and variableImageCount
     * apply to VARIABLE records.
     */
    data class DialItemBean(
        val itemType: ItemType,
        val startPosition: Int, // item 数据开始位置
        val rowX: Int,
        val rowY: Int,
        var width: Int = 0,
        var high: Int = 0,
        var spinCenterX: Int = 0,
        var spinCenterY: Int = 0,
        var textColor: Int = 0,
        var variableImageCount: Int = 0,
    )

    /**
     * Top-left positions of the hour, minute and second hand bitmaps and of the centre cap for one
     * pointer style, read by the pointer setters.
     */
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
