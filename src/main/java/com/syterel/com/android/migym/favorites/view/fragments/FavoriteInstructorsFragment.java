/*
 * Lets the user pick favorite instructors from the instructor names stored in Realm, with a
 * case-insensitive search filter, keeping the selection in the parent's static
 * ALL_SELECTED_INSTRUCTORS_LIST. When the view is created, that shared list is loaded from the
 * arguments and a copy is kept so that leaving without confirming restores it. The list is then
 * filled from Realm, or, if the parent's REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API flag is set,
 * after the parent's schedule task finishes and calls back into checkIfFavoriteLocationChanged.
 * setInstructorsListener must be called before the view is created, because each fill of the
 * adapter reports the selected count to that listener.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syterel.com.android.migym.favorites.adapter.FavoriteInstructorRecyclerAdapter;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteInstructorsListener;
import com.syterel.com.android.migym.favorites.view.interfaces.SearchFilterListener;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteInstructorsFragment extends FavoritesSetupParentFragment implements SearchFilterListener, SwipeRefreshLayout.OnRefreshListener, InternetConnectionListener {

    public static final String TAG = "tagFavoriteInstructorsFragment";

    /**
     * Bundle key that newInstance writes and onCreateView reads for the preselected instructor
     * names.
     */
    private static final String EXTRA_SELECTED_INSTRUCTORS = "selectedInstructorNames";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View networkOfflineBannerLayout;

    private RecyclerView instructorsListRecyclerView;

    private TextView placeholderTextView;
    /**
     * Copy of the selection at view creation, put back by onGoBackKeyPressed when done was not
     * pressed; left empty when nothing was preselected.
     */
    private ArrayList<String> temporaryInstructorsList = new ArrayList<>();
    /**
     * Full, unfiltered list kept from the last load so that cancelling a search restores it
     * without another Realm read.
     */
    private List<String> allInstructorsList;

    private FavoriteInstructorsListener instructorsListener;

    private FavoriteInstructorRecyclerAdapter adapter;

    private InternetConnectionChecker internetConnectionChecker;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FavoriteInstructorsFragment() {
    }

    /**
     * Clearing the flag first matters: the task's completion calls this method again, and with the
     * flag false it loads from Realm rather than starting the task a second time.
     */
    private void checkIfFavoriteLocationChanged() {
        if (FavoritesSetupParentFragment.REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API) {
            FavoritesSetupParentFragment.REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = false;
            showProgressDialog();
            startFavoriteScheduleAsyncTask();
        } else {
            // An empty search text loads every instructor, stored for use by
            // onCancelSearchClicked.
            allInstructorsList = readAllInstructorsForLocation("");
            setInstructorsToAdapter(FavoritesSetupParentFragment.ALL_SELECTED_INSTRUCTORS_LIST, allInstructorsList);
        }
    }

    /**
     * Factory method to generate a new instance of the fragment.
     *
     * @return A new instance of FavoriteInstructorsFragment.
     */
    public static FavoriteInstructorsFragment newInstance(ArrayList<String> favoriteInstructors) {
        FavoriteInstructorsFragment fragment = new FavoriteInstructorsFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_SELECTED_INSTRUCTORS, favoriteInstructors);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void favoriteScheduleAsyncTaskCompleted() {
        super.favoriteScheduleAsyncTaskCompleted();
        dismissProgressDialog();
        checkIfFavoriteLocationChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The argument is cast to FavoriteInstructorsListener, throwing ClassCastException for any
     * other type; it must be set before onCreateView because filling the adapter calls the
     * listener.
     */
    public void setInstructorsListener(Object listener) {
        this.instructorsListener = (FavoriteInstructorsListener) listener;
    }

    /**
     * Always returns a new list. Text that is empty after trimming copies all names; otherwise
     * names containing the text, ignoring case, are kept, e.g. "ann" keeps "Anna" and "Joanne".
     * The match uses the untrimmed text, so " ann" only keeps names containing " ann".
     */
    private List<String> readAllInstructorsForLocation(String searchedText) {
        List<String> instructorsListFromRealm = RealmGymManager.getInstance().getAllFavoriteInstructorList();
        List<String> instructorsList = new ArrayList<>();

        if (searchedText.trim().equals("")) {
            instructorsList.addAll(instructorsListFromRealm);
        } else {
            for (int i = 0; i < instructorsListFromRealm.size(); i++) {
                if (instructorsListFromRealm.get(i).toLowerCase().contains(searchedText.toLowerCase())) {
                    instructorsList.add(instructorsListFromRealm.get(i));
                }
            }
        }
        return instructorsList;
    }

    private void setInstructorsToAdapter(ArrayList<String> selectedInstructorsNames, List<String> allInstructorsList) {
        // Both a null and an empty list show the "no instructors" placeholder.
        if (allInstructorsList != null && allInstructorsList.size() != 0) {
            placeholderTextView.setVisibility(View.GONE);
        } else {
            placeholderTextView.setVisibility(View.VISIBLE);
        }
        adapter.addInstructorsList(allInstructorsList);
        adapter.addTotalSelectedUsers(selectedInstructorsNames);
        adapter.setListener(instructorsListener);
        adapter.notifyDataSetChanged();
        // Reports zero when the selection is null.
        instructorsListener.selectedInstructorsCount(selectedInstructorsNames != null ? selectedInstructorsNames.size() : 0);
    }

    @Override
    public void onCancelSearchClicked() {
        setInstructorsToAdapter(FavoritesSetupParentFragment.ALL_SELECTED_INSTRUCTORS_LIST, allInstructorsList);
    }

    @Override
    public void onSearchButtonClicked(String searchedName) {
        List<String> searchedInstructorsList;
        searchedInstructorsList = readAllInstructorsForLocation(searchedName);
        setInstructorsToAdapter(FavoritesSetupParentFragment.ALL_SELECTED_INSTRUCTORS_LIST, searchedInstructorsList);
    }

    /**
     * Leaving without done puts the snapshot from onCreateView back into the shared selection,
     * discarding edits made here; after done the edits are kept. The listener is notified either
     * way.
     */
    public void onGoBackKeyPressed(boolean isDoneButtonClicked) {
        dismissProgressDialog();
        if (!isDoneButtonClicked) {
            FavoritesSetupParentFragment.ALL_SELECTED_INSTRUCTORS_LIST = temporaryInstructorsList;
        }
        instructorsListener.onFavoriteInstructorsSelected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.init(this);
        View rootView = inflater.inflate(R.layout.fragment_favorite_selcection_layout, container, false);
        rootView.setBackgroundColor(backgroundColor);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        instructorsListRecyclerView = RecyclerviewUtil.initializeRecyclerView(rootView, R.id.recyclerView, getActivity());
        // Register the adapter
        adapter = new FavoriteInstructorRecyclerAdapter(new ArrayList<String>(), new ArrayList<String>(), null);
        // Set the adapter
        instructorsListRecyclerView.setAdapter(adapter);
        // The adapter and placeholder are set up before checkIfFavoriteLocationChanged below,
        // since setInstructorsToAdapter updates both.
        placeholderTextView = (TextView) rootView.findViewById(R.id.favorite_placeholder_text);
        placeholderTextView.setText(getResources().getString(R.string.myschedule_no_instructors_placeholder));

        placeholderTextView.setTextColor(iconTintColor);
        // Each view creation resets the shared selection from the arguments, overwriting whatever
        // it held before.
        FavoritesSetupParentFragment.ALL_SELECTED_INSTRUCTORS_LIST = getArguments().getStringArrayList(EXTRA_SELECTED_INSTRUCTORS);
        // The snapshot is a new list, so edits to the shared selection leave it unchanged.
        if (FavoritesSetupParentFragment.ALL_SELECTED_INSTRUCTORS_LIST != null && FavoritesSetupParentFragment.ALL_SELECTED_INSTRUCTORS_LIST.size() > 0)
            temporaryInstructorsList = new ArrayList<>(getArguments().getStringArrayList(EXTRA_SELECTED_INSTRUCTORS));
        checkIfFavoriteLocationChanged();

        setupSearchFilter(rootView);

        networkOfflineBannerLayout = rootView.findViewById(R.id.network_offline_banner_layout);
        // This registration is undone in onDetach.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, networkOfflineBannerLayout);

        return rootView;
    }

    @Override
    public void onInternetConnectionChanged(boolean isConnected) {
        NetworkHelper.showOrHideOfflineBanner(networkOfflineBannerLayout, isConnected);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    /**
     * Runs the parent's task for new data; on completion the dialog is dismissed and the list is
     * reread from Realm, since the flag is already false here. The swipe spinner is hidden after a
     * fixed 1000 ms, regardless of the task's progress.
     */
    @Override
    public void onRefresh() {
        FavoritesSetupParentFragment.REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = false;
        showProgressDialog();
        startFavoriteScheduleAsyncTask();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
