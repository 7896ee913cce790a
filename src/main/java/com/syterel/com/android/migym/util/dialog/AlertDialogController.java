/*
 * Builds and shows AlertDialogs whose title, message and up to three buttons appear only when
 * their text is non-empty. Button clicks are reported to an optional listener along with a
 * caller-chosen int, so one listener can tell several dialogs apart. Every overload of
 * showAlertDialog funnels into the seven-argument version, which fills missing labels with empty
 * strings, the int with 0 and cancelable with false. The last dialog built is kept in a field that
 * the button handlers use to dismiss it, and a static helper applies the app font once the dialog
 * is shown.
 */
package com.syterel.com.android.migym.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.migym.memberme.R;

public class AlertDialogController {
    private Context mContext;
    /**
     * Overwritten by each showAlertDialog call. Click handlers read this field when clicked, not
     * when created, so they dismiss whichever dialog was built last.
     */
    private AlertDialog alertDialog = null;

    /**
     * Null when the one-argument constructor is used; each click handler checks for null, so a
     * click still dismisses the dialog with no listener set.
     */
    private AlertDialogListener callBack;

    public AlertDialogController(Context context){
        mContext = context;
    }

    public AlertDialogController(Context context, AlertDialogListener listener){
        mContext = context;
        callBack = listener;
    }

    public void showAlertDialog(String title, String message, String positiveButton, int from, boolean cancelable){
        showAlertDialog(title, message, positiveButton, "", "", from,cancelable);
    }

    public void showAlertDialog(String title, String message, String positiveButton){
        showAlertDialog(title, message, positiveButton, "", "", 0);
    }

    public void showAlertDialog(String title, String message, String positiveButton, int from){
        showAlertDialog(title, message, positiveButton, "", "", from);
    }
    public void showAlertDialog(String title, String message, String positiveButton, String negativeButton, int from, boolean cancelable){
        showAlertDialog(title, message, positiveButton, negativeButton, "", from,cancelable);
    }

    public void showAlertDialog(String title, String message, String positiveButton, String negativeButton, int from){
        showAlertDialog(title, message, positiveButton, negativeButton, "", from);
    }

    public void showAlertDialog(String title, String message, String positiveButton, String negativeButton){
        showAlertDialog(title, message, positiveButton, negativeButton, "", 0);
    }

    public void showAlertDialog(String title, String message, String positiveButton, String negativeButton, String neutralButton, int from){
        showAlertDialog(title, message, positiveButton, negativeButton, neutralButton, from,false);
    }

    /**
     * Null and empty texts are both skipped, since TextUtils.isEmpty treats them alike. fromWhere
     * is captured by each handler and passed back unchanged.
     */
    public void showAlertDialog(String title, String message, String positiveButton,
                                String negativeButton, String neutralButton, final int fromWhere, boolean cancelable) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        if(!TextUtils.isEmpty(title)) {
            alertDialogBuilder.setTitle(title);
        }
        if(!TextUtils.isEmpty(message)) {
            alertDialogBuilder.setMessage(message);
        }
        if(!TextUtils.isEmpty(positiveButton)) {
            alertDialogBuilder.setPositiveButton(positiveButton,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (callBack != null) {
                                callBack.onPositiveClick(fromWhere);
                            }

                            alertDialog.dismiss();
                        }
                    });
        }

        if(!TextUtils.isEmpty(neutralButton)) {
            alertDialogBuilder.setNeutralButton(neutralButton,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (callBack != null) {
                                callBack.onNeutralClick(fromWhere);
                            }

                            alertDialog.dismiss();
                        }
                    });
        }

        if(!TextUtils.isEmpty(negativeButton)) {
            alertDialogBuilder
                    .setNegativeButton(negativeButton,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if(callBack != null) {
                                        callBack.onNegativeClick(fromWhere);
                                    }
                                    alertDialog.dismiss();
                                }
                            });
        }
        // Because the key listener below consumes the back key first, this flag cannot cancel
        // through back; it still gates cancelling by a touch outside the dialog.
        alertDialogBuilder.setCancelable(cancelable);

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Fonts are applied only for an Activity context, because the helper needs an Activity to
        // load the font and to check isFinishing. The helper sets its own show listener, replacing
        // this one.
        alertDialog.setOnShowListener(
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        if(mContext instanceof Activity) {
                            AlertDialogController.setCustomFontToAlertDialog(alertDialog, (Activity) mContext);
                        }
                    }
                });
        // Consume search and back key presses
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes the event, so search and back never reach the dialog;
                // every other key returns false and is handled normally.
                if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });

        // No negative button was added when its label is empty, so any negative button that
        // getButton still reports is disabled and cannot be pressed.
        if(TextUtils.isEmpty(negativeButton)) {
            if (alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
            }
        }
    }

    /**
     * Installs a show listener that, on the next show event, loads R.font.migym_font for each
     * view, but only if the dialog and activity are non-null and the activity is not finishing.
     * Each button is null-checked because a dialog may lack it.
     */
    public static void setCustomFontToAlertDialog(AlertDialog alertDialog, final Activity activity){
       alertDialog.setOnShowListener(
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        if (alertDialog != null && activity != null && !activity.isFinishing()){
                            if (alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null)
                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(ResourcesCompat.getFont(activity,R.font.migym_font));
                            if(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(ResourcesCompat.getFont(activity,R.font.migym_font));
                            if(alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null) alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTypeface(ResourcesCompat.getFont(activity,R.font.migym_font));
                            TextView alertTextView = alertDialog.findViewById(android.R.id.message);
                            if (alertTextView != null) { alertTextView.setTypeface(ResourcesCompat.getFont(activity,R.font.migym_font)); }
                            // The title view is looked up by name in the android package at run
                            // time. getIdentifier returns 0 when no such id exists, which the > 0
                            // check skips.
                            int titleDividerId = activity.getResources().getIdentifier("alertTitle", "id", "android");
                            if (titleDividerId > 0) {
                                final TextView textView = alertDialog.findViewById(titleDividerId);
                                if (textView != null) {
                                    textView.setTypeface(ResourcesCompat.getFont(activity,R.font.migym_font));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The int passed to each callback is the fromWhere value given to showAlertDialog, or 0 from
     * the overloads that take none.
     */
    public interface AlertDialogListener {
        /*
          This is the call back for the positive button click
         */
        void onPositiveClick(int from);
        /*
          This is the call back for the NEUTRAL button click
         */
        void onNeutralClick(int from);
        /*
          This is the call back for the negative button click
         */
        void onNegativeClick(int from);
    }
}
