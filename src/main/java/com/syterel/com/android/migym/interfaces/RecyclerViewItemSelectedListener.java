/*
 * Single-method callback that receives the position of a selected item.
 */
package com.syterel.com.android.migym.interfaces;

public interface RecyclerViewItemSelectedListener {
    void OnItemSelected(int position);
}
