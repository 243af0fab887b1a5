package com.briroza.tjkuhc.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.briroza.tjkuhc.core.base.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and app values sent with each request, and the request token. The members with no
 * Context parameter take the app's context from BaseApplication.
 */
public class DeviceInfo {
    // SharedPreferences file and key under which the signed-in user's token is kept
    private static final String PREFS_USER = "user";
    private static final String KEY_UTOKEN = "utoken";

    public static String formatDate(String pattern){
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    // lower-case hex MD5 of the text's UTF-8 bytes
    public static String encrypt(String text){
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getImei(Context context){
        return getTelephony(context).getDeviceId();
    }

    public static String getImsi(Context context){
        return getTelephony(context).getSubscriberId();
    }

    public static int getVersionCode(){
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getBuildCode(){
        return Build.VERSION.SDK_INT;
    }

    public static String getPackageName(){
        return BaseApplication.getContext().getPackageName();
    }

    public static String getCid(){
        return getMetaData("cid");
    }

    public static String getRid(){
        return getMetaData("rid");
    }

    public static String getUtoken(){
        return BaseApplication.getContext().getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE)
                .getString(KEY_UTOKEN, "");
    }

    private static TelephonyManager getTelephony(Context context){
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // numeric <meta-data> values come back as Integer, so each value is read as text
    private static String getMetaData(String key){
        Context context = BaseApplication.getContext();
        try {
            return String.valueOf(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
