package com.solrarel.user.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solrarel.user.utils.Constants;
import com.solrarel.user.utils.ValidateClass;

class NewUserProfileActivity_Removed_location$6 implements TextWatcher {
    final NewUserProfileActivity_Removed_location activity;

    NewUserProfileActivity_Removed_location$6(NewUserProfileActivity_Removed_location activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        // The limit is either "min-max" or a single number. Only the upper bound is passed to
        // checkPhoneNumber, e.g. "8-10" gives 10. A limit with nothing after the dash has no
        // ranges[1]. Non-numeric text makes parseInt throw NumberFormatException.
        String ranger = Constants.Vendor_settings_phone_number_range_limit;
        if (ranger.contains("-")) {
            String[] ranges = Constants.Vendor_settings_phone_number_range_limit.split("-");
            // With the country code picker on, this watcher never changes the tick.
            if (!Constants.country_code_picker) {
                int max_length_phone_number = Integer.parseInt(ranges[1]);
                boolean phone_target = ValidateClass.checkPhoneNumber(editable.toString().trim(), max_length_phone_number);
                if (phone_target) {
                    activity.img_tick.setVisibility(View.VISIBLE);
                } else {
                    activity.img_tick.setVisibility(View.INVISIBLE);
                }
            }
        } else if (!Constants.country_code_picker && !Constants.Vendor_settings_phone_number_range_limit.equalsIgnoreCase("")) {
            int max_length_phone_number = Integer.parseInt(Constants.Vendor_settings_phone_number_range_limit);
            boolean phone_target = ValidateClass.checkPhoneNumber(editable.toString().trim(), max_length_phone_number);
            if (phone_target) {
                activity.img_tick.setVisibility(View.VISIBLE);
            } else {
                activity.img_tick.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * The same check runs here and in afterTextChanged, so the tick shows or hides as each
     * character is entered.
     */
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String ranger = Constants.Vendor_settings_phone_number_range_limit;
        if (ranger.contains("-")) {
            String[] ranges = Constants.Vendor_settings_phone_number_range_limit.split("-");
            if (!Constants.country_code_picker) {
                int max_length_phone_number = Integer.parseInt(ranges[1]);
                boolean phone_target = ValidateClass.checkPhoneNumber(charSequence.toString().trim(), max_length_phone_number);
                if (phone_target) {
                    activity.img_tick.setVisibility(View.VISIBLE);
                } else {
                    activity.img_tick.setVisibility(View.INVISIBLE);
                }
            }
        } else if (!Constants.country_code_picker && !Constants.Vendor_settings_phone_number_range_limit.equalsIgnoreCase("")) {
            int max_length_phone_number = Integer.parseInt(Constants.Vendor_settings_phone_number_range_limit);
            boolean phone_target = ValidateClass.checkPhoneNumber(charSequence.toString().trim(), max_length_phone_number);
            if (phone_target) {
                activity.img_tick.setVisibility(View.VISIBLE);
            } else {
                activity.img_tick.setVisibility(View.INVISIBLE);
            }
        }
    }
}
