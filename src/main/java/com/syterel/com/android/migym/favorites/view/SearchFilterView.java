/*
 * Builds a search bar inside a given layout and forwards its input to a listener. The constructor
 * only stores settings, so setupSearchFilter must run before clearSearchField. The listener must
 * be set before the user types, taps Cancel or presses a keyboard action, because search and the
 * Cancel click call it without a null check. Every search path goes through search(), which shows
 * Cancel, may hide the action bar and passes on the trimmed text.
 */
package com.syterel.com.android.migym.favorites.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.syterel.com.android.migym.favorites.view.interfaces.SearchFilterListener;
import com.syterel.com.migym.memberme.R;

/**
 * The search bar of a list: a text field and a Cancel text, put at the top of the given layout.
 * The listener hears the text to search for, on every change or when the keyboard's search key is
 * pressed, and hears Cancel, which empties the field. The action bar can be hidden while a search
 * is open, to leave the list more room.
 */
public class SearchFilterView {

    private final ViewGroup rootView;
    private final Activity activity;
    private final ActionBar actionBar;
    private final boolean isSearchOnTextChange;
    private final boolean isActionBarHiddenWhileSearching;
    private final String hintText;
    private EditText searchEditText;
    private TextView cancelTextView;
    private SearchFilterListener searchFilterListener;

    /**
     * @param rootView                        the layout that gets the search bar as its first view
     * @param isSearchOnTextChange            true to search on every change of the text, false to
     *                                        search on the keyboard's search key only
     * @param isActionBarHiddenWhileSearching true to hide the action bar from the first search
     *                                        until Cancel
     * @param hintText                        the field's hint; "" shows "Search"
     */
    public SearchFilterView(View rootView, Activity activity, ActionBar actionBar, boolean isSearchOnTextChange,
                            boolean isActionBarHiddenWhileSearching, String hintText) {
        // The cast throws ClassCastException unless the given view is a ViewGroup, which it must
        // be because views are added to it.
        this.rootView = (ViewGroup) rootView;
        this.activity = activity;
        this.actionBar = actionBar;
        this.isSearchOnTextChange = isSearchOnTextChange;
        this.isActionBarHiddenWhileSearching = isActionBarHiddenWhileSearching;
        this.hintText = hintText;
    }

    public void setupSearchFilter() {
        // Inflating with rootView as parent but attachToRoot false gives the bar layout parameters
        // for rootView, and addView then inserts it at index 0, before the existing children.
        View searchBar = activity.getLayoutInflater().inflate(R.layout.search_filter_view, rootView, false);
        rootView.addView(searchBar, 0);
        searchEditText = (EditText) searchBar.findViewById(R.id.search_filter_edittext);
        // hintText must not be null or equals throws, and an empty string falls back to the search
        // string resource.
        searchEditText.setHint(hintText.equals("") ? activity.getString(R.string.search) : hintText);
        cancelTextView = (TextView) searchBar.findViewById(R.id.search_filter_cancel_text);
        // Cancel first clears the field, which also reports the empty text when searching on every
        // change, and then tells the listener of the cancel.
        cancelTextView.setOnClickListener(view -> {
            clearSearchField();
            searchFilterListener.onCancelSearchClicked();
        });
        // Any editor action runs a search, not only the search key, and returning true consumes it
        // so the default handling of that action does not run.
        searchEditText.setOnEditorActionListener((view, actionId, event) -> {
            search();
            return true;
        });
        if (isSearchOnTextChange) {
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                // Fires after every edit, including the setText in clearSearchField, so clearing
                // runs search() once with "", showing Cancel and hiding the action bar just before
                // clearSearchField reverses both.
                @Override
                public void afterTextChanged(Editable text) {
                    search();
                }
            });
        }
    }

    /**
     * The object must implement SearchFilterListener or this cast throws ClassCastException.
     */
    public void setSearchFilterViewListener(Object listener) {
        this.searchFilterListener = (SearchFilterListener) listener;
    }

    /**
     * Example: typing "  yoga " reports "yoga", and whitespace-only text reports "".
     */
    private void search() {
        cancelTextView.setVisibility(View.VISIBLE);
        if (isActionBarHiddenWhileSearching) {
            actionBar.hide();
        }
        searchFilterListener.onSearchButtonClicked(searchEditText.getText().toString().trim());
    }

    /**
     * Empties the field and closes the search; a field that searches on every change reports the
     * empty text.
     */
    public void clearSearchField() {
        // setText comes before the visibility changes so that, when searching on every change, the
        // search() it triggers is undone by the lines that follow.
        searchEditText.setText("");
        cancelTextView.setVisibility(View.GONE);
        if (isActionBarHiddenWhileSearching) {
            actionBar.show();
        }
    }
}
