/*
 * Static helpers for network state, dp conversion, MD5 hashing, and loading and encoding images.
 * The methods keep no state and do not depend on one another; dip2px delegates to DPIUtil.
 */
package com.dalvavik.common.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

public class UtilHelper {

    /**
     * True only when there is an active network and it reports itself connected; no active network
     * gives false.
     */
    public static boolean IsHaveInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dip2px(Context context, float dpValue) {
        return DPIUtil.dip2px(context, dpValue);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of str. */
    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes unsigned, so byte -1 prints as ff rather
                // than a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest or charset lookup are rethrown unchecked, so
            // callers need no try block.
            throw new RuntimeException(e);
        }
    }

    public static Bitmap getDiskBitmap(String path) {
        // Decodes the file at full size; BitmapFactory returns null when the file cannot be
        // decoded.
        return BitmapFactory.decodeFile(path);
    }

    /** JPEG bytes of bitmap in Base64, no line breaks. */
    public static String getImageBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality 80 out of 100 is applied before the bytes are encoded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Downloads an image; call off the UI thread. Null when it cannot be read. */
    public static Bitmap getBitmapByUrl(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // The finally block closes the stream even when decoding throws, and any
                // exception, including a failed open, ends in the null return.
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
