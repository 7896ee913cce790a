package com.syterel.com.android.migym.favorites.view.interfaces;

/**
 * Interface for implementing callback to Favorite Classes fragment
 *
 */
public interface FavoriteClassesListener {

    /**
     * @param favorite
     * @param classId
     *
     */
    void favoriteClassSelected(boolean favorite, String classId);

    void onFavoriteClassesSelected();

    /**
     * @param selectedClassesCount
     *
     */
    void selectedClassesCount(int selectedClassesCount);

}
