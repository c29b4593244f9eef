/*
 * Builds a long toast from a padded TextView with white text on the caller's colour, stretched
 * across the screen's width. It sits at the top or bottom depending on Session.toolbarOnTop.
 */
package com.solrarel.user.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Alerts {
    /** Shows the message in white on the given colour, at the top once Session.setToolbarOnTop() ran. */
    public static void showCustomAlert(Activity activity, String message, int colour) {
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(colour);
        text.setPadding(32, 32, 32, 32);
        Toast toast = new Toast(activity);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_LONG);
        // The flag is read when each toast is built, so a toast shown before
        // Session.setToolbarOnTop() ran stays at the bottom.
        toast.setGravity((Session.toolbarOnTop ? Gravity.TOP : Gravity.BOTTOM) | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }
}
