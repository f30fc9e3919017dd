/*
 * Static byte helpers: read a file into a zero-padded buffer, expand a 16-bit UUID to the full
 * Bluetooth form, and keep a value's low eight bits.
 */
package app.bytes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteUtil {

    /**
     *
     * @param filePath 固件文件
     * @return 返回以128长度的倍数，多余的补以0字节；读取失败时返回 null
     */
    public static byte[] readFilePadded(String filePath) {
        byte[] buffer = null;
        ByteArrayOutputStream outStream = null;

        // Any IOException while opening or reading makes the method return null, so callers must
        // check for it.
        try {
            File file = new File(filePath);
            InputStream inputStream = new FileInputStream(file);
            outStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            while ((len = inputStream.read(buff, 0, 1024)) >= 0) {
                outStream.write(buff, 0, len);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        byte[] currentbinFile =  outStream.toByteArray();
         //建立一个新的byte数组，该数组长度补齐为128的倍数
            if (currentbinFile.length % 128 != 0) {
                // Rounds up to the next multiple of 128. A 300-byte file gives 300 + 128 - 44 =
                // 384, and the tail stays zero because new Java arrays are zero-filled. An empty
                // file yields an empty array.
                buffer = new byte[currentbinFile.length + 128 - currentbinFile.length % 128];
            }
            else {
                buffer = new byte[currentbinFile.length];
            }
        int index = 0;
        while(index < currentbinFile.length) {
            buffer[index] = currentbinFile[index];
            index++;
        }
        return  buffer;
    }

    /**
     * 将16位的短UUID字符串补全为完整的蓝牙UUID字符串
     * @param uidStr
     * @return
     */
    public static final String toBluetoothUuid(String uidStr){
        //00002a2400001000800000805f9b34fb
        StringBuffer uuid = new StringBuffer("0000");
        // Appends the Bluetooth base UUID suffix, so "2a24" becomes
        // "00002a24-0000-1000-8000-00805f9b34fb". The input length is not checked.
        uuid.append(uidStr).append("-0000-1000-8000-00805f9b34fb");

        return uuid.toString();
    }

    /**
     * java没有unsigned,byte的范围只存到了0x7f,所以要转下,
     * implicit widening conversion(自动升级类型转换)
     * @param b
     * @return
     */
    public static final short toUnsignedByte(short b){
        // The mask keeps only the low eight bits, so -1 becomes 255.
        return (short) (b & 0xFF);
    }
}
