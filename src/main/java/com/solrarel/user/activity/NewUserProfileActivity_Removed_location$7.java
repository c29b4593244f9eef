package com.solrarel.user.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.solrarel.user.R;
import com.solrarel.user.utils.Constants;

class NewUserProfileActivity_Removed_location$7 implements View.OnFocusChangeListener {
    final NewUserProfileActivity_Removed_location activity;

    NewUserProfileActivity_Removed_location$7(NewUserProfileActivity_Removed_location activity) {
        this.activity = activity;
    }

    /**
     * z is true on gaining focus.
     */
    public void onFocusChange(View view, boolean z) {
        if (z) {
            activity.phoneBgLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_black_background));
            activity.labelPhoneLL.setVisibility(View.VISIBLE);
            activity.edt_mobile_number.setHint("");
            // The label's left margin depends on whether the country code picker sits beside the
            // field: 250 px with it, 150 px without. -2 is WRAP_CONTENT.
            if (Constants.country_code_picker) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(250, 0, 0, 0);
                activity.labelPhoneLL.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams2.setMargins(150, 0, 0, 0);
                activity.labelPhoneLL.setLayoutParams(layoutParams2);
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
