/*
 * Wraps the Android runtime permission flow. checkPermission reports whether a permission is held
 * and, if it is not, starts the system request with a request code. The activity's result callback
 * then hands the grant results to isPermissionGranted, which matches the code and may show an
 * alert naming the app. Each permission constant is paired with its own request code, and that
 * code also picks the alert text.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.devs.vectorchildfinder.R;

public class PermissionsUtil {

    public static final String REQUEST_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION ;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 200;
    public static final String REQUEST_CAMERA = Manifest.permission.CAMERA ;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 300;
    public static final String REQUEST_GET_ACCOUNTS =  Manifest.permission.GET_ACCOUNTS ;
    public static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 400;

    /**
     * Check if the permission is granted.
     * @param activity
     * @param requestedPermission
     * @return true if the permission corresponding to {@code requestedPermission} permission has already been granted
     */
    public static boolean checkPermission(Activity activity, String requestedPermission, int requestCode){
        // Starts as true so that devices below API 23, where permissions are granted at install,
        // skip the check entirely.
        boolean permissionGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = activity.checkSelfPermission(requestedPermission);

            if (permissionCheck !=  PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
                // The request is asynchronous, so false here only means the permission is not yet
                // granted; the user's answer arrives later through the activity's
                // onRequestPermissionsResult.
                askPermission(activity, requestedPermission, requestCode);
            }
        }
        return permissionGranted;
    }

    private static void askPermission(Activity activity, String requestedPermission, int requestCode){
        ActivityCompat.requestPermissions(activity,
                new String[]{requestedPermission},
                requestCode);
    }

    public static boolean isPermissionGranted(int requestCode, int expectedRequestCode, @NonNull int[] grantResults, Activity activity, String requestedPermission){
        // Only the first result is read, which fits askPermission asking for one permission at a
        // time; a different request code or an empty results array (interrupted request) counts as
        // denied.
        boolean permissionGranted = requestCode == expectedRequestCode
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        if(!permissionGranted){
            //If permission is denied before , then requestPermissionRationale will return true, in that case it should not display
            //In permission denied case it should display alert when user clicks continue for the first time
            boolean shownRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, requestedPermission);
            // shouldShowRequestPermissionRationale is false after a denial with "don't ask again",
            // so the alert is what tells the user to enable the permission in that case.
            if( !shownRationale) {
                showAlertToEnablePermission(activity, expectedRequestCode );
            }
        }

        return permissionGranted;
    }

    /**
     * This method shows alert to ask permission enabling for app functionality.
     * @param permissionRequestCode
     */
    private static void showAlertToEnablePermission(Activity activity, int permissionRequestCode){
        String messageText = "";
        GymConfig gymConfig = GymConfig.getInstance();

        String appName ;
        // A non-empty chain name from GymConfig is preferred; a null or empty one falls back to
        // the app_name resource.
        if(gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals("")) {
            appName = gymConfig.getChain_name();
        } else {
            appName =  activity.getResources().getText(R.string.app_name).toString();
        }

        // "{1}" in the resource text is replaced by appName. Any other code, such as
        // MY_PERMISSIONS_REQUEST_GET_ACCOUNTS, leaves messageText empty, and the alert still
        // shows.
        switch (permissionRequestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION :
                messageText = activity.getResources().getText(com.syterel.com.migym.memberme.R.string.permission_alert_location).toString();
                messageText = messageText.replace("{1}",appName);
                break;
            case MY_PERMISSIONS_REQUEST_CAMERA :
                messageText =  activity.getResources().getText(com.syterel.com.migym.memberme.R.string.permission_alert_camera).toString();
                messageText = messageText.replace("{1}", appName);
                break;
        }

        AlertDialogController alertDialogController = new AlertDialogController(activity);
        // The dialog has an empty title and a single OK button.
        alertDialogController.showAlertDialog("", messageText, activity.getResources().getString(com.syterel.com.migym.memberme.R.string.ok));
    }
}
