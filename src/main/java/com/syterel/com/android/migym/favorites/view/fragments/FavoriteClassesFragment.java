/*
 * Lets the user pick favorite classes from the class names stored in Realm, with a
 * case-insensitive search filter, keeping the selection in the parent's static
 * ALL_SELECTED_CLASSES_LIST. onCreateView seeds that shared list from the arguments and snapshots
 * it for cancelling. It then either shows the Realm data or, when the parent's
 * REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API flag is set, first runs the parent's schedule task,
 * whose completion callback comes back to checkIfFavoriteLocationChanged. Every adapter rebuild
 * also reports the selected count to the listener, so setClassesListener must be called before the
 * view is created.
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

import com.syterel.com.android.migym.favorites.adapter.FavoriteClassesRecyclerAdapter;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteClassesListener;
import com.syterel.com.android.migym.favorites.view.interfaces.SearchFilterListener;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteClassesFragment extends FavoritesSetupParentFragment implements SearchFilterListener, SwipeRefreshLayout.OnRefreshListener, InternetConnectionListener {

    public static final String TAG = "tagFavoriteClassesFragment";

    /**
     * Bundle key under which newInstance stores the preselected class names that onCreateView
     * reads back.
     */
    private static final String EXTRA_SELECTED_CLASSES = "selectedClassNames";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View networkOfflineBannerLayout;

    private RecyclerView classListRecyclerView;

    private TextView placeholderTextView;
    /**
     * Snapshot of the selection taken at view creation, restored by onGoBackKeyPressed when the
     * user leaves without pressing done; stays empty when no classes were preselected.
     */
    private ArrayList<String> temporaryClassesList = new ArrayList<>();
    /**
     * Unfiltered list from the last full load, reused by onCancelSearchClicked to undo a search
     * without reading Realm again.
     */
    private List<String> allClassesList;

    private FavoriteClassesListener favoriteClassesListener;
    private FavoriteClassesRecyclerAdapter adapter;

    private InternetConnectionChecker internetConnectionChecker;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FavoriteClassesFragment() {
    }

    /**
     * The flag is cleared before the task starts so that favoriteScheduleAsyncTaskCompleted, which
     * calls back into this method, takes the else branch and loads from Realm instead of starting
     * the task again.
     */
    private void checkIfFavoriteLocationChanged() {
        if (FavoritesSetupParentFragment.REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API) {
            FavoritesSetupParentFragment.REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = false;
            showProgressDialog();
            startFavoriteScheduleAsyncTask();
        } else {
            // An empty filter yields the whole Realm list, which is kept in the field for
            // cancel-search.
            allClassesList = readAllClassesForLocation("");
            setClassesToAdapter(FavoritesSetupParentFragment.ALL_SELECTED_CLASSES_LIST, allClassesList);
        }
    }

    /**
     * Factory method to generate a new instance of the fragment.
     *
     * @return A new instance of FavoriteClassesFragment.
     */
    public static FavoriteClassesFragment newInstance(ArrayList<String> favoriteClasses) {
        FavoriteClassesFragment fragment = new FavoriteClassesFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_SELECTED_CLASSES, favoriteClasses);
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
     * Throws ClassCastException if the object does not implement FavoriteClassesListener; it must
     * be set before onCreateView, since loading the list calls the listener.
     */
    public void setClassesListener(Object listener) {
        this.favoriteClassesListener = (FavoriteClassesListener) listener;
    }

    /**
     * An empty filter returns the manager's list itself, possibly null; otherwise a new list of
     * names containing the filter, ignoring case, e.g. "yoga" keeps "Hot Yoga" and "Yoga Flow" but
     * drops "Pilates".
     */
    private List<String> readAllClassesForLocation(String classNames) {
        List<String> classesListFromRealm = RealmGymManager.getInstance().getAllFavoriteCategorySubcategoryList();
        List<String> allClassesList = new ArrayList<>();
        if (!classNames.equals("")) {
            if (classesListFromRealm != null && classesListFromRealm.size() > 0) {
                for (int i = 0; i < classesListFromRealm.size(); i++) {
                    if (classesListFromRealm.get(i).toLowerCase().contains(classNames.toLowerCase())) {
                        allClassesList.add(classesListFromRealm.get(i));
                    }
                }
            }

        } else {
            allClassesList = classesListFromRealm;
        }
        return allClassesList;
    }

    private void setClassesToAdapter(ArrayList<String> selectedClassesNames, List<String> allClassesList) {
        // Null and empty lists both show the "no classes" placeholder.
        if (allClassesList != null && allClassesList.size() != 0) {
            placeholderTextView.setVisibility(View.GONE);
        } else {
            placeholderTextView.setVisibility(View.VISIBLE);
        }
        adapter.addClassesList(allClassesList);
        adapter.addTotalSelectedClasses(selectedClassesNames);
        adapter.setListener(favoriteClassesListener);
        adapter.notifyDataSetChanged();
        // A null selection is reported as zero selected classes.
        favoriteClassesListener.selectedClassesCount(selectedClassesNames != null ? selectedClassesNames.size() : 0);
    }

    @Override
    public void onCancelSearchClicked() {
        setClassesToAdapter(FavoritesSetupParentFragment.ALL_SELECTED_CLASSES_LIST, allClassesList);
    }

    @Override
    public void onSearchButtonClicked(String searchText) {
        List<String> searchedClassesList;
        searchedClassesList = readAllClassesForLocation(searchText);
        setClassesToAdapter(FavoritesSetupParentFragment.ALL_SELECTED_CLASSES_LIST, searchedClassesList);
    }

    /**
     * Without done, the shared selection is replaced by the snapshot from onCreateView, dropping
     * changes made on this screen; with done, the changes stay. The listener is told in both
     * cases.
     */
    public void onGoBackKeyPressed(boolean isDoneButtonClicked) {
        dismissProgressDialog();
        if (!isDoneButtonClicked){
            FavoritesSetupParentFragment.ALL_SELECTED_CLASSES_LIST = temporaryClassesList;
        }
        favoriteClassesListener.onFavoriteClassesSelected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.init(this);
        View rootView = inflater.inflate(R.layout.fragment_favorite_selcection_layout, container, false);
        rootView.setBackgroundColor(backgroundColor);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        classListRecyclerView = RecyclerviewUtil.initializeRecyclerView(rootView, R.id.recyclerView, getActivity());
        // Register the adapter

        adapter = new FavoriteClassesRecyclerAdapter(new ArrayList<String>(), new ArrayList<String>(), null);

        // Set the adapter
        classListRecyclerView.setAdapter(adapter);

        // The adapter and placeholder must exist before checkIfFavoriteLocationChanged below,
        // because setClassesToAdapter writes to both.
        placeholderTextView = (TextView) rootView.findViewById(R.id.favorite_placeholder_text);
        placeholderTextView.setText(getResources().getString(R.string.myschedule_no_classes_placeholder));
        placeholderTextView.setTextColor(iconTintColor);

        // The shared selection is reset from the arguments each time the view is created,
        // replacing any selection held from earlier.
        FavoritesSetupParentFragment.ALL_SELECTED_CLASSES_LIST = getArguments().getStringArrayList(EXTRA_SELECTED_CLASSES);

        // A separate copy, so later changes to the shared list do not alter the snapshot used for
        // cancelling.
        if (FavoritesSetupParentFragment.ALL_SELECTED_CLASSES_LIST != null && FavoritesSetupParentFragment.ALL_SELECTED_CLASSES_LIST.size() > 0)
            temporaryClassesList = new ArrayList<>(getArguments().getStringArrayList(EXTRA_SELECTED_CLASSES));
        checkIfFavoriteLocationChanged();

        setupSearchFilter(rootView);

        networkOfflineBannerLayout = rootView.findViewById(R.id.network_offline_banner_layout);
        // The checker registered here is removed again in onDetach.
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
     * Fetches fresh data through the parent's task; its completion dismisses the dialog and
     * reloads from Realm because the flag is already false. The swipe spinner is hidden after a
     * fixed 1000 ms, whether or not the task has finished.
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
