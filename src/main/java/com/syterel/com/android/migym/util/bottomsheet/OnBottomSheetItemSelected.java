/*
 * Callback that receives the package and display name of a chosen bottom-sheet item.
 */
package com.syterel.com.android.migym.util.bottomsheet;

public interface OnBottomSheetItemSelected {
    void OnSelectedPackageName(String packageName, String displayName);
}
