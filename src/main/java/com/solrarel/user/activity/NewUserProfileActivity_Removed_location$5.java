package com.solrarel.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

class NewUserProfileActivity_Removed_location$5 implements TextWatcher {
    final NewUserProfileActivity_Removed_location activity;

    NewUserProfileActivity_Removed_location$5(NewUserProfileActivity_Removed_location activity) {
        this.activity = activity;
    }

    /**
     * This is a debounce. onTextChanged cancels the pending input_finish_checker, and this method
     * reposts it after delay ms. So it runs only once typing pauses. Clearing the field cancels
     * without reposting.
     */
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            activity.last_text_edit = System.currentTimeMillis();
            activity.handler.postDelayed(activity.input_finish_checker, activity.delay);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.str_input_username = charSequence.toString();
        activity.handler.removeCallbacks(activity.input_finish_checker);
    }
}
