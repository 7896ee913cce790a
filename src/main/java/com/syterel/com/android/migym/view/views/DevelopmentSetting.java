/*
 * Lets the user switch the app between the production and QA back ends. The spinner starts on
 * whichever environment the current base URL belongs to, and onItemSelected keeps isProduction in
 * step with the choice. The OK button writes the matching base URL, notification channel name and
 * QA flag into shared static constants and saves the QA flag in preferences. Both buttons set the
 * search refresh flag, open the search screen and finish this activity, while back presses do
 * nothing.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class DevelopmentSetting extends BaseSherlockActivity implements AdapterView.OnItemSelectedListener {

    TextView tvCancel;
    TextView tvOk;
    TextView txtEnvironment;
    Spinner spinnerEnvironment;

    /**
     * Mirrors the spinner; only onOkClick reads it, so a choice has no effect until OK is tapped.
     */
    private boolean isProduction = true;

    private void onCancelClick(View view) {
        // Cancel leaves the environment untouched and marks the search as not needing refresh.
        GymConstants.isNeedToRefreshSearch = false;
        redirectToSearchScreenActivity();
    }


    private void onOkClick(View view) {
        // Unlike cancel, marks the search as needing refresh, since the static values below change
        // for all code that reads them later.
        GymConstants.isNeedToRefreshSearch = true;
        if (isProduction) {
            ApiConstants.MIGYM_API_BASE_URL = "https://api.fitnessapp.example/v2.5/";
            GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannel";
            GymConstants.isQA = false;
            Preferences.setCurrentDevelopmentSettingInQA(BaseSherlockActivity.getCurrentActivity(), false);
        } else {
            ApiConstants.MIGYM_API_BASE_URL = "https://api-test.fitnessapp.example/v2.5/";
            GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannelQA";
            GymConstants.isQA = true;
            Preferences.setCurrentDevelopmentSettingInQA(BaseSherlockActivity.getCurrentActivity(), true);
        }

        redirectToSearchScreenActivity();
    }

    private void redirectToSearchScreenActivity() {
        startActivity(new Intent(this, SearchScreenActivity.class));
        // Finishing removes this screen, so going back from the search screen does not return
        // here.
        finish();
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }

    private void init() {
        getSupportActionBar().hide();
        txtEnvironment = findViewById(R.id.txt_environment);
        tvCancel = findViewById(R.id.cancel_development);
        tvOk = findViewById(R.id.ok_developement);
        spinnerEnvironment = findViewById(R.id.spinner_environment);
        spinnerEnvironment.setOnItemSelectedListener(this);
        List<String> list = new ArrayList<String>();
        list.add("Production");
        list.add("QA");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_migym, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEnvironment.setAdapter(dataAdapter);

        // Any base URL other than the production one selects QA.
        if (ApiConstants.MIGYM_API_BASE_URL.equals("https://api.fitnessapp.example/v2.5/"))
            spinnerEnvironment.setSelection(0);
        else
            spinnerEnvironment.setSelection(1);
        tvCancel.setOnClickListener(this::onCancelClick);
        tvOk.setOnClickListener(this::onOkClick);
    }

    @Override
    public void activityInitialization() {

    }

    @Override
    public void refreshScreen() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        setContentView(R.layout.activity_development_settings);
        init();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String item = adapterView.getItemAtPosition(i).toString();
        // Compared with the labels added in init, so renaming a label there requires the same
        // change here.
        if (item.equals("Production")) {
            isProduction = true;
        } else if (item.equals("QA")) {
            isProduction = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
