/*
 * Shows the given text as a short Toast in the given context; nothing is kept, so every call makes
 * and shows a new toast.
 */
package com.syterel.com.android.migym.util.dialog;

import android.content.Context;
import android.widget.Toast;

public class ToastController {

    public static void showToastMessage(
            final Context context,
            final String message) {
        final Toast toastMessage = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toastMessage.show();
    }

}
