/*
 * Answers whether the device runs above API level 23.
 */
package com.bririlia.hardware;

import android.os.Build;

public class AndroidVersion {

    /** True when the device's API level is above 23. */
    public static boolean IsHigherThan23() {
        // Strictly greater: 23 gives false and 24 gives true.
        return Build.VERSION.SDK_INT > 23;
    }
}
