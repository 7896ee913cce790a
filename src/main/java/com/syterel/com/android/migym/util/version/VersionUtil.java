/*
 * Reads an app's version code as an int on every API level.
 */
package com.syterel.com.android.migym.util.version;

import android.content.pm.PackageInfo;
import android.os.Build;

public class VersionUtil {

    /**
     * The version code of the package; from Android P on it is read from the long version code.
     */
    public static int getVersionCode(PackageInfo packageInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The cast keeps the low 32 bits and drops any major version held in the upper half.
            return (int) packageInfo.getLongVersionCode();
        }
        return packageInfo.versionCode;
    }
}
