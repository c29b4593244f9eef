package com.solrarel.user.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.solrarel.user.R;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

class NewUserProfileActivity_Removed_location$8 implements View.OnFocusChangeListener {
    final NewUserProfileActivity_Removed_location activity;

    NewUserProfileActivity_Removed_location$8(NewUserProfileActivity_Removed_location activity) {
        this.activity = activity;
    }

    /**
     * On focus, the label is shown at a fixed 150 px left margin, since there is no country code
     * picker case here.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.alternateMobileBgLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_black_background));
            activity.altlabelPhoneLL.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParams.setMargins(150, 0, 0, 0);
            activity.altlabelPhoneLL.setLayoutParams(layoutParams);
            return;
        }
        // On losing focus, the label is always hidden, even when a number was typed, unlike the
        // name and phone fields.
        activity.alternateMobileBgLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
        activity.altlabelPhoneLL.setVisibility(View.GONE);
    }
}
