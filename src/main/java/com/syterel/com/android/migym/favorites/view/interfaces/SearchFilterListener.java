package com.syterel.com.android.migym.favorites.view.interfaces;

/**
 * Interface for implementing callback for search filter actions
 *
 */
public interface SearchFilterListener {

    void onCancelSearchClicked();

    /**
     * @param searchQuery
     *
     */
    void onSearchButtonClicked(String searchQuery);

}
