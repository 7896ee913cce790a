/*
 * Shows a blocking loading dialog over an Activity, with an indeterminate progress bar and
 * optional text, and can tint any progress bar with the brand color. The first show call builds
 * the dialog and later calls reuse it until dismiss clears it, so show and dismiss should be
 * paired on the same controller.
 */
package com.syterel.com.android.migym.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

public class ProgressBarController {
    private Activity mActivity;
    private AlertDialog mAlertDialog;
    private TextView mTextViewMessage;
    public ProgressBarController(Activity activity){
        mActivity = activity;
    }

    /**
     * Applies the brand color with MULTIPLY to the bar's indeterminate drawable in place and
     * returns the same instance for chaining.
     */
    public static ProgressBar generateCustomProgressBar(ProgressBar mProgressBar){
        mProgressBar.getIndeterminateDrawable()
                .setColorFilter(MiGymColorUtil.brandColor(), PorterDuff.Mode.MULTIPLY);
        return mProgressBar;
    }

    /**
     * Does nothing while the activity is finishing, leaving mAlertDialog set. Otherwise, clearing
     * it makes the next show inflate a fresh layout.
     */
    public void dismiss(){
        if (mActivity != null && !mActivity.isFinishing() ) {
            if(mAlertDialog != null) {
                mAlertDialog.hide();
                mAlertDialog.dismiss();
                mAlertDialog = null;
            }
        }
    }

    public void show(){
        show(null);
    }

    public void show(String message){
        if(mActivity != null) {
            if(mAlertDialog == null) {
                LayoutInflater factory = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = factory.inflate(R.layout.layout_loading_dialog, (ViewGroup) mActivity.findViewById(android.R.id.content), false);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setView(view);
                mAlertDialog = alertDialogBuilder.create();
                ProgressBar progressBar = view.findViewById(R.id.progress_bar);
                progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                mTextViewMessage = view.findViewById(R.id.progressbar_text);
            }
            // A null message hides the text view; any non-null string, even an empty one, makes it
            // visible.
            if(message != null){
                mTextViewMessage.setVisibility(View.VISIBLE);
                mTextViewMessage.setText(message);
            }else{
                mTextViewMessage.setVisibility(View.GONE);
            }

            mAlertDialog.setCanceledOnTouchOutside(false);
            // The dialog is still built and set up while the activity is finishing; only the show
            // call is skipped then.
            if (!mActivity.isFinishing()) {
                mAlertDialog.show();
            }

            mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // Consuming back and search, along with setCancelable(false), means the user
                    // cannot close the dialog with back or an outside touch; dismiss() closes it.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }
}
