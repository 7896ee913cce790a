/*
 * Interface for passing the topic id of a selected recycler view item back to a listener.
 */
package com.syterel.com.android.migym.favorites.view.interfaces;

public interface RecyclerViewItemListener {

    void OnRecyclerViewItemSelected(String topicId);
}
