/*
 * Static helpers that read device and SIM identifiers through TelephonyManager, and the external
 * storage path and size through Environment and StatFs. Each call queries the system afresh and
 * keeps no state between calls.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.File;

public class HardwareUtil {

    public static String getIMEI(Context mContext) {
        String deviceid;

        // A null context gives an empty string instead of a telephony query. The other telephony
        // getters here have no such check.
        if (mContext == null) {
            deviceid = "";
        } else {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceid = tm.getDeviceId();
        }

        return deviceid;
    }

    public static String getTelephone(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    public static String getSIM(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    public static String getIMSI(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        // Null or empty subscriber IDs become a single space, so callers always get a non-empty
        // string from this method.
        if (imsi == null || imsi.equals("")) {
            imsi = " ";
        }

        return imsi;
    }

    public static String getSdCardPath() {
        boolean exist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        // Returned as is when external storage is not mounted, so callers get this fixed text
        // rather than a path.
        String sdpath = "没有sdcard!";
        if (exist) {
            File sdDir = Environment.getExternalStorageDirectory();
            sdpath = sdDir.toString();
        }
        return sdpath;
    }

    public static long getSdCardSize() {
        File sdDir = Environment.getExternalStorageDirectory();
        StatFs statfs = new StatFs(sdDir.getPath());
        long BlocSize = statfs.getBlockSize();
        long TotalBlocks = statfs.getBlockCount();
        long AvailaBlock = statfs.getAvailableBlocks();
        // Integer division truncates to whole gibibytes. For example, 20,000,000 blocks of 4096
        // bytes give 81,920,000,000 / 1,073,741,824 = 76.
        long TotalSize = TotalBlocks * BlocSize / (1024 * 1024 * 1024);
        long AvailableSize = AvailaBlock * BlocSize / (1024 * 1024);
        return TotalSize;
    }
}
