package com.solrarel.user.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.solrarel.user.R;
import com.solrarel.user.utils.Constants;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

class NewUserProfileActivity_Removed_location$7 implements View.OnFocusChangeListener {
    final NewUserProfileActivity_Removed_location activity;

    NewUserProfileActivity_Removed_location$7(NewUserProfileActivity_Removed_location activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.phoneBgLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_black_background));
            activity.labelPhoneLL.setVisibility(View.VISIBLE);
            activity.edt_mobile_number.setHint("");
            // The label's left margin depends on whether the country code picker sits beside the
            // field: 250 px with it, 150 px without.
            if (Constants.country_code_picker) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                layoutParams.setMargins(250, 0, 0, 0);
                activity.labelPhoneLL.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                layoutParams.setMargins(150, 0, 0, 0);
                activity.labelPhoneLL.setLayoutParams(layoutParams);
            }
            return;
        }
        // On losing focus, an empty number restores the hint and hides the label. A filled number
        // keeps the label in the hint colour.
        if (activity.edt_mobile_number.getText().length() == 0) {
            activity.phoneBgLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
            activity.labelPhoneLL.setVisibility(View.GONE);
            activity.edt_mobile_number.setHint(activity.getResources().getString(R.string.enter_your_phone));
            return;
        }
        activity.phoneBgLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
        activity.labelPhoneLL.setVisibility(View.VISIBLE);
        activity.edt_mobile_number.setHint("");
        activity.lbPhoneLL.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
    }
}
