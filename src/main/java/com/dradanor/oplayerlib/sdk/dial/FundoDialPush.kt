/*
 * Builds watch dial files from a user picture. Each method copies a template .bin from the app's
 * assets into filesDir and loads it into memory. It then scales the picture to fixed sizes and
 * overwrites image regions of the template with the pixels, swapping the two bytes of every 16-bit
 * pixel. Last, it recomputes the CRC32 stored in the first 4 bytes and writes the array back to
 * the same file. makeLocalDialFile picks the layout: makeTimeDialFile places a large and a small
 * image measured back from the end of the template, and makeYxDialFile places two images at fixed
 * offsets.
 */
package com.dradanor.oplayerlib.sdk.dial

import android.content.Context
import android.graphics.BitmapFactory
import com.dradanor.oplayerlib.enumerate.DialSize
import com.dradanor.oplayerlib.utils.CRC32
import com.dradanor.oplayerlib.utils.ImageCacheUtils
import com.dradanor.oplayerlib.utils.SlogLib
import com.dradanor.oplayerlib.utils.Utils
import java.io.File
import java.nio.ByteBuffer

class FundoDialPush(val context: Context) {

    /**
     * direction indexes the name arrays, so only 0 to 3 are valid and any other value throws
     * ArrayIndexOutOfBoundsException. dialSize chooses the template set and both image sizes;
     * sizes not matched by the when fall back to the 240x240 image with a 160x160 small image and
     * the first name array.
     */
    fun makeTimeDialFile(filePath: String, direction: Int, dialSize: DialSize): File {
        val binFileNames = arrayOf("time_top_1.bin", "time_right_1.bin", "time_bottom_1.bin", "time_left_1.bin")
        val binFileNames2 = arrayOf("time_top_2.bin", "time_right_2.bin", "time_bottom_2.bin", "time_left_2.bin")
        // Directions 0 and 1 both map to the top template and 2 and 3 to the bottom one, so the
        // 128x220 layout has only two distinct templates.
        val binFileNames3 = arrayOf("3_time_top.bin", "3_time_top.bin", "3_time_bottom.bin", "3_time_bottom.bin")
        var name = binFileNames[direction]
        var imageWidth = 240
        var imageHeight = 240
        var smallWidth = 160
        var smallHeight = 160
        when(dialSize){
            DialSize.SIZE_128_220_S ->{
                imageWidth = 128
                imageHeight = 220
                smallWidth = 128
                smallHeight = 220
                name = binFileNames3[direction]
            }
            DialSize.SIZE_240_280_S ->{
                imageWidth = 240
                imageHeight = 280
                smallWidth = 160
                smallHeight = 187
                name = binFileNames2[direction]
            }
            else ->{
                imageWidth = 240
                imageHeight = 240
                smallWidth = 160
                smallHeight = 160
            }
        }
        val imagePixelCount = imageWidth * imageHeight
        val smallPixelCount = smallWidth * smallHeight
        val dstFile = Utils.createFile(context.filesDir.absolutePath, name)
        // The template is copied from assets/bin/<name> and then read back whole; every later step
        // edits fileByte, and nothing reaches disk until the final writeBytes.
        context.assets.open("bin/$name").use { Utils.writeBytesToFile(it, dstFile) }
        SlogLib.d("文件长度 = ${dstFile.length()}")
        val fileByte = dstFile.readBytes()
        val options = Utils.getBitmapFactory(filePath, imageWidth, imageHeight)
        var totalBitmap = BitmapFactory.decodeFile(filePath, options)
        totalBitmap = Utils.changeBitmapSize(totalBitmap, imageWidth, imageHeight)
        // Only SIZE_240_240_C is cropped round and converted to RGB_565; the other sizes go into
        // the copy in whatever format the decode and resize return.
        if (dialSize == DialSize.SIZE_240_240_C) {
            val roundBitmap = ImageCacheUtils.toRoundBitmap(totalBitmap)
            totalBitmap = ImageCacheUtils.toBitmap565(roundBitmap)
        }
        val buffer = ByteBuffer.allocate(totalBitmap.byteCount)
        totalBitmap.copyPixelsToBuffer(buffer)
        val bytes = buffer.array()
        // swap the two bytes of every 16-bit pixel
        var swap: Byte
        for (i in bytes.indices step 2) {
            swap = bytes[i]
            bytes[i] = bytes[i + 1]
            bytes[i + 1] = swap
        }
        // The large image, an 8-byte gap and the small image sit at the very end of the template.
        // For 240x280 with 160x187 they take 134400 + 8 + 59840 = 194248 bytes, so index = file
        // size - 194248.
        val index = fileByte.size - (imagePixelCount * 2 + 8 + smallPixelCount * 2)

        // At two bytes per pixel the copy takes imagePixelCount * 2 bytes, so the scaled bitmap must hold
        // at least that many.
        System.arraycopy(bytes, 0, fileByte, index, imagePixelCount * 2)

        val options2 = Utils.getBitmapFactory(filePath, smallWidth, smallHeight)
        var smallBitmap = BitmapFactory.decodeFile(filePath, options2)
        smallBitmap = Utils.changeBitmapSize(smallBitmap, smallWidth, smallHeight)
        if (dialSize == DialSize.SIZE_240_240_C) {
            val roundBitmap = ImageCacheUtils.toRoundBitmap(smallBitmap)
            smallBitmap = ImageCacheUtils.toBitmap565(roundBitmap)
        }
        val buffer2 = ByteBuffer.allocate(smallBitmap.byteCount)
        smallBitmap.copyPixelsToBuffer(buffer2)
        val bytes2 = buffer2.array()
        for (i in bytes2.indices step 2) {
            swap = bytes2[i]
            bytes2[i] = bytes2[i + 1]
            bytes2[i + 1] = swap
        }

        // The small image starts 8 bytes past the end of the large one, so it ends exactly at the
        // last byte of the file.
        System.arraycopy(bytes2, 0, fileByte, index + imagePixelCount * 2 + 8, smallPixelCount * 2)
        // the first 4 bytes hold the CRC32 of the rest of the file
        val crcByte = ByteArray(fileByte.size - 4)
        System.arraycopy(fileByte, 4, crcByte, 0, crcByte.size)
        // This must run after both images are placed, because the checksum covers them; the result
        // overwrites bytes 0 to crc32.size - 1.
        val crc32 = CRC32.getCRC32(crcByte)
        System.arraycopy(crc32, 0, fileByte, 0, crc32.size)
        dstFile.writeBytes(fileByte)
        return dstFile
    }

    fun makeLocalDialFile(imagePath: String, direction: Int = 0, dialSize: DialSize, braceletType: String): File {
        // Any braceletType containing "10" anywhere takes the YX path, and dialSize is then
        // ignored.
        if (braceletType.contains("10")) {
            return makeYxDialFile(imagePath, direction)
        } else {
            return makeTimeDialFile(imagePath, direction,dialSize)
        }
    }


    /**
     * The sizes here are fixed at 160x187 and 240x280 whatever the dial size, and direction must
     * again be 0 to 3.
     */
    fun makeYxDialFile(filePath: String, direction: Int): File {
        val binFileNames =
            arrayOf("240280_YX_top.bin", "240280_YX_right.bin", "240280_YX_bottom.bin", "240280_YX_left.bin")
        val name = binFileNames[direction]
        val dstFile = Utils.createFile(context.filesDir.absolutePath, name)
        context.assets.open("bin/$name").use { Utils.writeBytesToFile(it, dstFile) }
        val byteArray = dstFile.readBytes()
        var options = Utils.getBitmapFactory(filePath, 160, 187)
        var bitmap = BitmapFactory.decodeFile(filePath, options)
        bitmap = Utils.changeBitmapSize(bitmap, 160, 187)
        val buffer = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(buffer)
        var bytes = buffer.array()
        // swap the two bytes of every 16-bit pixel
        var swap: Byte
        for (i in bytes.indices step 2) {
            swap = bytes[i]
            bytes[i] = bytes[i + 1]
            bytes[i + 1] = swap
        }
        // After a 64-byte header come 59840 bytes (160 * 187 * 2) for the small image, then 134400
        // bytes (240 * 280 * 2) for the large one. The large image therefore ends at byte 194303,
        // so the template must be at least 194304 bytes long.
        var index = 16 * 4
        System.arraycopy(bytes, 0, byteArray, index, 59840)
        index += 59840
        options = Utils.getBitmapFactory(filePath, 240, 280)
        bitmap = BitmapFactory.decodeFile(filePath, options)
        // The second arraycopy reads 134400 bytes from this bitmap, so the resized result must
        // hold at least that many bytes.
        bitmap = Utils.changeBitmapSize(bitmap, 240, 280)
        val buffer1 = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(buffer1)
        bytes = buffer1.array()
        for (i in bytes.indices step 2) {
            swap = bytes[i]
            bytes[i] = bytes[i + 1]
            bytes[i + 1] = swap
        }
        System.arraycopy(bytes, 0, byteArray, index, 134400)
        // the first 4 bytes hold the CRC32 of the rest of the file
        val crcByte = ByteArray(byteArray.size - 4)
        System.arraycopy(byteArray, 4, crcByte, 0, crcByte.size)
        val crc32 = CRC32.getCRC32(crcByte)
        System.arraycopy(crc32, 0, byteArray, 0, crc32.size)
        dstFile.writeBytes(byteArray)
        return dstFile
    }


}
