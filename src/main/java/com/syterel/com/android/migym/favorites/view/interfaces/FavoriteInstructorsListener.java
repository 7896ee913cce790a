package com.syterel.com.android.migym.favorites.view.interfaces;

/**
 * Interface for implementing callback to Favorite Instructors fragment
 *
 */
public interface FavoriteInstructorsListener {

    /**
     * @param favorite
     * @param instructorID
     *
     */
    void favoriteInstructorSelected(boolean favorite, String instructorID);

    void onFavoriteInstructorsSelected();

    /**
     * @param selectedInstructorsCount
     *
     */
    void selectedInstructorsCount(int selectedInstructorsCount);

}
