package com.calmeria.qwsh.util;

import android.os.Build;

import java.util.Locale;

public class RomUtils {

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    /**
     * Substring match on either manufacturer or brand, lowercased with Locale.US so the device
     * locale cannot change the letters; null fields count as empty.
     */
    private static boolean is(String rom) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        return manufacturer.contains(rom) || brand.contains(rom);
    }
}
