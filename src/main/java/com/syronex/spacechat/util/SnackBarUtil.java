/*
 * Shows a short Snackbar with the given text, found from the given view.
 */
package com.syronex.spacechat.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackBarUtil {

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
