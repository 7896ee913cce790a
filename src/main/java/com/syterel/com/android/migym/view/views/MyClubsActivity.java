/*
 * Rebuilds the saved clubs from one preference string when the screen is created and shows them in
 * a SearchRecyclerAdapter. myClubs and myClubsInQA are parallel lists that are filled together, so
 * one position indexes both. Selecting a club switches the app to QA or production according to
 * that club's flag, stores its chain and gym as current, and hands over to
 * GymConfigLoadingActivity, finishing this screen. The Find a club button replaces this screen
 * with SearchScreenActivity.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.SearchRecyclerAdapter;
import com.syterel.com.android.migym.controller.ToggleProductionQAController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.interfaces.RecyclerViewItemSelectedListener;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * My Clubs (aggregate app): the clubs saved from the club search, the last saved first. A tap on a
 * club selects it, in the environment it was found in, and loads its configuration; "Find a club"
 * opens the search.
 */
public class MyClubsActivity extends AppCompatActivity implements RecyclerViewItemSelectedListener {

    /**
     * Clubs in the order they were parsed. The adapter receives this same list.
     */
    private final List<RealmGym> myClubs = new ArrayList<>();
    /**
     * The isQA flag of the club at the same index. Both lists only grow together, in readMyClubs.
     */
    private final List<Boolean> myClubsInQA = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clubs);
        setTitle(R.string.title_activity_my_clubs);
        // Must run before the adapter is created, because the adapter is handed the list already
        // filled.
        readMyClubs();
        RecyclerView recyclerView = RecyclerviewUtil.initializeRecyclerView(findViewById(R.id.my_clubs_layout), R.id.my_clubs_recyclerView, this);
        recyclerView.setAdapter(new SearchRecyclerAdapter(this, myClubs, this));
        // The empty text shows only when no saved piece parsed into a club.
        findViewById(R.id.my_clubs_empty_text).setVisibility(myClubs.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.my_clubs_find_club).setOnClickListener(view -> {
            startActivity(new Intent(this, SearchScreenActivity.class));
            // finish removes this screen, so backing out of the search does not return here.
            finish();
        });
    }

    /**
     * The saved clubs are JSON objects joined with "///"; the id is under result_id or resultId.
     */
    private void readMyClubs() {
        // A preference holding two JSON objects joined by "///" splits into two pieces, and gives
        // two clubs if both parse.
        for (String savedClub : Preferences.getMyClubsFromPreference(this).split("///")) {
            try {
                JSONObject clubJson = new JSONObject(savedClub);
                RealmGym club = new RealmGym();
                // result_id wins and resultId is the fallback; a club with neither gets an empty
                // id.
                club.setId(clubJson.optString("result_id", clubJson.optString("resultId")));
                club.setName(clubJson.optString("name"));
                club.setAddress(clubJson.optString("address"));
                club.setCity(clubJson.optString("city"));
                club.setState(clubJson.optString("state"));
                club.setChainId(clubJson.optString("chain_id"));
                club.setChainName(clubJson.optString("chain_name"));
                myClubs.add(club);
                // A missing isQA reads as false, so that club opens in production.
                myClubsInQA.add(clubJson.optBoolean("isQA"));
            } catch (JSONException e) {
                // An empty preference gives one empty piece, which is no club.
            }
        }
    }

    @Override
    public void OnItemSelected(int position) {
        // position indexes both parallel lists, which stay aligned because a club and its flag are
        // always added together.
        RealmGym club = myClubs.get(position);
        // The environment is switched first, before the chain and gym are stored and the
        // configuration load begins.
        if (myClubsInQA.get(position)) {
            ToggleProductionQAController.setCurrentEnvironmentToQA(this);
        } else {
            ToggleProductionQAController.setCurrentEnvironmentToProduction(this);
        }
        Preferences.saveCurrentChainIDToPreference(this, club.getChainId());
        Preferences.setCurrentChainName(this, club.getChainName());
        // The chain name is set in memory on the shared GymConfig as well as in preferences.
        GymConfig.getInstance().currentChainName(club.getChainName());
        RealmGymManager.getInstance().saveCurrentGymData(club);
        Preferences.setSelectedGymIDInPreference(this, club.getId());
        // Loads the configuration of the gym just stored; finish drops this screen from the back
        // stack.
        startActivity(new Intent(this, GymConfigLoadingActivity.class));
        finish();
    }
}
