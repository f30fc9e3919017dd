/*
 * Builds a binary dial image in memory by growing one byte array, dialData, that starts as a
 * 64-byte header placeholder followed by the converted preview bitmap. Each set* call appends
 * asset bytes, such as images, lookup tables or the font, at the current end of dialData. Most
 * set* calls also queue a 48-byte item record in itemData through one of the append*Item helpers,
 * and that record points back at the asset's offset. makefile must run last: it appends the queued
 * item table, computes a CRC32 over everything after the header, and writes the header fields into
 * the first 64 bytes. Screen width and height pick pointer coordinates and asset file names, and
 * platform code "100" stores extra alpha bytes and a per-item flag.
 */
package com.dradanor.oplayerlib.sdk.dial

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.dradanor.oplayerlib.utils.ImageCacheUtils
import com.dradanor.oplayerlib.utils.TypeConversion
import com.dradanor.oplayerlib.utils.Utils

import java.io.IOException
import java.util.zip.CRC32

/**
 * Description: 表盘编辑生成表盘 byte 数组
 */
class RoundDialDesignBytes(
        previewBitmap: Bitmap,
        screenWight: Int,
        screenHigh: Int,
        platformCode: String,
        sContext: Context
) {

    /**
     * Running index of queued item records, bumped by each append*Item call. Its low byte goes
     * into each record's byte 1 and its low 16 bits into header bytes 44–45 as the record count.
     */
    private var itemCounter: Int = 0
    /**
     * Absolute offset in dialData where the font block starts. It stays 0 unless setDialFont ran,
     * and makefile writes it into header bytes 40–43.
     */
    private var fontOffset: Int = 0
    /**
     * Offset of the hour digit lookup table written by setNumberDialNumberIcon(minute = false). It
     * stays 0 until then, and setNumberDialNumber uses that 0 as its "not set" check.
     */
    private var hourNumberOffset: Int = 0
    /**
     * Minute counterpart of hourNumberOffset, set by setNumberDialNumberIcon(minute = true).
     */
    private var minuteNumberOffset: Int = 0
    /**
     * Offset of the lookup table built by setNumberImage. setElementNumberValue refuses to add an
     * item while it is still 0.
     */
    private var numberImageOffset: Int = 0
    /**
     * Written into header bytes 48–49. setNumberDialNumberIcon sets it to 0 and every pointer
     * method sets it to 1, so the call made last decides the value.
     */
    private var dialVersion: Int = 1 // 表盘版本

    // 表盘格式
    private var headerSize: Int = 64 //文件头大小
    /**
     * Copies of the last hour and minute digit tables. Each is 136 bytes, room for 17 entries of 8
     * bytes, and the same bytes are also appended to dialData.
     */
    private val hourNumberTable = ByteArray(136) //136字节表头
    private val minuteNumberTable: ByteArray = ByteArray(136) //136字节表头
    /**
     * Queued 48-byte item records. They stay outside dialData until makefile appends them after
     * all assets, so asset offsets never shift because of items.
     */
    private var itemData = ByteArray(0)
    /**
     * The growing output buffer. Its first headerSize bytes are zeros until makefile overwrites
     * them, and every set* method records "dialData.size before appending" as the offset of what
     * it adds.
     */
    private var dialData: ByteArray = ByteArray(headerSize)

    private var previewWidth: Int = 0
    private var previewHeight: Int = 0
    /**
     * Computed from the preview's pixel count, not from the length of the converted data, and
     * stored in header bytes 32–35.
     */
    private var previewByteSize: Int = 0
    private var dataLength: Int = 0

    val screenWight: Int
    val screenHigh: Int
    val sContext: Context
    val platformCode: String

    init {
        this.screenWight = screenWight
        this.screenHigh = screenHigh
        this.platformCode = platformCode
        this.sContext = sContext

        previewWidth = previewBitmap.width
        previewHeight = previewBitmap.height
        // Two bytes per pixel. For example, a 240×240 preview gives 240*240*2 = 115200.
        previewByteSize = previewWidth * previewHeight * 2

        // The converted preview goes right after the 64-byte header, so its offset always equals
        // headerSize. makefile relies on this when it writes headerSize into header bytes 28–31 as
        // the preview position.
        var previewData = TypeConversion.bitmap2RGB(previewBitmap)
        val tmpDialData1 = dialData
        dialData = ByteArray(dialData.size + previewData.size)
        System.arraycopy(tmpDialData1, 0, dialData, 0, tmpDialData1.size)
        System.arraycopy(previewData, 0, dialData, headerSize, previewData.size)
        dataLength = dialData.size


    }

    /**
     * Returns six DialPointerBean entries for the current screen, chosen by exact width and
     * height. Each entry holds the hour, minute and second hand positions and the centre-cap
     * position, in that field order. Callers index the list with pointerType, so only 0–5 are
     * valid, and any other value throws IndexOutOfBoundsException. A fresh list is built on every
     * call.
     */
    private fun getPointerBeans(): MutableList<DialPointerBean> {
        // For example, on 360×360 pointer style 0 puts the hour image at (168, 77), the minute
        // image at (168, 39), the second image at (177, 14) and the centre cap at (171, 171).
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
        } else if (screenWight == 172 && screenHigh == 320) {
            mutableListOf(
                    DialPointerBean(79, 109, 79, 85, 83, 80, 81, 155),
                    DialPointerBean(82, 101, 82, 83, 81, 79, 80, 154),
                    DialPointerBean(79, 103, 79, 85, 83, 79, 79, 153),
                    DialPointerBean(78, 102, 78, 83, 82, 78, 81, 155),
                    DialPointerBean(78, 100, 78, 79, 81, 79, 80, 154),
                    DialPointerBean(78, 98, 78, 80, 83, 79, 80, 154)
            )
        } else if (screenWight == 240 && screenHigh == 280) {
            mutableListOf(
                    DialPointerBean(110, 56, 110, 33, 112, 26, 112, 132),
                    DialPointerBean(114, 56, 114, 28, 113, 23, 112, 132),
                    DialPointerBean(110, 46, 110, 28, 117, 23, 112, 132),
                    DialPointerBean(110, 57, 108, 36, 113, 22, 113, 133),
                    DialPointerBean(110, 52, 109, 23, 113, 21, 111, 131),
                    DialPointerBean(108, 49, 108, 27, 117, 21, 112, 132)
            )
        } else if (screenWight == 240 && (screenHigh == 286 || screenHigh == 284)) {
            mutableListOf(
                    DialPointerBean(110, 59, 110, 36, 112, 29, 112, 135),
                    DialPointerBean(114, 59, 114, 31, 113, 26, 112, 135),
                    DialPointerBean(110, 49, 110, 31, 117, 26, 112, 135),
                    DialPointerBean(110, 60, 108, 39, 113, 25, 113, 136),
                    DialPointerBean(110, 55, 109, 26, 113, 24, 111, 134),
                    DialPointerBean(108, 52, 108, 30, 117, 24, 112, 135)
            )
        } else if (screenWight == 312 && screenHigh == 312) {
            mutableListOf(
                    DialPointerBean(146, 59, 146, 20, 153, 10, 148, 148),
                    DialPointerBean(146, 59, 146, 20, 153, 10, 148, 148),
                    DialPointerBean(146, 59, 146, 20, 153, 10, 148, 148),
                    DialPointerBean(147, 59, 147, 20, 153, 10, 146, 146),
                    DialPointerBean(145, 59, 145, 20, 153, 10, 148, 148),
                    DialPointerBean(144, 59, 144, 20, 147, 10, 148, 148)
            )
        } else if (screenWight == 466 && screenHigh == 466) {
            mutableListOf(
                    DialPointerBean(219, 100, 219, 42, 229, 20, 222, 222),
                    DialPointerBean(219, 100, 219, 42, 229, 20, 222, 222),
                    DialPointerBean(219, 100, 219, 42, 229, 20, 222, 222),
                    DialPointerBean(223, 80, 223, 32, 229, 22, 220, 220),
                    DialPointerBean(219, 90, 219, 25, 229, 22, 223, 223),
                    DialPointerBean(218, 102, 218, 37, 222, 22, 226, 226)
            )
        } else if (screenWight == 410 && screenHigh == 502) {
            mutableListOf(
                    DialPointerBean(112, 125, 149, 88, 189, 58, 196, 242),
                    DialPointerBean(121, 122, 165, 78, 180, 61, 196, 242),
                    DialPointerBean(107, 130, 159, 78, 179, 68, 196, 242),
                    DialPointerBean(96, 140, 156, 80, 199, 60, 196, 242),
                    DialPointerBean(111, 122, 162, 70, 182, 59, 193, 239),
                    DialPointerBean(111, 123, 159, 75, 188, 59, 197, 243)
            )
        } else if (screenWight == 320 && screenHigh == 386 || screenWight == 320 && screenHigh == 385) {
            mutableListOf(
                    DialPointerBean(88, 93, 117, 64, 147, 41, 153, 185),
                    DialPointerBean(94, 91, 129, 56, 137, 47, 153, 185),
                    DialPointerBean(85, 96, 125, 56, 141, 47, 153, 185),
                    DialPointerBean(65, 105, 122, 58, 141, 44, 153, 185),
                    DialPointerBean(86, 91, 127, 50, 142, 42, 151, 183),
                    DialPointerBean(88, 91, 125, 54, 146, 42, 153, 185)
            )
        } else if (screenWight == 390 && screenHigh == 390) {
            mutableListOf(
                    DialPointerBean(100, 84, 158, 35, 146, 41, 185, 185),
                    DialPointerBean(100, 84, 158, 35, 146, 41, 185, 185),
                    DialPointerBean(100, 84, 158, 35, 146, 41, 185, 185),
                    DialPointerBean(118, 67, 159, 26, 146, 41, 184, 184),
                    DialPointerBean(108, 75, 162, 21, 146, 41, 186, 186),
                    DialPointerBean(97, 85, 151, 31, 140, 47, 189, 189)
            )
        } else if (screenWight == 390 && screenHigh == 450) {
            mutableListOf(
                    DialPointerBean(106, 106, 141, 71, 179, 42, 187, 217),
                    DialPointerBean(116, 102, 158, 60, 127, 66, 187, 217),
                    DialPointerBean(102, 110, 152, 60, 127, 77, 187, 217),
                    DialPointerBean(92, 119, 92, 119, 126, 92, 187, 217),
                    DialPointerBean(105, 103, 144, 56, 124, 102, 184, 214),
                    DialPointerBean(105, 104, 148, 61, 144, 77, 187, 217)
            )
        } else {
            // Any size not matched above, 228×228 included, falls back to this list. The same
            // fallback picks the "_228_" asset names in the pointer methods.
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

    /**
     * 生成 dial 数据byte数组
     *
     * @param dialID
     * @return
     */
    fun makefile(dialID: Long): ByteArray {
        // Finishes the file and returns the whole buffer. After this, dialData holds the header,
        // the preview, the assets and then the item table. Each call appends the current itemData
        // again, so it is meant to run once, after all set* calls.
        val tmpData = dialData
        // This is the start of the item table about to be appended and goes into header bytes
        // 36–39, while the fontOffset field (the font block start) goes into bytes 40–43.
        val itemTableOffset = tmpData.size
        // Copies the old buffer and adds the item records at the end, leaving earlier offsets
        // unchanged.
        dialData = ByteArray(tmpData.size + itemData.size)
        System.arraycopy(tmpData, 0, dialData, 0, tmpData.size)
        System.arraycopy(itemData, 0, dialData, itemTableOffset, itemData.size)

        //生成crc校验值
        // The CRC covers everything after the 64-byte header: preview, assets, font and item
        // table. It is computed before the header is filled, so header contents never affect it.
        val crcInput = ByteArray(dialData.size - 64)
        System.arraycopy(dialData, 64, crcInput, 0, crcInput.size)
        // CRC32.value is a Long holding a 32-bit result, so toInt below keeps all of its bits.
        val crcValue = CRC32().run {
            this.update(crcInput, 0, crcInput.size)
            this.value
        }

        // The total length includes the 64 header bytes, the preview, the assets and the item
        // table.
        val length = dialData.size

        //填充文件头
        val headerData = ByteArray(headerSize) { _ -> 0xff.toByte() }
        // The header starts with every byte set to 0xFF, so any byte not written below stays 0xFF.
        // The CRC goes into bytes 0 onward.
        TypeConversion.int2Bytes(crcValue.toInt()).run {
            System.arraycopy(this, 0, headerData, 0, this.size)
        }
        // Fixed bytes 4–7 are written as given and are identical in every file this class
        // produces.
        headerData[4] = 0x4A
        headerData[5] = 0x4B
        headerData[6] = 0x44
        headerData[7] = 0x5A
        // Bytes 8 onward hold the total file length computed above.
        TypeConversion.int2Bytes(length).run {
            System.arraycopy(this, 0, headerData, 8, this.size)
        }
        headerData[12] = 64 // 文件头大小
        headerData[13] = 0
        headerData[14] = 1 // 版本
        headerData[15] = 0
        // Width and height are stored as 16-bit little-endian values, low byte first. For example,
        // a width of 360 (0x0168) gives byte 16 = 0x68 and byte 17 = 0x01.
        headerData[16] = (screenWight and 0xFF).toByte()
        headerData[17] = (screenWight shr 8 and 0xFF).toByte()
        headerData[18] = (screenHigh and 0xFF).toByte()
        headerData[19] = (screenHigh shr 8 and 0xFF).toByte()

        //dialId
        TypeConversion.long2Bytes(dialID).run {
            // The caller's dial id is written from byte 20 onward, and bytes 24–27 are set right
            // after it.
            System.arraycopy(this, 0, headerData, 20, this.size)
        }
        // The preview's own width and height, which may differ from the screen size, as 16-bit
        // little-endian values.
        headerData[24] = (previewWidth and 0xFF).toByte()
        headerData[25] = (previewWidth shr 8 and 0xFF).toByte()
        headerData[26] = (previewHeight and 0xFF).toByte()
        headerData[27] = (previewHeight shr 8 and 0xFF).toByte()

        //图片信息
        TypeConversion.int2Bytes(headerSize).run {
            // The preview data starts at headerSize because init placed it there.
            System.arraycopy(this, 0, headerData, 28, this.size)
        }
        TypeConversion.int2Bytes(previewByteSize).run {
            System.arraycopy(this, 0, headerData, 32, this.size)
        }

        //升级包信息
        TypeConversion.int2Bytes(itemTableOffset).run {
            // Start of the item table, which is the buffer size just before makefile appended
            // itemData.
            System.arraycopy(this, 0, headerData, 36, this.size)
        }

        //font数据信息
        TypeConversion.int2Bytes(this.fontOffset).run {
            // Stays 0 when no font block was added.
            System.arraycopy(this, 0, headerData, 40, this.size)
        }

        //table 信息
        headerData[44] = (itemCounter and 0xFF).toByte()
        // The record count goes into bytes 44–45 as 16 bits, and bytes 46–47 are cleared. For
        // example, 3 items give 44 = 3, 45 = 0.
        headerData[45] = (itemCounter shr 8 and 0xFF).toByte()
        headerData[46] = (0).toByte()
        headerData[47] = (0).toByte()

        //版本信息
        headerData[48] = (dialVersion and 0xFF).toByte()
        // Bytes 48–49 hold whatever dialVersion the last version-setting call left. Bytes 50–63
        // keep their 0xFF fill.
        headerData[49] = (dialVersion shr 8 and 0xFF).toByte()

        //把头部文件添加到列表
        System.arraycopy(headerData, 0, dialData, 0, headerData.size)

        // The 64-byte header now replaces the placeholder zeros at the front of the same buffer
        // that is returned.
        return dialData
    }

    /**
     * 添加表盘背景图片
     *
     * @return
     */
    fun setDialBG(bitmapBG: Bitmap): ByteArray {
        // Appends the background bitmap's converted data and queues an ORDINARY item at (0, 0)
        // with the image size. The item uses ITEM_TYPE_NONE and the background flag. It returns
        // the converted bytes that were appended.
        val offset = dialData.size
        val imageWidth = bitmapBG.width
        val imageHeight = bitmapBG.height
        val imageData = TypeConversion.bitmap2RGB(bitmapBG)
        val tmpDialData3 = dialData
        dialData = ByteArray(dialData.size + imageData.size)
        System.arraycopy(tmpDialData3, 0, dialData, 0, tmpDialData3.size)
        System.arraycopy(imageData, 0, dialData, offset, imageData.size)
        // With isBgImage = true, appendItem writes -1 (0xFF) instead of 1 into byte 26 on platform
        // "100".
        DialItemBean(DialDesignBytes.ItemType.ITEM_TYPE_NONE, offset, 0, 0).apply {
            this.width = imageWidth
            this.high = imageHeight
        }.run {
            appendItem(this, true)
        }
        return imageData
    }

    /**
     * 添加文字元素
     *
     * @param itemType
     * @param tintColor
     * @param rowX
     * @param rowY
     */
    fun setDialElementText(itemType: DialDesignBytes.ItemType, tintColor: Int, rowX: Int, rowY: Int) {
        // Adds no asset bytes. It only queues a TEXT record at (rowX, rowY) with the raw tint
        // colour, and appendTextItem converts that colour to RGB565 itself.
        DialDesignBytes.DialItemBean(itemType, 0, rowX, rowY).apply {
            this.textColor = tintColor
        }.run {
            appendTextItem(this)
        }
    }

    /**
     * 添加字库信息
     *
     */
    @Throws(IOException::class)
    fun setDialFont() {
        // Appends a block made of a 4-byte address word followed by the font asset's bytes, and
        // records the block start in fontOffset.
        fontOffset = dialData.size

        val fontStream = sContext.assets.open("dialItem/font_pithy_merge_4bit_18pt.bin")
        val fontBytes = TypeConversion.toByteArray(fontStream)

        // The address word holds fontOffset + 4, the position just past itself, where the font
        // bytes begin. For example, if the buffer is 200000 bytes long here, the word holds
        // 200004.
        val fontAddressBytes = TypeConversion.int2Bytes(fontOffset + 4)
        val tmpData = ByteArray(fontBytes.size + 4)
        System.arraycopy(fontAddressBytes, 0, tmpData, 0, fontAddressBytes.size)
        System.arraycopy(fontBytes, 0, tmpData, fontAddressBytes.size, fontBytes.size)

        val tmpData1 = dialData
        dialData = ByteArray(dialData.size + tmpData.size)
        System.arraycopy(tmpData1, 0, dialData, 0, tmpData1.size)
        System.arraycopy(tmpData, 0, dialData, tmpData1.size, tmpData.size)
    }

    /**
     * 添加表盘值图片背景
     *
     * @param itemType
     * @param rowX
     * @param rowY
     * @param tintColor
     */
    fun setElementNumberValue(itemType: DialDesignBytes.ItemType, rowX: Int, rowY: Int, tintColor: Int) {
        // Queues a VARIABLE item that points at the table built by setNumberImage. If
        // setNumberImage has not run, the offset is still 0, so it only prints a message and
        // queues nothing.
        if (numberImageOffset != 0) {
            DialItemBean(itemType, numberImageOffset, rowX, rowY).apply {
                // 17 matches the 136-byte table at 8 bytes per entry. The colour is converted to
                // RGB565 before appendNumberItem stores its two bytes, and hasAlpha = true makes
                // byte 26 equal 2 on platform "100".
                this.variableImageCount = 17
                this.textColor = colorToRgb565(tintColor)
            }.run {
                appendNumberItem(this, false, true)
            }
        } else {
            println("itemBelowNumStarPosition of value is Error !!!!")
        }
    }

    /**
     * 添加时分数字表盘
     *
     * @param itemType
     * @param minute
     * @param rowX
     * @param rowY
     */
    @Throws(Exception::class)
    fun setNumberDialNumber(itemType: DialDesignBytes.ItemType, minute: Boolean, rowX: Int, rowY: Int) {
        // Picks the hour or minute table written by setNumberDialNumberIcon.
        val offset = if (minute) minuteNumberOffset else hourNumberOffset
        // Every table offset is past the 64-byte header and the preview, so 0 can only mean the
        // table was never built. In that case the method throws and queues nothing.
        if (offset == 0) {
            throw Exception("未设置数字表盘可变图片‘时’或‘分’");
        }
        DialItemBean(itemType, offset, rowX, rowY).apply {
            this.variableImageCount = 17
        }.run {
            appendNumberItem(this, false)
        }
    }

    /**
     * 添加时分数字表盘图片
     *
     * @param minute
     * @param tintColor
     * @param width
     * @param height
     */
    @Throws(IOException::class)
    fun setNumberDialNumberIcon(minute: Boolean, tintColor: Int, width: Int, height: Int) {
        // Loads the ten digit images number_0 to number_9 and appends each one's data. It then
        // appends a 136-byte lookup table and remembers the table's offset as the hour or minute
        // table, depending on minute.
        dialVersion = 0
        // Ten entries of 8 bytes use the first 80 bytes. The remaining 56 bytes stay 0xFF.
        val imageTable = ByteArray(136) { _ -> 0xFF.toByte() }
        for (i in 0..9) {
            val index = i * 8
            val offset = dialData.size
            val iconName = String.format("dialItem/number_%s.png", i)
            val iconStream = sContext.assets.open(iconName)
            var bitmap = BitmapFactory.decodeStream(iconStream)
            iconStream.close()

            if (tintColor != 0) {
                // The tint is applied before resizing, and a tint of 0 means the original colours
                // are kept.
                bitmap = Utils.makeTintBitmap(bitmap, tintColor)
            }

            bitmap = Utils.changeBitmapSize(bitmap, width, height)

            val iconWidth = bitmap.width
            val iconHeight = bitmap.height
            val tmpDialData = dialData

            // On platform "100", an alpha block is stored right after the colour data of each
            // image. The table records only the start offset.
            if (platformCode.equals("100")) {
                val RGB565Data = TypeConversion.bitmap2RGBL(bitmap)
                val alphaData = TypeConversion.getBitmapAlpha(bitmap)

                dialData = ByteArray(tmpDialData.size + RGB565Data.size + alphaData.size)
                System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
                System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
                System.arraycopy(alphaData, 0, dialData, offset + RGB565Data.size, alphaData.size)
            } else {
                val RGB565Data = TypeConversion.bitmap2RGB(bitmap)
                dialData = ByteArray(tmpDialData.size + RGB565Data.size)
                System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
                System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
            }

            // Each 8-byte entry is width (16-bit LE), height (16-bit LE), then the image offset
            // from int2Bytes. For example, digit 3 occupies bytes 24–31 of the table.
            imageTable[index] = (iconWidth and 0xFF).toByte()
            imageTable[index + 1] = (iconWidth shr 8 and 0xFF).toByte()
            imageTable[index + 2] = (iconHeight and 0xFF).toByte()
            imageTable[index + 3] = (iconHeight shr 8 and 0xFF).toByte()

            TypeConversion.int2Bytes(offset).run {
                System.arraycopy(this, 0, imageTable, index + 4, this.size)
            }
        }

        // The table starts right after the tenth digit image, and that position becomes the hour
        // or minute offset.
        val offset = dialData.size
        if (minute) {
            System.arraycopy(imageTable, 0, minuteNumberTable, 0, 136)
            minuteNumberOffset = offset
        } else {
            System.arraycopy(imageTable, 0, hourNumberTable, 0, 136)
            hourNumberOffset = offset
        }

        val tmpDialData = dialData
        dialData = ByteArray(tmpDialData.size + imageTable.size)
        System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
        System.arraycopy(imageTable, 0, dialData, offset, imageTable.size)
    }

    /**
     * 添加表盘时针
     *
     * @param pointerType
     */
    @Throws(IOException::class)
    fun setPointerDialHourHand(pointerType: Int) {
        // Appends the hour hand image for pointerType and queues a SPIN record. The record has
        // type ITEM_TYPE_ROT_HOUR, the image position from getPointerBeans and the rotation centre
        // at the screen middle.
        dialVersion = 1
        //偏移量
        val offset = dialData.size
        // Throws IndexOutOfBoundsException unless pointerType is 0–5.
        val pointerBean = getPointerBeans()[pointerType]
        //时针的x和y位置
        val hourRowX = pointerBean.hourRowX
        val hourRowY = pointerBean.hourRowY
        //图片x和y中心点位置
        val centerX = screenWight / 2
        val centerY = screenHigh / 2

        val hourPath: String =
            if (screenWight == 360 && screenHigh == 360)
                "RoundDialItem/pointer_hour_hand_%s.png"
            else if (screenWight == 240 && screenHigh == 240)
                "dialItem/pointer_hour_hand_%s.png"
            else if (screenWight == 172 && screenHigh == 320)
                "dialItem/pointer_hour_hand_%s_172_320.png"

            else if (screenWight == 240 && screenHigh == 280)
                "dialItem/pointer_hour_hand_%s.png"
            else if (screenWight == 240 && (screenHigh == 286 || screenHigh == 284))
                "dialItem/pointer_hour_hand_%s.png"
            else if (screenWight == 410 && screenHigh == 502)
                "dialItem/pointer_hour_hand_410_502_%s.png"
            else if (screenWight == 320 && screenHigh == 386 || screenWight == 320 && screenHigh == 385)
                "dialItem/pointer_hour_hand_%s_320_385.png"
            else if (screenWight == 312 && screenHigh == 312)
                "RoundDialItem/pointer_hour_hand_312_%s.png"
            else if (screenWight == 466 && screenHigh == 466)
                "RoundDialItem/pointer_hour_hand_466_%s.png"
            else if (screenWight == 390 && screenHigh == 390)
                "RoundDialItem/pointer_hour_hand_390_%s.png"
            else if (screenWight == 390 && screenHigh == 450)
                "dialItem/pointer_hour_%s_390_450.png"
            else
                "RoundDialItem/pointer_hour_hand_228_%s.png"

        /**
         * 时针图片
         */
        //时针图片编号
        val pointerPic = pointerType + 1
        // Asset numbers start at 1. For example, pointerType 0 on 360×360 opens
        // RoundDialItem/pointer_hour_hand_1.png.
        val pointerHourHandPath = String.format(hourPath, pointerPic)
        val tmpDialData = dialData
        val pointerInputStream = sContext.assets.open(pointerHourHandPath)
        val pointerBitmap = BitmapFactory.decodeStream(pointerInputStream)
        pointerInputStream.close()

        val width = pointerBitmap.width
        val height = pointerBitmap.height

        // The data layout is the same as in the other image methods: colour data, plus an alpha
        // block after it on platform "100", all at offset.
        if (platformCode.equals("100")) {
            val RGB565Data = TypeConversion.bitmap2RGBL(pointerBitmap)
            val alphaData = TypeConversion.getBitmapAlpha(pointerBitmap)

            dialData = ByteArray(tmpDialData.size + RGB565Data.size + alphaData.size)
            System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
            System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
            System.arraycopy(alphaData, 0, dialData, offset + RGB565Data.size, alphaData.size)
        } else {
            val RGB565Data = TypeConversion.bitmap2RGB(pointerBitmap)
            dialData = ByteArray(tmpDialData.size + RGB565Data.size)
            System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
            System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
        }


        // The width and height come from the decoded bitmap, with no resizing.
        DialItemBean(
            DialDesignBytes.ItemType.ITEM_TYPE_ROT_HOUR,
            offset,
            hourRowX,
            hourRowY
        ).apply {
            this.width = width
            this.high = height
            this.spinCenterX = centerX
            this.spinCenterY = centerY
        }.run {
            appendSpinItem(this)
        }
    }

    /**
     * 添加表盘分针
     *
     * @param pointerType
     */
    @Throws(IOException::class)
    fun setPointerDialMinuteHand(pointerType: Int) {
        // Works like setPointerDialHourHand but uses the minute coordinates, the minute assets and
        // ITEM_TYPE_ROT_MIN.
        dialVersion = 1
        val offset = dialData.size
        val pointerBean = getPointerBeans()[pointerType]
        val minuteRowX = pointerBean.minuteRowX
        val minuteRowY = pointerBean.minuteRowY

        //图片x和y中心点位置
        val centerX = screenWight / 2
        val centerY = screenHigh / 2

        val minutePath: String =
            if (screenWight == 360 && screenHigh == 360)
                "RoundDialItem/pointer_minute_hand_%s.png"
            else if (screenWight == 240 && screenHigh == 240)
                "dialItem/pointer_minute_hand_%s.png"
            else if (screenWight == 172 && screenHigh == 320)
                "dialItem/pointer_minute_hand_%s_172_320.png"

            else if (screenWight == 240 && screenHigh == 280)
                "dialItem/pointer_minute_hand_%s.png"
            else if (screenWight == 240 && (screenHigh == 286 || screenHigh == 284))
                "dialItem/pointer_minute_hand_%s.png"
            else if (screenWight == 410 && screenHigh == 502)
                "dialItem/pointer_minute_hand_410_502_%s.png"
            else if (screenWight == 320 && screenHigh == 386 || screenWight == 320 && screenHigh == 385)
                "dialItem/pointer_minute_hand_%s_320_385.png"
            else if (screenWight == 312 && screenHigh == 312)
                "RoundDialItem/pointer_minute_hand_312_%s.png"
            else if (screenWight == 466 && screenHigh == 466)
                "RoundDialItem/pointer_minute_hand_466_%s.png"
            else if (screenWight == 390 && screenHigh == 390)
                "RoundDialItem/pointer_minute_hand_390_%s.png"
            else if (screenWight == 390 && screenHigh == 450)
                "dialItem/pointer_minute_%s_390_450.png"
            else
                "RoundDialItem/pointer_minute_hand_228_%s.png"

        /**
         * 分针图片
         */
        val pointerPic = pointerType + 1
        val pointerMinuteHandPath = String.format(minutePath, pointerPic)
        val tmpData = dialData
        val pointerInputStream = sContext.assets.open(pointerMinuteHandPath)
        val pointerBitmap = BitmapFactory.decodeStream(pointerInputStream)
        pointerInputStream.close()

        val width = pointerBitmap.width
        val height = pointerBitmap.height

        if (platformCode.equals("100")) {
            val RGB565Data = TypeConversion.bitmap2RGBL(pointerBitmap)
            val alphaData = TypeConversion.getBitmapAlpha(pointerBitmap)

            dialData = ByteArray(tmpData.size + RGB565Data.size + alphaData.size)
            System.arraycopy(tmpData, 0, dialData, 0, tmpData.size)
            System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
            System.arraycopy(alphaData, 0, dialData, offset + RGB565Data.size, alphaData.size)
        } else {
            val RGB565Data = TypeConversion.bitmap2RGB(pointerBitmap)
            dialData = ByteArray(tmpData.size + RGB565Data.size)
            System.arraycopy(tmpData, 0, dialData, 0, tmpData.size)
            System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
        }

        DialItemBean(
            DialDesignBytes.ItemType.ITEM_TYPE_ROT_MIN,
            offset,
            minuteRowX,
            minuteRowY
        ).apply {
            this.width = width
            this.high = height
            this.spinCenterX = centerX
            this.spinCenterY = centerY
        }.run {
            appendSpinItem(this)
        }
    }

    /**
     * 添加表盘秒针
     *
     * @param pointerType
     */
    @Throws(IOException::class)
    fun setPointerDialSecondHand(pointerType: Int, tintColor: Int) {
        // Works like the hour hand, with the second-hand assets and ITEM_TYPE_ROT_SEC. It also
        // optionally tints the image, and it ends by adding the centre cap.
        dialVersion = 1
        //偏移量
        val offset = dialData.size
        val pointerBean = getPointerBeans()[pointerType]
        //秒针的x和y位置
        val secondRowX = pointerBean.secondRowX
        val secondRowY = pointerBean.secondRowY
        //图片x和y中心点位置
        val centerX = screenWight / 2
        val centerY = screenHigh / 2

        val secondPath: String =
            if (screenWight == 360 && screenHigh == 360)
                "RoundDialItem/pointer_second_hand_%s.png"
            else if (screenWight == 240 && screenHigh == 240)
                "dialItem/pointer_second_hand_%s.png"
            else if (screenWight == 172 && screenHigh == 320)
                "dialItem/pointer_second_hand_%s_172_320.png"

            else if (screenWight == 240 && screenHigh == 280)
                "dialItem/pointer_second_hand_%s.png"
            else if (screenWight == 240 && (screenHigh == 286 || screenHigh == 284))
                "dialItem/pointer_second_hand_%s.png"
            else if (screenWight == 410 && screenHigh == 502)
                "dialItem/pointer_second_hand_410_502_%s.png"
            else if (screenWight == 320 && screenHigh == 386 || screenWight == 320 && screenHigh == 385)
                "dialItem/pointer_second_hand_%s_320_385.png"
            else if (screenWight == 390 && screenHigh == 450)
                "dialItem/pointer_second_%s_390_450.png"
            else if (screenWight == 312 && screenHigh == 312)
                "RoundDialItem/pointer_second_hand_312_%s.png"
            else if (screenWight == 466 && screenHigh == 466)
                "RoundDialItem/pointer_second_hand_466_%s.png"
            else if (screenWight == 390 && screenHigh == 390)
                "RoundDialItem/pointer_second_hand_390_%s.png"
            else
                "RoundDialItem/pointer_second_hand_228_%s.png"

        /**
         * 秒针图片
         */
        val pointerPic = pointerType + 1

        val pointerSecondHandPath = String.format(secondPath, pointerPic)
        val tmpDialData = dialData
        val pointerInputStream = sContext.assets.open(pointerSecondHandPath)
        var pointerBitmap = BitmapFactory.decodeStream(pointerInputStream)
        pointerInputStream.close()

        // A tint of 0 keeps the asset's original colours.
        if (tintColor != 0) {
            pointerBitmap = Utils.makeTintBitmap(pointerBitmap, tintColor)
        }

        val width = pointerBitmap.width
        val height = pointerBitmap.height


        if (platformCode.equals("100")) {
            val RGB565Data = TypeConversion.bitmap2RGBL(pointerBitmap)
            val alphaData = TypeConversion.getBitmapAlpha(pointerBitmap)

            dialData = ByteArray(tmpDialData.size + RGB565Data.size + alphaData.size)
            System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
            System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
            System.arraycopy(alphaData, 0, dialData, offset + RGB565Data.size, alphaData.size)
        } else {
            val RGB565Data = TypeConversion.bitmap2RGB(pointerBitmap)
            dialData = ByteArray(tmpDialData.size + RGB565Data.size)
            System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
            System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
        }

        DialItemBean(
            DialDesignBytes.ItemType.ITEM_TYPE_ROT_SEC,
            offset,
            secondRowX,
            secondRowY
        ).apply {
            this.width = width
            this.high = height
            this.spinCenterX = centerX
            this.spinCenterY = centerY
        }.run {
            appendSpinItem(this)
        }

        // Every second-hand call also queues a centre-cap item, so calling setPointerDialCenter
        // separately as well adds a second cap.
        setPointerDialCenter(pointerType)
    }

    /**
     * 添加天气单位图片
     *
     * @param rowX
     * @param rowY
     * @param width
     * @param height
     */
    @Throws(IOException::class)
    fun setDialWeatherUnit(rowX: Int, rowY: Int, width: Int, height: Int, tintColor: Int) {
        // Appends the Celsius and Fahrenheit unit images, then a 16-byte table with 2 entries of 8
        // bytes. It queues a VARIABLE item of type ITEM_TYPE_TEMP_UNIT with 2 images.
        val weatherUnits = arrayOf("dialItem/temp_unit_c.png", "dialItem/temp_unit_f.png")

        var imageTable = ByteArray(16)
        var tempWidth = 0
        var tempHeight = 0

        for (i in 0..1) {
//            头数据 index
            val index = i * 8
            var offset = dialData.size
            val picturePath = weatherUnits[i]

            val weatherStream = sContext.assets.open(picturePath)
            var weatherBitmap = BitmapFactory.decodeStream(weatherStream)
            weatherStream.close()
            // Here the image is resized before tinting, which is the reverse of the order used for
            // the digit images.
            weatherBitmap = Utils.changeBitmapSize(weatherBitmap, width, height)

            if (tintColor != 0) {
                weatherBitmap = Utils.makeTintBitmap(weatherBitmap, tintColor)
            }

            tempWidth = weatherBitmap.width
            tempHeight = weatherBitmap.height


            val tmpDialData = dialData
            if (platformCode.equals("100")) {
                val RGB565Data = TypeConversion.bitmap2RGBL(weatherBitmap)
                val alphaData = TypeConversion.getBitmapAlpha(weatherBitmap)

                dialData = ByteArray(tmpDialData.size + RGB565Data.size + alphaData.size)
                System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
                System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
                System.arraycopy(alphaData, 0, dialData, offset + RGB565Data.size, alphaData.size)
            } else {
                val RGB565Data = TypeConversion.bitmap2RGB(weatherBitmap)
                dialData = ByteArray(tmpDialData.size + RGB565Data.size)
                System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
                System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
            }

            //图片宽和高
            imageTable[index] = (tempWidth and 0xFF).toByte()
            imageTable[index + 1] = (tempWidth shr 8 and 0xFF).toByte()
            imageTable[index + 2] = (tempHeight and 0xFF).toByte()
            imageTable[index + 3] = (tempHeight shr 8 and 0xFF).toByte()

            //图片偏移值
            TypeConversion.int2Bytes(offset).run {
                System.arraycopy(this, 0, imageTable, index + 4, this.size)
            }
        }

        // The table follows the second image, and the item record points at the table rather than
        // at either image.
        val dialDataOffset = dialData.size
        val tmpDialData = dialData
        dialData = ByteArray(tmpDialData.size + imageTable.size)
        System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
        System.arraycopy(imageTable, 0, dialData, dialDataOffset, imageTable.size)


        // appendNumberItem receives isNumber = false and no colour, so bytes 32–34 of the record
        // stay 0xFF.
        DialItemBean(
            DialDesignBytes.ItemType.ITEM_TYPE_TEMP_UNIT,
            dialDataOffset,
            rowX,
            rowY
        ).apply {
            this.variableImageCount = 2
        }.run {
            appendNumberItem(this, false)
        }

    }

    /**
     * 添加表盘天气
     *
     * @param rowX
     * @param rowY
     * @param width
     * @param height
     */
    @Throws(IOException::class)
    fun setPointerDialWeather(rowX: Int, rowY: Int, width: Int, height: Int) {
        // Same layout as setDialWeatherUnit, but with four untinted weather images and a 32-byte
        // table of 4 entries. The item is ITEM_TYPE_WEATHER_ICON with a count of 4.
        val weather =
            arrayOf(
                "RoundDialItem/weather_sunny.png",
                "RoundDialItem/weather_cloudy.png",
                "RoundDialItem/weather_rain.png",
                "RoundDialItem/weather_snow.png"
            )

        var imageTable = ByteArray(32)
        var tempWidth = 0
        var tempHeight = 0

        // In the order sunny, cloudy, rain, snow, which becomes table entries 0–3.
        for (i in 0..3) {
//            头数据 index
            val index = i * 8
            val offset = dialData.size
            val picturePath = weather[i]

            val weatherStream = sContext.assets.open(picturePath)
            var weatherBitmap = BitmapFactory.decodeStream(weatherStream)
            weatherStream.close()
            weatherBitmap = Utils.changeBitmapSize(weatherBitmap, width, height)

            tempWidth = weatherBitmap.width
            tempHeight = weatherBitmap.height

            val tmpDialData = dialData

            if (platformCode.equals("100")) {
                val RGB565Data = TypeConversion.bitmap2RGBL(weatherBitmap)
                val alphaData = TypeConversion.getBitmapAlpha(weatherBitmap)

                dialData = ByteArray(tmpDialData.size + RGB565Data.size + alphaData.size)
                System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
                System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
                System.arraycopy(alphaData, 0, dialData, offset + RGB565Data.size, alphaData.size)
            } else {
                val RGB565Data = TypeConversion.bitmap2RGB(weatherBitmap)
                dialData = ByteArray(tmpDialData.size + RGB565Data.size)
                System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
                System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
            }


            //图片宽和高
            imageTable[index] = (tempWidth and 0xFF).toByte()
            imageTable[index + 1] = (tempWidth shr 8 and 0xFF).toByte()
            imageTable[index + 2] = (tempHeight and 0xFF).toByte()
            imageTable[index + 3] = (tempHeight shr 8 and 0xFF).toByte()

            //图片偏移值
            TypeConversion.int2Bytes(offset).run {
                System.arraycopy(this, 0, imageTable, index + 4, this.size)
            }
        }

        // The offset of the 32-byte table, which is what the weather item points at.
        val dialDataOffset = dialData.size
        val tmpDialData = dialData
        dialData = ByteArray(tmpDialData.size + imageTable.size)
        System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
        System.arraycopy(imageTable, 0, dialData, dialDataOffset, imageTable.size)


        DialItemBean(
            DialDesignBytes.ItemType.ITEM_TYPE_WEATHER_ICON,
            dialDataOffset,
            rowX,
            rowY
        ).apply {
            this.variableImageCount = 4
        }.run {
            appendNumberItem(this, false)
        }
    }

    /**
     * 添加数字表盘值图片
     *
     * @param tintColor
     * @param width
     * @param height
     */
    @Throws(IOException::class)
    fun setNumberImage(tintColor: Int, width: Int, height: Int) {
        // Builds the digit set used by setElementNumberValue. The layout is the same as in
        // setNumberDialNumberIcon, but each digit stores only the bytes from getBitmapAlpha, on
        // every platform.
        val imageTable = ByteArray(136) { _ -> 0xFF.toByte() }
        for (i in 0..9) {
            val index = i * 8
            val offset = dialData.size
            val iconName = String.format("dialItem/number_%s.png", i)
            val iconStream = sContext.assets.open(iconName)
            var bitmap = BitmapFactory.decodeStream(iconStream)
            iconStream.close()

            if (tintColor != 0) {
                bitmap = Utils.makeTintBitmap(bitmap, tintColor)
            }

            bitmap = Utils.changeBitmapSize(bitmap, width, height)

            val iconWidth = bitmap.width
            val iconHeight = bitmap.height

            val tmpDialData = dialData
            // No colour data is written here, so each table entry points straight at an alpha
            // block.
            val alphaData = TypeConversion.getBitmapAlpha(bitmap)
            dialData = ByteArray(tmpDialData.size + alphaData.size)
            System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
            System.arraycopy(alphaData, 0, dialData, offset, alphaData.size)

            imageTable[index] = (iconWidth and 0xFF).toByte()
            imageTable[index + 1] = (iconWidth shr 8 and 0xFF).toByte()
            imageTable[index + 2] = (iconHeight and 0xFF).toByte()
            imageTable[index + 3] = (iconHeight shr 8 and 0xFF).toByte()

            TypeConversion.int2Bytes(offset).run {
                System.arraycopy(this, 0, imageTable, index + 4, this.size)
            }
        }

        // Set only after all ten digits are appended, so a failure while loading an asset leaves
        // it at 0.
        numberImageOffset = dialData.size

        val tmpDialData = dialData
        dialData = ByteArray(tmpDialData.size + imageTable.size)
        System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
        System.arraycopy(imageTable, 0, dialData, numberImageOffset, imageTable.size)
    }

    /**
     * 添加电量
     *
     * @param rowX
     * @param rowY
     * @param width
     * @param height
     */
    @Throws(IOException::class)
    fun setDialBattery(rowX: Int, rowY: Int, width: Int, height: Int, direction: Int) {
        // A direction of 0 picks the pointer_battery set, and any other value picks the
        // number_battery set. Seven images, indexes 0–6, are loaded either way.
        val batteryPathFormat = if (direction == 0) "RoundDialItem/pointer_battery_%s.png"
        else "RoundDialItem/number_battery_%s.png"

        // Seven entries of 8 bytes.
        val imageTable = ByteArray(56)

        var tempWidth = 0
        var tempHeight = 0
        for (i in 0..6) {
            //头数据的index
            val index = i * 8
            val offset = dialData.size
            val iconName = String.format(batteryPathFormat, i)
            val iconStream = sContext.assets.open(iconName)
            var batteryBitmap = BitmapFactory.decodeStream(iconStream)
            iconStream.close()
            batteryBitmap = Utils.changeBitmapSize(batteryBitmap, width, height)

            tempWidth = batteryBitmap.width
            tempHeight = batteryBitmap.height

            val tmpDialData = dialData
            if (platformCode.equals("100")) {
                val RGB565Data = TypeConversion.bitmap2RGBL(batteryBitmap)
                val alphaData = TypeConversion.getBitmapAlpha(batteryBitmap)

                dialData = ByteArray(tmpDialData.size + RGB565Data.size + alphaData.size)
                System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
                System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
                System.arraycopy(alphaData, 0, dialData, offset + RGB565Data.size, alphaData.size)
            } else {
                val RGB565Data = TypeConversion.bitmap2RGB(batteryBitmap)
                dialData = ByteArray(tmpDialData.size + RGB565Data.size)
                System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
                System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
            }

            imageTable[index] = (tempWidth and 0xFF).toByte()
            imageTable[index + 1] = (tempWidth shr 8 and 0xFF).toByte()
            imageTable[index + 2] = (tempHeight and 0xFF).toByte()
            imageTable[index + 3] = (tempHeight shr 8 and 0xFF).toByte()


            //图片偏移值
            TypeConversion.int2Bytes(offset).run {
                System.arraycopy(this, 0, imageTable, index + 4, this.size)
            }
        }

        val dialDataOffset = dialData.size
        val tmpDialData = dialData
        dialData = ByteArray(tmpDialData.size + imageTable.size)
        System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
        System.arraycopy(imageTable, 0, dialData, dialDataOffset, imageTable.size)


        // Battery levels map to 7 variable images through the table at dialDataOffset.
        DialItemBean(
            DialDesignBytes.ItemType.ITEM_TYPE_BAR,
            dialDataOffset,
            rowX,
            rowY
        ).apply {
            this.variableImageCount = 7
        }.run {
            appendNumberItem(this, false)
        }

    }

    /**
     * 添加表盘中心
     *
     * @param pointerType
     */
    @Throws(IOException::class)
    fun setPointerDialCenter(pointerType: Int) {
        // Appends the centre-cap image and queues an ORDINARY item at the centreRowX/centreRowY
        // position from getPointerBeans. It also sets dialVersion to 1.
        dialVersion = 1
        val offset = dialData.size
        // Throws IndexOutOfBoundsException unless pointerType is 0–5.
        val pointerBean = getPointerBeans()[pointerType]
        val centerX = pointerBean.centerRowX
        val centerY = pointerBean.centerRowY

        val centerPath: String = if (screenWight == 360 && screenHigh == 360)
            "RoundDialItem/pointer_center_%s.png"
        else if (screenWight == 240 && screenHigh == 240)
            "dialItem/pointer_center_%s.png"
        else if (screenWight == 172 && screenHigh == 320)
            "dialItem/pointer_center_%s_172_320.png"

        else if (screenWight == 240 && screenHigh == 280)
            "dialItem/pointer_center_%s.png"
        else if (screenWight == 240 && (screenHigh == 286 || screenHigh == 284))
            "dialItem/pointer_center_%s.png"
        else if (screenWight == 410 && screenHigh == 502)
            "dialItem/pointer_center_410_502_%s.png"
        else if (screenWight == 320 && screenHigh == 386 || screenWight == 320 && screenHigh == 385)
            "dialItem/pointer_center_%s_320_385.png"
        else if (screenWight == 312 && screenHigh == 312)
            "RoundDialItem/pointer_center_312_%s.png"
        else if (screenWight == 466 && screenHigh == 466)
            "RoundDialItem/pointer_center_466_%s.png"
        else if (screenWight == 390 && screenHigh == 390)
            "RoundDialItem/pointer_center_390_%s.png"
        else if (screenWight == 390 && screenHigh == 450)
            "dialItem/pointer_center_%s_390_450.png"
        else
            "RoundDialItem/pointer_center_228_%s.png"

        /**
         * 表盘中心图片
         */
        val pointerPic = pointerType + 1
        val pointerCenterPath = String.format(centerPath, pointerPic)
        val tmpDialData = dialData
        val pointerInputStream = sContext.assets.open(pointerCenterPath)
        val pointerBitmap = BitmapFactory.decodeStream(pointerInputStream)
        pointerInputStream.close()

        val width = pointerBitmap.width
        val height = pointerBitmap.height

        if (platformCode.equals("100")) {
            val RGB565Data = TypeConversion.bitmap2RGBL(pointerBitmap)
            val alphaData = TypeConversion.getBitmapAlpha(pointerBitmap)

            dialData = ByteArray(tmpDialData.size + RGB565Data.size + alphaData.size)
            System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
            System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
            System.arraycopy(alphaData, 0, dialData, offset + RGB565Data.size, alphaData.size)
        } else {
            val RGB565Data = TypeConversion.bitmap2RGB(pointerBitmap)
            dialData = ByteArray(tmpDialData.size + RGB565Data.size)
            System.arraycopy(tmpDialData, 0, dialData, 0, tmpDialData.size)
            System.arraycopy(RGB565Data, 0, dialData, offset, RGB565Data.size)
        }

        // The centre cap is placed with appendItem, not as a SPIN record, so it does not rotate
        // and isBgImage stays false.
        DialItemBean(
            DialDesignBytes.ItemType.ITEM_TYPE_NONE,
            offset,
            centerX,
            centerY
        ).apply {
            this.width = width
            this.high = height
        }.run {
            appendItem(this)
        }
    }

    /**
     * 添加普通表盘
     *
     * @param dialItemBean
     */
    private fun appendItem(dialItemBean: DialItemBean, isBgImage: Boolean = false) {
        // Builds a 48-byte ORDINARY record and appends it to itemData. Layout: style at 0, counter
        // at 1, type ordinal at 2–3, x and y at 4–7, platform flag at 26, width and height at
        // 28–31, asset offset from 32.
        var itemX = dialItemBean.rowX
        var itemY = dialItemBean.rowY

        //228x228 屏幕坐标偏移
        if (screenWight == 228 && screenHigh == 228) {
            // On 228×228 screens every position moves by (+6, +12). For example, (100, 50) becomes
            // (106, 62).
            itemX += 6
            itemY += 12
        }

        val startPosition = dialItemBean.startPosition
        val width = dialItemBean.width
        val high = dialItemBean.high

        val itemType = dialItemBean.itemType

        // Every byte not written below stays 0xFF.
        val itemData = ByteArray(48) { _ -> 0xFF.toByte() }
        val style = Style.ORDINARY.ordinal
        val type = itemType.ordinal

        itemData[0] = style.toByte()
        // Only the low 8 bits of the counter fit here, so the 257th record gets index 0.
        itemData[1] = (itemCounter++).toByte()
        itemData[2] = (type and 0xFF).toByte()
        itemData[3] = (type shr 8 and 0xFF).toByte()
        itemData[4] = (itemX and 0xFF).toByte()
        itemData[5] = (itemX shr 8 and 0xFF).toByte()
        itemData[6] = (itemY and 0xFF).toByte()
        itemData[7] = (itemY shr 8 and 0xFF).toByte()

        if (platformCode.equals("100")) {
            // -1 marks the background image and 1 any other ORDINARY item. This byte is written
            // only on platform "100".
            itemData[26] = (if(isBgImage) -1 else 1).toByte()
        }

        itemData[28] = (width and 0xFF).toByte()
        itemData[29] = (width shr 8 and 0xFF).toByte()
        itemData[30] = (high and 0xFF).toByte()
        itemData[31] = (high shr 8 and 0xFF).toByte()

        // The asset offset that the device uses to find the image bytes in dialData.
        TypeConversion.int2Bytes(startPosition).run {
            System.arraycopy(this, 0, itemData, 32, this.size)
        }

        // Appends the record to the queued table, keeping the order of the set* calls.
        val tmpData = this.itemData
        this.itemData = ByteArray(tmpData.size + itemData.size)
        System.arraycopy(tmpData, 0, this.itemData, 0, tmpData.size)
        System.arraycopy(itemData, 0, this.itemData, tmpData.size, itemData.size)
    }

    /**
     * 添加数字表盘
     *
     * @param dialItemBean
     */
    private fun appendNumberItem(dialItemBean: DialItemBean, isNumber: Boolean, hasAlpha: Boolean = false) {
        // Builds a 48-byte VARIABLE record that points at a lookup table. The image count goes at
        // 27, the table offset from 28, an optional 16-bit colour at 32–33 and the isNumber flag
        // at 34.
        var itemX = dialItemBean.rowX
        var itemY = dialItemBean.rowY

        //228x228 屏幕坐标偏移
        if (screenWight == 228 && screenHigh == 228) {
            itemX += 6
            itemY += 12
        }

        val startPosition = dialItemBean.startPosition
        val imageCount = dialItemBean.variableImageCount

        val itemType = dialItemBean.itemType

        val itemData = ByteArray(48) { _ -> 0xFF.toByte() }
        val style = Style.VARIABLE.ordinal
        // This uses itemType.value, while appendItem, appendSpinItem and appendTextItem write
        // itemType.ordinal. Reordering the enum therefore changes those three records but not this
        // one.
        val type = itemType.value

        itemData[0] = style.toByte()
        itemData[1] = (itemCounter++).toByte()
        itemData[2] = (type and 0xFF).toByte()
        itemData[3] = (type shr 8 and 0xFF).toByte()
        itemData[4] = (itemX and 0xFF).toByte()
        itemData[5] = (itemX shr 8 and 0xFF).toByte()
        itemData[6] = (itemY and 0xFF).toByte()
        itemData[7] = (itemY shr 8 and 0xFF).toByte()

        if (platformCode.equals("100")) {
            // 2 marks alpha-only digit data, used by setElementNumberValue, and 1 marks the other
            // tables. Other platforms leave this byte at 0xFF.
            itemData[26] = if(!hasAlpha) 1 else 2
        }
        // This must match the number of 8-byte entries in the table the record points at, for
        // example 2 for temperature units and 7 for battery.
        itemData[27] = imageCount.toByte()

        // The offset is written from byte 28 here, not 32 as in the image records.
        TypeConversion.int2Bytes(startPosition).run {
            System.arraycopy(this, 0, itemData, 28, this.size)
        }

        val textColor = dialItemBean.textColor
        // A colour of 0 leaves bytes 32–33 at 0xFF. Otherwise the low and high bytes of the value
        // are stored, and callers pass an RGB565 value.
        if (textColor != 0) {
            itemData[32] = (textColor and 0xFF).toByte()
            itemData[33] = (textColor shr 8).toByte()
        }

        // Every caller shown passes false, so byte 34 stays 0xFF.
        if (isNumber) {
            itemData[34] = 1
        }

        val tmpData = this.itemData
        this.itemData = ByteArray(tmpData.size + itemData.size)
        System.arraycopy(tmpData, 0, this.itemData, 0, tmpData.size)
        System.arraycopy(itemData, 0, this.itemData, tmpData.size, itemData.size)
    }

    /**
     * 添加动态表盘
     *
     * @param dialItemBean
     */
    private fun appendSpinItem(dialItemBean: DialItemBean) {
        // Builds a 48-byte SPIN record for a hand image. Layout: image position at 4–7, width and
        // height at 28–31, asset offset from 32, rotation centre at 36–39.
        val itemRowX = dialItemBean.rowX
        val itemRowY = dialItemBean.rowY
        val startPosition = dialItemBean.startPosition
        val width = dialItemBean.width
        val high = dialItemBean.high
        var spinCenterX = dialItemBean.spinCenterX
        var spinCenterY = dialItemBean.spinCenterY

        // On 228×228 only the rotation centre shifts by (+6, +12). The image position keeps its
        // table values.
        if (screenWight == 228 && screenHigh == 228) {
            spinCenterX += 6
            spinCenterY += 12
        }

        val itemType = dialItemBean.itemType

        val itemData = ByteArray(48) { _ -> 0xFF.toByte() }
        val style = Style.SPIN.ordinal
        val type = itemType.ordinal

        itemData[0] = style.toByte()
        itemData[1] = (itemCounter++).toByte()
        itemData[2] = (type and 0xFF).toByte()
        itemData[3] = (type shr 8 and 0xFF).toByte()
        itemData[4] = (itemRowX and 0xFF).toByte()
        itemData[5] = (itemRowX shr 8 and 0xFF).toByte()
        itemData[6] = (itemRowY and 0xFF).toByte()
        itemData[7] = (itemRowY shr 8 and 0xFF).toByte()


        if (platformCode.equals("100")) {
            itemData[26] = 1
        }
        itemData[28] = (width and 0xFF).toByte()
        itemData[29] = (width shr 8 and 0xFF).toByte()
        itemData[30] = (high and 0xFF).toByte()
        itemData[31] = (high shr 8 and 0xFF).toByte()

        TypeConversion.int2Bytes(startPosition).run {
            System.arraycopy(this, 0, itemData, 32, this.size)
        }
        // For example, a 360×360 screen gives a centre of 180, stored as bytes 0xB4, 0x00.
        itemData[36] = (spinCenterX and 0xFF).toByte()
        itemData[37] = (spinCenterX shr 8 and 0xFF).toByte()
        itemData[38] = (spinCenterY and 0xFF).toByte()
        itemData[39] = (spinCenterY shr 8 and 0xFF).toByte()

        val tmpData = this.itemData
        this.itemData = ByteArray(tmpData.size + itemData.size)
        System.arraycopy(tmpData, 0, this.itemData, 0, tmpData.size)
        System.arraycopy(itemData, 0, this.itemData, tmpData.size, itemData.size)
    }

    /**
     * 日期相关text
     *
     * @param dialItemBean
     */
    private fun appendTextItem(dialItemBean: DialDesignBytes.DialItemBean) {
        // Builds a 48-byte TEXT record with no asset offset. Bytes 24 and 28 are 0, and the
        // colour, converted to RGB565, is stored at 36–37. The style comes from the Style enum in
        // DialDesignBytes, not from the Style enum in this class.
        var itemX = dialItemBean.rowX
        var itemY = dialItemBean.rowY

        //228x228 屏幕坐标偏移
        if (screenWight == 228 && screenHigh == 228) {
            itemX += 6
            itemY += 12
        }

        val itemType = dialItemBean.itemType

        val itemData = ByteArray(48) { _ -> 0xFF.toByte() }
        val style = DialDesignBytes.Style.TEXT.ordinal
        val type = itemType.ordinal

        itemData[0] = style.toByte()
        itemData[1] = (itemCounter++).toByte()
        itemData[2] = (type and 0xFF).toByte()
        itemData[3] = (type shr 8 and 0xFF).toByte()
        itemData[4] = (itemX and 0xFF).toByte()
        itemData[5] = (itemX shr 8 and 0xFF).toByte()
        itemData[6] = (itemY and 0xFF).toByte()
        itemData[7] = (itemY shr 8 and 0xFF).toByte()
        // Cleared on every platform, while byte 26 is set only for "100".
        itemData[24] = (0).toByte()
        if (platformCode.equals("100")) {
            itemData[26] = (1).toByte()
        }
        itemData[28] = (0).toByte()
        // The colour converted here is the raw ARGB tint that setDialElementText stored.
        val textColor = colorToRgb565(dialItemBean.textColor)
        itemData[36] = (textColor and 0xFF).toByte()
        itemData[37] = (textColor shr 8 and 0xFF).toByte()

        val tmpData = this.itemData
        this.itemData = ByteArray(tmpData.size + itemData.size)
        System.arraycopy(tmpData, 0, this.itemData, 0, tmpData.size)
        System.arraycopy(itemData, 0, this.itemData, tmpData.size, itemData.size)
    }

    /**
     * Keeps the top 5 red bits, the top 6 green bits and the top 5 blue bits of an ARGB int, and
     * ignores alpha. For example, 0xFFFF0000 gives 31 << 11 = 0xF800, and 0xFF00FF00 gives 63 << 5
     * = 0x07E0.
     */
    private fun colorToRgb565(color: Int): Int {
        return color.shr(19).and(0x1f).shl(11) or color.shr(10).and(0x3f).shl(5) or color.shr(3).and(
            0x1f
        )
    }

    /**
     * Input to the append*Item helpers. startPosition is an absolute dialData offset, and which of
     * the optional fields a record uses depends on the helper.
     */
    data class DialItemBean(
        val itemType: DialDesignBytes.ItemType,
        val startPosition: Int, //数据偏移量
        val rowX: Int, //屏幕x坐标
        val rowY: Int, //屏幕y坐标
        var width: Int = 0, //图片宽度
        var high: Int = 0, //图片高度
        var spinCenterX: Int = 0, //图片中心点X坐标
        var spinCenterY: Int = 0, //图片中心点y坐标
        var textColor: Int = 0, //颜色
        var variableImageCount: Int = 0 //可变图片数量
    )

    //指针表盘
    data class DialPointerBean(
        val hourRowX: Int,
        val hourRowY: Int,
        val minuteRowX: Int,
        val minuteRowY: Int,
        val secondRowX: Int,
        val secondRowY: Int,
        val centerRowX: Int,
        val centerRowY: Int
    )

    /**
     * The ordinal of each constant is written to byte 0 of an item record, so reordering the
     * constants changes the file format. appendItem, appendNumberItem and appendSpinItem use this
     * enum.
     */
    enum class Style {
        ORDINARY, //普通类型
        VARIABLE, //可变数量变换图片，如数字
        SPIN, //动态表盘，如指针表
        PROGRESS1, //进度条式变图1
        PROGRESS2, //进度条式变图2
        TEXT //文字
    }

}
