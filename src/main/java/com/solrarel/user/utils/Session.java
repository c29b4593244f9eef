package com.solrarel.user.utils;

import android.app.Activity;
import android.view.WindowManager;

public class Session {
    static boolean toolbarOnTop = false;

    public static void hideKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** From now on, alerts from Alerts show at the top of the screen. */
    public static void setToolbarOnTop() {
        toolbarOnTop = true;
    }
}
