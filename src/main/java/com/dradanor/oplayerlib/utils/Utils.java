/*
 * Static helpers with no shared state: stream and file I/O, full-width to ASCII text conversion,
 * bitmap tinting, sampling and scaling, network and time-zone queries, and lookup of the default
 * SMS and dialer apps. getBitmapFactory relies on getSampleSize to pick its decoding ratio.
 */
package com.dradanor.oplayerlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * Copies the stream to the file in 2048-byte chunks until read returns -1. The input stream is
     * left open for the caller. An IOException is printed and swallowed, which can leave the file
     * partly written.
     */
    public static void writeBytesToFile(InputStream is, File file) {
        byte[] data = new byte[2048];
        int len;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            while ((len = is.read(data)) != -1) {
                fos.write(data, 0, len);
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Sizes the buffer from available() and fills it with a single read; returns null when the
     * file cannot be opened or read.
     */
    public static byte[] readFile(String path) {
        try (FileInputStream fis = new FileInputStream(path)) {
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }
    /**
     * Ideographic space U+3000 becomes a plain space, and full-width forms U+FF01 to U+FF5E shift
     * down by 65248 into ASCII, so 'Ａ' (65313) becomes 'A' (65).
     */
    public static String fullToHalf(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        return new String(c);
    }

    public static String bleNameToUpper(String name){
        if (name == null){
            name = "";
        }
        // Null becomes an empty string; the name is upper-cased with the root locale and all
        // whitespace is removed, so "ab c" gives "ABC".
        return name.toUpperCase(Locale.ROOT).replaceAll("\\s", "");
    }

    public static Bitmap makeTintBitmap(Bitmap inputBitmap, int tintColor) {
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(),
                inputBitmap.getHeight(), inputBitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        // SRC_IN keeps the source's alpha and replaces its colour, so opaque pixels take the tint
        // and transparent ones stay clear.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(tintColor,
                PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        canvas.drawBitmap(inputBitmap, 0, 0, paint);
        return outputBitmap;
    }

    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null){
            return mNetworkInfo.isConnected();
        }
        return false;
    }


    public static BitmapFactory.Options getBitmapFactory(String imgPath, int width, int height) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        File file = new File(imgPath);
        // The first decode only fills outWidth and outHeight. inJustDecodeBounds is then cleared,
        // so a caller decoding with these options loads pixels at the chosen sample size. Returns
        // null if the file is missing.
        if (file.exists()){//判断文件是否存在
            options.inJustDecodeBounds = true;//只去宽高
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            //获得宽高
            BitmapFactory.decodeFile(imgPath ,options);
            int wt = options.outWidth;
            int hi = options.outHeight;
            options.inJustDecodeBounds = false;//解码
            options.inSampleSize = getSampleSize(wt, hi, width, height);
            return options;
        }
        return null;
    }


    /**
     * Divides the longer side by its limit, rounding down: 4000x3000 with limit 1000 gives 4,
     * while 1500x1000 gives 1. Height is used only when strictly taller, and the result is at
     * least 1.
     */
    public static int getSampleSize(int wOption, int hOption, int maxW, int maxH) {
        int size = 1;//缩放比例
        //我们这里限定最大宽度和最大高度
        if (wOption >= hOption && wOption > maxW){
            size = wOption / maxW;
        }else if(hOption > wOption && hOption > maxH){
            size = hOption / maxH;
        }
        if (size <= 0)
            size = 1;

        return size;
    }

    /**
     * Each axis scales on its own, so the aspect ratio may change: 200x100 resized to 100x100
     * scales by 0.5 and 1.0. The last argument turns on filtering.
     */
    public static Bitmap changeBitmapSize(Bitmap bitmap,int newWidth,int newHeight){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = (newWidth * 1.0f) / (width * 1.0f);
        float scaleHeight = (newHeight * 1.0f) / (height * 1.0f);
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
    }

    /**
     * Returns tenths of an hour, negative west of GMT: a raw offset of -8 hours is -28800000 ms,
     * which gives -80.
     */
    public static int getTimezoneOffset(String timeZoneOffsetInfo) {
        TimeZone tz = TimeZone.getTimeZone(timeZoneOffsetInfo);
        // In tenths of an hour: +5:30 gives 55. Daylight time adds one hour; unknown IDs resolve to
        // GMT, giving 0.
        int offset = tz.getRawOffset() / 1000 / 360 ;

        if (tz.useDaylightTime() && tz.inDaylightTime(new Date())){
            offset = offset + 10;
        }
        return offset;
    }

    /**
     * Resolves the activity that would handle SENDTO to a fixed smsto: address and returns its
     * package name. If none resolves, the action string itself is returned.
     */
    public static String getSmsPack(Context context) {
        final Uri smsToUri = Uri.parse("smsto:10086");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        ResolveInfo defaultResolveInfo = context.getPackageManager().resolveActivity(sendIntent, 0);
        if (defaultResolveInfo != null) {
            return defaultResolveInfo.activityInfo.packageName;
        }
        return Intent.ACTION_SENDTO;
    }

    /**
     * Same lookup for ACTION_DIAL, falling back to that action string.
     */
    public static String getCallPck(Context context) {
        final Intent intentDialPhone = new Intent(Intent.ACTION_DIAL);
        ResolveInfo resolveDialPhone = context.getPackageManager().resolveActivity(intentDialPhone, 0);
        if (resolveDialPhone != null) {
            return resolveDialPhone.activityInfo.packageName;
        }
        return Intent.ACTION_DIAL;
    }

    /**
     * Creates missing parent folders, and an empty file only if none exists, so an existing file
     * is kept as is. Returns a File for the absolute path, or null on IOException.
     */
    public static File createFile(String folderPath, String fileName){
        try {
            File parentFileDir = new File(folderPath);
            if(!parentFileDir.exists()){
                parentFileDir.mkdirs();
            }
            String filePath = parentFileDir.getAbsolutePath() + "/" + fileName;
            File file = new File(filePath);
            if (!file.exists()){
                file.createNewFile();
            }
            return new File(file.getAbsolutePath());
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }


}
