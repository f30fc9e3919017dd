/*
 * Builds the byte frames and headers used to talk to a device, and holds a few app helpers. The
 * fixed-width integer encoders and FillData, FillKeyHand and FillPackData frame single payloads.
 * addHeadInfo, assembleAgps and assembleAgpsLo build CRC32-checked headers for larger transfers.
 * The shared mutable version field must be set before FillData is called, because it picks both
 * the checksum routine and the frame's second byte. The remaining helpers read and pad a file,
 * estimate distance and calories, check the debug flag, copy an asset and step a date back by one
 * day.
 */
package com.dradanor.oplayerlib.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.dradanor.oplayerlib.enumerate.OtaType
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date

class KotlinUtil {
    companion object {
        /**
         * Held in the companion, so one value is shared by every caller. In the shown code only
         * FillData reads it: 0 selects getCheck and header byte 0x20, and any other value selects
         * getCheck2 and 0x21.
         */
        var version = 0

        /**
         * Big-endian encoding that keeps only the low 32 bits of num, e.g. 0x01020304L gives [01,
         * 02, 03, 04].
         */
        fun longToByteArray4(num: Long): ByteArray {
            return byteArrayOf(
                (num shr 24 and 0xffL).toByte(),
                (num shr 16 and 0xffL).toByte(),
                (num shr 8 and 0xffL).toByte(),
                (num and 0xffL).toByte(),
            )
        }

        /**
         * The same four bytes as longToByteArray4 but least significant first, e.g. 0x01020304L
         * gives [04, 03, 02, 01].
         */
        fun longToByteArray4Small(num: Long): ByteArray {
            val result = ByteArray(4)

            result[3] = (num shr 24 and 0xffL).toByte()
            result[2] = (num shr 16 and 0xffL).toByte()
            result[1] = (num shr 8 and 0xffL).toByte()
            result[0] = (num and 0xffL).toByte()

            return result
        }

        /**
         * Big-endian encoding of all 32 bits, e.g. 258 gives [00, 00, 01, 02].
         */
        fun intToByteArray4(num: Int): ByteArray {
            return byteArrayOf(
                (num shr 24 and 0xff).toByte(),
                (num shr 16 and 0xff).toByte(),
                (num shr 8 and 0xff).toByte(),
                (num and 0xff).toByte(),
            )
        }

        /**
         * Big-endian low 16 bits; higher bits are dropped, e.g. 0x12345 gives [0x23, 0x45].
         */
        fun intToByteArray2(num: Int): ByteArray {
            return byteArrayOf((num shr 8 and 0xff).toByte(), (num and 0xff).toByte())
        }

        /**
         * Little-endian counterpart of intToByteArray2: 0x1234 gives [0x34, 0x12], and bits above
         * 16 are dropped.
         */
        fun intToByteArray(num: Int): ByteArray {
            val result = ByteArray(2)

            result[1] = (num shr 8 and 0xff).toByte()
            result[0] = (num and 0xff).toByte()

            return result
        }

        /**
         * 填充包数据
         *
         * @param bytes
         * 需要发布的数据包
         * @param mainCmd
         * 主命令
         */
        fun FillData(bytes: ByteArray, mainCmd: Int): ByteArray {
            // Frame layout: byte 0 is 0xBA, byte 1 is the version marker, bytes 2-3 hold the
            // payload length, bytes 4-5 the checksum, bytes 6-7 the command, and the payload
            // starts at byte 8, so the result is 8 + bytes.size long.
            val bData = ByteArray(8 + bytes.size)
            val lengthBytes = TypeConversion.hexToByteArray(Integer.toHexString(bytes.size))
            val cmdHex = mainCmd.toString(16)
            val cmdBytes = TypeConversion.hexToByteArray(cmdHex)
            if (bytes.size > 200) {
                val mCheck = if (version == 0) {
                    TypeConversion.getCheck(bytes)
                } else {
                    TypeConversion.getCheck2(bytes)
                }
                // The checksum is stored high byte first, and only its low 16 bits are kept.
                bData[4] = ((mCheck shr 8) and 0xff).toByte()
                bData[5] = (mCheck and 0xff).toByte() // 校验
            } else {
                val mCheck = if (version == 0) {
                    TypeConversion.getCheck(bytes)
                } else {
                    TypeConversion.getCheck2(bytes)
                }
                bData[4] = ((mCheck shr 8) and 0xff).toByte()
                bData[5] = (mCheck and 0xff).toByte() // 校验
            }
            bData[0] = 0xba.toByte()
            bData[1] = if (version == 0) {
                0x20
            } else {
                0x21
            }
            // A one-element result puts that element in byte 3 with byte 2 zero. For two elements
            // the length is recomputed big-endian from bytes.size, e.g. 300 gives 0x01, 0x2C. Any
            // other element count leaves bytes 2-3 at zero.
            when (lengthBytes.size) {
                0 -> {
                    bData[2] = 0
                    bData[3] = bytes.size.toByte()
                }

                1 -> {
                    bData[2] = 0
                    bData[3] = lengthBytes[0]
                }

                2 -> {
                    bData[2] = ((bytes.size shr 8) and 0xff).toByte()
                    bData[3] = (bytes.size and 0xff).toByte() // 拓展包大小
                    SlogLib.d("填充包大小：[2]-》 ${bData[2]}  [3]-》${bData[3]}")
                }
            }

            // The command bytes are copied from cmdBytes in swapped order: element 1 goes to byte
            // 6 and element 0 to byte 7. This differs from the length field, which is recomputed
            // from the number. Results longer than two elements leave bytes 6-7 at zero.
            when (cmdBytes.size) {

                0 -> {
                    bData[6] = 0
                    bData[7] = mainCmd.toByte()
                }

                1 -> {
                    bData[6] = 0
                    bData[7] = cmdBytes[0]
                }

                2 -> {
                    bData[6] = cmdBytes[1]
                    bData[7] = cmdBytes[0]
                }
            }
            for (i in 8 until bData.size) {
                bData[i] = bytes[i - 8] // 拓展包内容
            }
            return bData
        }

        /**
         * 填充包数据(专门用于密钥协商)
         *
         * @param mainCommand
         * 主命令
         * @param subCommand
         * 子命令
         * @param bytes
         * 需要发布的数据包
         */
        fun FillKeyHand(mainCommand: Byte, subCommand: Byte, bytes: ByteArray): ByteArray {
            // Five-byte header: main command, a zero byte, sub command, then the payload length
            // big-endian (low 16 bits only), then the payload. For example, a 3-byte payload gives
            // length bytes 00 03 and 8 bytes in total.
            val bData = ByteArray(5 + bytes.size)
            bData[0] = mainCommand
            bData[1] = 0.toByte()
            bData[2] = subCommand
            bData[3] = ((bytes.size shr 8) and 0xff).toByte()
            bData[4] = (bytes.size and 0xff).toByte()

            for (i in 5 until bData.size) {
                bData[i] = bytes[i - 5] // 拓展包内容
            }
            return bData
        }


        /**
         * 填充包数据
         *
         * @param totalPack
         * 需要发布的数据包总个数
         * @param currPack
         * 当前是第几包
         * @param packSize
         * 包大小
         * @param bytes
         * 需要发布的数据包
         */
        fun FillPackData(totalPack: Int, currPack: Int, packSize: Int, bytes: ByteArray): ByteArray {
            // Segment header for a multi-part transfer: bytes 0-1 hold the total count, 2-3 the
            // current index, 4-5 packSize, 6-7 the checksum, and the payload follows. Each
            // two-byte field keeps hexToByteArray's element order, first element in the lower
            // index. A single element goes to the second byte with the first byte zero.
            val bData = ByteArray(8 + bytes.size)
            val packTotal =
                TypeConversion.hexToByteArray(Integer.toHexString(totalPack)) // 分包总数的十六进制字符串转字节数组
            when (packTotal.size) {
                0 -> {
                    bData[0] = 0
                    bData[1] = totalPack.toByte()
                }

                1 -> {
                    bData[0] = 0
                    bData[1] = packTotal[0]
                }

                2 -> {
                    bData[0] = packTotal[0]
                    bData[1] = packTotal[1]
                }
            } // 当前是第几包
            val packCurrent =
                TypeConversion.hexToByteArray(Integer.toHexString(currPack)) // 分发包号的十六进制字符串转字节数组
            when (packCurrent.size) {
                0 -> {
                    bData[2] = 0
                    bData[3] = currPack.toByte()
                }

                1 -> {
                    bData[3] = packCurrent[0]
                    bData[2] = 0
                }

                2 -> {
                    bData[3] = packCurrent[1]
                    bData[2] = packCurrent[0]
                }
            }
            val packType = TypeConversion.hexToByteArray(Integer.toHexString(packSize)) // 包大小
            when (packType.size) {
                0 -> {
                    bData[5] = packSize.toByte()
                    bData[4] = 0
                }

                1 -> {
                    bData[5] = packType[0]
                    bData[4] = 0
                }

                2 -> {
                    bData[5] = packType[1]
                    bData[4] = packType[0]
                }
            }
            // Unlike FillData, this always uses getCheck and ignores version.
            val mCheck = TypeConversion.getCheck(bytes)
            bData[6] = ((mCheck shr 8) and 0xff).toByte()
            bData[7] = (mCheck and 0xff).toByte() // 校验值
            for (i in 8 until bData.size) {
                bData[i] = bytes[i - 8] // 拓展包内容
            }
            return bData
        }

        /**
         * Returns only a 53-byte header for the given file: a 21-byte outer block followed by a
         * 32-byte inner block. The file itself is not appended, so the caller must send it after
         * the header.
         */
        fun addHeadInfo(file: ByteArray, otaType: OtaType): ByteArray {
            val fileLen: Int = file.size
            val headInfo1 = ByteArray(21)
            // Every byte of the outer block is overwritten below. The 0xFF fill only survives in
            // the inner block.
            for (i in headInfo1.indices) {
                headInfo1[i] = 255.toByte()
            }
            // In this block, bytes 16-19 and 21-31 are never written later and stay 0xFF.
            val headInfo2 = ByteArray(32)
            for (i in headInfo2.indices) {
                headInfo2[i] = 255.toByte()
            }

            headInfo1[0] = 0x5a.toByte()
            headInfo1[1] = 0x5a.toByte()
            headInfo1[2] = 0xa5.toByte()
            headInfo1[3] = 0xa5.toByte()
            // 0x15 equals 21, the size of headInfo1; the same value is written again at byte 17.
            headInfo1[4] = 0x15.toByte()

            headInfo1[5] = 0x00.toByte()

            headInfo1[6] = 0x01.toByte()
            headInfo1[7] = 0x01.toByte()

            // totalLen counts both blocks (21 + 32) plus the file and is stored little-endian at
            // bytes 12-15. For example, a 1000-byte file gives 1053 = 0x041D, written as 1D 04 00
            // 00.
            val totalLen: Int = 53 + file.size
            // The type code appears twice: here at outer byte 16 and again at inner byte 20. Both
            // whens map each OtaType to the same value, so a new enum constant must be added to
            // both.
            headInfo1[16] = when (otaType) {
                OtaType.OTA -> 0x0
                OtaType.DIAL_PUSH -> 0x64
                OtaType.SPORT_PUSH -> 0x65
                OtaType.AGPS_PUSH -> 0x68
                OtaType.TRAJECTORY_PUSH -> 0x66
            }.toByte()
            headInfo1[17] = 0x15.toByte()
            headInfo1[18] = 0x00.toByte()
            headInfo1[19] = 0x00.toByte()
            headInfo1[20] = 0x00.toByte()
            run {
                headInfo1[12] = ((totalLen) and 0xFF).toByte()
                headInfo1[13] = ((totalLen shr 8) and 0xFF).toByte()
                headInfo1[14] = ((totalLen shr 16) and 0xFF).toByte()
                headInfo1[15] = ((totalLen shr 24) and 0xFF).toByte()
            }

            headInfo2[0] = 0x6b.toByte()
            headInfo2[1] = 0x6b.toByte()
            headInfo2[2] = 0xb6.toByte()
            headInfo2[3] = 0xb6.toByte()
            // The file CRC bytes are copied in the order getCRC32 returns them. The file length
            // follows little-endian at bytes 8-11.
            val fileCrc32: ByteArray = CRC32.getCRC32(file)
            headInfo2[4] = fileCrc32[0]
            headInfo2[5] = fileCrc32[1]
            headInfo2[6] = fileCrc32[2]
            headInfo2[7] = fileCrc32[3]

            headInfo2[8] = (fileLen and 255).toByte()
            headInfo2[9] = (fileLen shr 8 and 255).toByte()
            headInfo2[10] = (fileLen shr 16 and 255).toByte()
            headInfo2[11] = (fileLen shr 24 and 255).toByte()
            headInfo2[12] = 0x01.toByte()
            headInfo2[13] = 0x00.toByte()
            headInfo2[14] = 0x00.toByte()
            headInfo2[15] = 0x00.toByte()

            headInfo2[20] = when (otaType) {
                OtaType.DIAL_PUSH -> 0x64
                OtaType.TRAJECTORY_PUSH -> 0x66
                OtaType.SPORT_PUSH -> 0x65
                OtaType.AGPS_PUSH -> 0x68
                OtaType.OTA -> 0x0
            }.toByte()

            // The outer CRC at bytes 8-11 covers the inner block followed by the file. It must
            // therefore be computed after every inner byte, including byte 20, is final. Any later
            // change to headInfo2 would make it stale.
            val fileAssembly = ByteArray(headInfo2.size + file.size)
            System.arraycopy(headInfo2, 0, fileAssembly, 0, headInfo2.size)
            System.arraycopy(file, 0, fileAssembly, headInfo2.size, file.size)
            val dialCrc32 = CRC32.getCRC32(fileAssembly)
            SlogLib.d("fileInfoBytes crC32：" + dialCrc32)
            headInfo1[8] = dialCrc32[0]
            headInfo1[9] = dialCrc32[1]
            headInfo1[10] = dialCrc32[2]
            headInfo1[11] = dialCrc32[3]

            val sendHead = ByteArray(headInfo1.size + headInfo2.size)
            System.arraycopy(headInfo1, 0, sendHead, 0, headInfo1.size)
            System.arraycopy(headInfo2, 0, sendHead, headInfo1.size, headInfo2.size)
            return sendHead
        }

        /**
         * Encodes latitude then longitude as 32-bit little-endian micro-degree integers in bytes
         * 0-3 and 4-7. Both values pass through Float, so precision is about seven significant
         * digits before formatFloat floors them to six decimals. For example, lat 1.5 gives
         * 1500000 = 0x0016E360, written as 60 E3 16 00.
         */
        fun convertLatLngToBytes(lat1: Double, lng1: Double): ByteArray {
            val lat = formatFloat(lat1.toFloat(), "0.000000")
            val lng = formatFloat(lng1.toFloat(), "0.000000")

            // Float times Int stays a Float, and toLong truncates toward zero. Negative
            // coordinates come out as two's-complement bytes.
            val latitudeMicros =
                (lat * 1_000_000).toLong()  // 将浮点数转换为整数类型
            val longitudeMicros = (lng * 1_000_000).toLong() // 将浮点数转换为整数类型
            val byteArray = ByteArray(8)
            // 将纬度整数拆分为字节并存储在数组中
            byteArray[3] = (latitudeMicros shr 24).toByte()
            byteArray[2] = (latitudeMicros shr 16).toByte()
            byteArray[1] = (latitudeMicros shr 8).toByte()
            byteArray[0] = (latitudeMicros and 0xFF).toByte()

            // 将经度整数拆分为字节并存储在数组中
            byteArray[7] = (longitudeMicros shr 24).toByte()
            byteArray[6] = (longitudeMicros shr 16).toByte()
            byteArray[5] = (longitudeMicros shr 8).toByte()
            byteArray[4] = (longitudeMicros and 0xFF).toByte()
            return byteArray
        }

        /**
         * Layout: a 16-byte fixed header, then one id byte per entry, then a 4-byte little-endian
         * offset per entry, then the payloads concatenated in ascending id order. For example,
         * entries of 100 and 50 bytes give headerLen 26, offsets 26 and 126, and total 176 at
         * bytes 12-15.
         */
        fun assembleAgps(dataList: List<Pair<Int, ByteArray>>): ByteArray {
            var headerLen = 16 + 5 * dataList.size
            val headerData = ByteArray(headerLen)
            headerData[0] = 0xB6.toByte()
            headerData[1] = 0xB5.toByte()
            headerData[2] = 0xA6.toByte()
            headerData[3] = 0xA5.toByte()
            // Bytes 4-5 hold the header length little-endian. Byte 7 is the entry count truncated
            // to 8 bits, so more than 255 entries wrap.
            headerData[4] = (headerLen and 255).toByte()
            headerData[5] = (headerLen shr 8 and 255).toByte()
            headerData[6] = 0x01
            headerData[7] = dataList.size.toByte()
            var index = 16
            // sortedBy is stable, so entries with equal ids keep their input order. Each id is
            // written truncated to one byte.
            val sortedDataList = dataList.sortedBy { it.first }
            sortedDataList.forEach {
                headerData[index] = it.first.toByte()
                index++
            }
            var entryIndex = 0
            var dataLen = 0
            // 各分包在整包中的偏移量
            var offset = 0
            // Each entry's offset is headerLen plus the sizes of all earlier entries, so the first
            // offset equals the header size.
            sortedDataList.forEach {
                if (entryIndex == 0) {
                    offset += headerLen
                } else {
                    offset += sortedDataList[entryIndex - 1].second.size
                }

                headerData[index] = (offset and 255).toByte()
                headerData[index + 1] = (offset shr 8 and 255).toByte()
                headerData[index + 2] = (offset shr 16 and 255).toByte()
                headerData[index + 3] = (offset shr 24 and 255).toByte()
                index += 4
                dataLen += it.second.size
                SlogLib.d("Agps 分包大小：${it.second.size}")
                entryIndex += 1
            }
            val totalData = ByteArray(dataLen)
            var copyOffset = 0
            sortedDataList.forEach {
                val itData = it.second
                itData.copyInto(totalData, copyOffset)
                copyOffset += itData.size
            }

            // The CRC covers only the concatenated payloads, not the header.
            val crc32 = CRC32.getCRC32(totalData)
            headerData[8] = crc32[0]
            headerData[9] = crc32[1]
            headerData[10] = crc32[2]
            headerData[11] = crc32[3]

            // headerLen now means header plus payloads. Bytes 4-5 keep the header-only length
            // written earlier.
            totalData.size.let {
                headerLen += it
            }
            headerData[12] = (headerLen and 255).toByte()
            headerData[13] = (headerLen shr 8 and 255).toByte()
            headerData[14] = (headerLen shr 16 and 255).toByte()
            headerData[15] = (headerLen shr 24 and 255).toByte()
            SlogLib.d("拼接包头大小：${TypeConversion.bin2HexStr(headerData)}")
            return headerData + totalData
        }

        /**
         * Produces the same layout as assembleAgps, but takes android.util.Pair and orders entries
         * by each id's position in [0, 2, 3, 1] rather than numerically.
         */
        fun assembleAgpsLo(dataList: List<android.util.Pair<Int, ByteArray>>): ByteArray {
            var headerLen = 16 + 5 * dataList.size
            val headerData = ByteArray(headerLen)
            headerData[0] = 0xB6.toByte()
            headerData[1] = 0xB5.toByte()
            headerData[2] = 0xA6.toByte()
            headerData[3] = 0xA5.toByte()
            headerData[4] = (headerLen and 255).toByte()
            headerData[5] = (headerLen shr 8 and 255).toByte()
            headerData[6] = 0x01
            headerData[7] = dataList.size.toByte()
            var index = 16
            val sorted = listOf(0, 2, 3, 1)
            // indexOf gives -1 for an id outside the list, so such entries sort first. For
            // example, ids [1, 0, 5] get keys [3, 0, -1] and end up in the order 5, 0, 1.
            val sortedDataList = dataList.sortedBy { sorted.indexOf(it.first) }
            sortedDataList.forEach {
                headerData[index] = it.first.toByte()
                index++
            }
            var entryIndex = 0
            var dataLen = 0
            // 各分包在整包中的偏移量
            var offset = 0
            sortedDataList.forEach {
                if (entryIndex == 0) {
                    offset += headerLen
                } else {
                    offset += sortedDataList[entryIndex - 1].second.size
                }

                headerData[index] = (offset and 255).toByte()
                headerData[index + 1] = (offset shr 8 and 255).toByte()
                headerData[index + 2] = (offset shr 16 and 255).toByte()
                headerData[index + 3] = (offset shr 24 and 255).toByte()
                index += 4
                val itData = it.second
                dataLen += itData.size
                SlogLib.d("Agps 分包大小：${itData.size}")
                entryIndex += 1
            }

            val totalData = ByteArray(dataLen)
            var copyOffset = 0
            sortedDataList.forEach {
                val itData = it.second
                itData.copyInto(totalData, copyOffset)
                copyOffset += itData.size
            }

            val crc32 = CRC32.getCRC32(totalData)
            headerData[8] = crc32[0]
            headerData[9] = crc32[1]
            headerData[10] = crc32[2]
            headerData[11] = crc32[3]

            totalData.size.let {
                headerLen += it
            }
            headerData[12] = (headerLen and 255).toByte()
            headerData[13] = (headerLen shr 8 and 255).toByte()
            headerData[14] = (headerLen shr 16 and 255).toByte()
            headerData[15] = (headerLen shr 24 and 255).toByte()
            SlogLib.d("拼接包头大小：${TypeConversion.bin2HexStr(headerData)}")
            return headerData + totalData
        }


        /**
         * Cuts value to the pattern's decimals by formatting then reparsing, rounding toward
         * negative infinity. With pattern "0.0", 1.75f gives 1.7 and -1.75f gives -1.8. If
         * formatting or parsing throws, value is returned unchanged.
         */
        fun formatFloat(value: Float, pattern: String): Float {
            // 按pattern限制小数位数，失败时返回原值
            var result = value
            val df = DecimalFormat(pattern)
            try {
                // 向下取整
                df.roundingMode = RoundingMode.FLOOR
            } catch (_: Exception) {
            } finally {
                // DecimalFormat使用本地环境locale，小数点固定为'.'
                val symbols = DecimalFormatSymbols()
                symbols.decimalSeparator = '.'
                df.decimalFormatSymbols = symbols
            }
            try {
                result = df.format(value).toFloat()
            } catch (_: Exception) {
            }
            return result
        }


        /**
         * 读取源文件bin，长度补齐为128的整数倍
         */
        fun readSoureFileBin(mCurrentFilePath: String): ByteArray {
            // Reads the whole file in 1024-byte chunks, and any IOException is rethrown as
            // RuntimeException. The result is zero-padded up to the next multiple of 128; a length
            // already a multiple of 128, including 0, gets no padding.
            var outputStream: ByteArrayOutputStream? = null
            try {
                val file = File(mCurrentFilePath)
                val inputStream = FileInputStream(file)
                outputStream = ByteArrayOutputStream()
                val chunk = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(chunk, 0, 1024)
                    if (read < 0) {
                        break
                    }
                    outputStream.write(chunk, 0, read)
                }
                inputStream.close()
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
            val fileBytes = outputStream!!.toByteArray()
            val bytes: ByteArray
            if (fileBytes.size % 128 != 0) {
                // For a 300-byte file: 128 - 300 % 128 + 300 = 128 - 44 + 300 = 384.
                val fileLen = 128 - fileBytes.size % 128 + fileBytes.size
                bytes = ByteArray(fileLen)
            } else {
                bytes = ByteArray(fileBytes.size)
            }
            for (i in fileBytes.indices) {
                bytes[i] = fileBytes[i]
            }
            return bytes
        }

        /**
         * 计算里程
         *
         * @param step
         * 步数
         * @param height
         * 身高
         * @param gender
         * 性别：0表示男，1表示女
         * @return 距离
         */
        fun countDistance(step: Int, height: Float, gender: Int): Float {
            //考虑到给用户设置一个默认最小值
            val h = if (height < 120) 175f else height
            // The stride is h × 0.4 for gender 0 or h × 0.35 for any other value. With h in
            // centimetres, dividing by 100000 gives kilometres. For example, 175, gender 0 and
            // 10000 steps give 175 × 0.4 × 10000 / 100000 = 7.0.
            return (h * (if (gender == 0) 0.4 else 0.35) * step / 100000).toFloat()
        }

        /**
         * 获取卡路里
         *
         * @param distance
         * 总里程
         * @param weight
         * 体重,单位：千克
         * @param gender
         * 性别：0表示男，1表示女
         * @return 卡路里
         */
        fun getCaloriesValue(distance: Float, weight: Int, gender: Int): Float {
            // Calories are (weight - 10) × distance for gender 1, or (weight - 10) × 1.3 ×
            // distance otherwise. For example, weight 70, distance 7 and gender 0 give 60 × 1.3 ×
            // 7 = 546. Weights under 10 give a negative result.
            val reducedWeight: Int = weight - 10
            var calories = 0f

            // 根据性别0 男性 1是女性判断
            if (gender == 1) {
                calories = reducedWeight * distance
            } else {
                calories = (reducedWeight * 1.3 * distance).toFloat()
            }
            return calories
        }

        //判断是否是可调试(debug)版本
        fun isApkInDebug(context: Context): Boolean {
            // Tests FLAG_DEBUGGABLE in the app's own ApplicationInfo and reports false if any
            // exception is thrown.
            try {
                val info = context.applicationInfo
                return (info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            } catch (e: Exception) {
                return false
            }
        }

        fun intDecodeToString(bytes: ByteArray): String {
            // decodeToString reads the bytes as UTF-8 and replaces malformed sequences instead of
            // throwing.
            return bytes.decodeToString()
        }

        //文件预拷贝到可读写路径下
        fun copyBinFileToStorage(context: Context, fileName: String): File? {
            // Copies the asset of the same name into filesDir, overwriting any existing file
            // there. Returns null on IOException. Both streams are closed in finally whichever way
            // the copy ends.
            val assetManager = context.assets
            val outputFile = File(context.filesDir, fileName)
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            return try {
                inputStream = assetManager.open(fileName)
                outputStream = FileOutputStream(outputFile)

                // 将 InputStream 复制到 OutputStream
                inputStream.copyTo(outputStream)
                // 返回复制后的文件对象
                outputFile
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        }

        // 获取指定日期的前一天
        fun getBeforeDay(date: Date): Date {
            // Calendar.add rolls over month and year as needed, so the first of a month yields the
            // last day of the previous month. The time of day is kept, in the default time zone.
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.DATE, -1)
            return calendar.time
        }
    }
}
