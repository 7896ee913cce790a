/*
 * Switches the app to a newly chosen gym location and opens that location's start screen.
 * onPreExecute shows a loading indicator and records the gym ID in a file and in preferences, and
 * doInBackground does no work. onPostExecute stores the selection, picks the destination activity
 * by class name, starts it and finishes the current activity.
 */
package com.syterel.com.android.migym.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.migym.memberme.R;

public class SynchronizationTask extends AsyncTask<Void, RealmGym, String> {

    private String gymId;
    private Context context;
    private Activity activity;
    private ProgressBarController mProgressBarController;

    public SynchronizationTask(String gymId, Context context) {
        this.gymId = gymId;
        this.context = context;
        // The context must be an Activity, because this cast throws ClassCastException otherwise;
        // the activity is needed for the progress bar, the transition and finish.
        this.activity = (Activity) context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mProgressBarController = new ProgressBarController(activity);
        mProgressBarController.show(activity.getResources().getString(R.string.loading));

        //This will update the sharedpreference value for the selected location
        FileUtil.saveStringsToFile(gymId, "resultid",
                context);
        Preferences.setLastSelectedGymIDToPreference(context, gymId);

        // Writes the text "true" under "favoriteUpdated" through the same file helper used for the
        // gym ID.
        FileUtil.saveStringsToFile("true", "favoriteUpdated",
                context);
    }

    @Override
    protected String doInBackground(Void... params) {
        // Returns an empty string at once, so onPostExecute runs straight after onPreExecute.
        return "";
    }

    @Override
    protected void onPostExecute(String jsonResult) {
        Preferences.setInformationAlertOption(activity, "alert_new_location_selected", 0);
        GymConfig gymConfig = GymConfig.getInstance();
        Preferences.setSelectedGymIDInPreference(context, gymId);
        String activityName = "com.syterel.com.android.migym.view.views.HomeActivity";
        String defaultActivity = "com.syterel.com.android.migym.view.views.HomeActivity";

        // defaultActivity applies only to non-aggregate apps. An aggregate app goes to the saved
        // default screen when one exists and otherwise stays on HomeActivity, even when the
        // config's default screen is "schedules".
        if (gymConfig != null && "schedules".equalsIgnoreCase(gymConfig.getDefault_screen())) {
            defaultActivity = "com.syterel.com.android.migym.view.views.SchedulesActivity";
        }
        if(Preferences.isAggregateApp(context)){
            String defaultScreenName = DefaultScreensUtil.getSavedDefaultScreenFromPreference(context);
            if(!TextUtils.isEmpty(defaultScreenName)){
                activityName = DefaultScreensUtil.getDefaultActivity(defaultScreenName,gymConfig,context);
            }
        }else{
            activityName = defaultActivity;
        }
        try {
            // The indicator is dismissed before the class lookup. If the lookup or the start
            // fails, the caught exception is only logged, the indicator is already gone and the
            // current activity stays open.
            mProgressBarController.dismiss();
            Intent intent = new Intent(context, Class.forName(activityName));
            context.startActivity(intent);
            activity.overridePendingTransition(R.anim.hold,R.anim.slide_left_out);
            activity.finish();
        } catch (ClassNotFoundException e) {
            String exeption = String.valueOf(e);
            LogUtil.d(SynchronizationTask.class, "ClassNotFoundException SynchronizationTask onPostExecute: " + exeption );
        } catch (IllegalArgumentException e) {
            String exeption = String.valueOf(e);
            LogUtil.d(SynchronizationTask.class, "IllegalArgumentException SynchronizationTask onPostExecute: " + exeption );
        }
    }
}
