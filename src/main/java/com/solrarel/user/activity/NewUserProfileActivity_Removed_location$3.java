package com.solrarel.user.activity;

import android.content.Intent;
import android.view.View;

import com.solrarel.user.R;
import com.solrarel.user.utils.Constants;

class NewUserProfileActivity_Removed_location$3 implements View.OnClickListener {
    final NewUserProfileActivity_Removed_location activity;

    NewUserProfileActivity_Removed_location$3(NewUserProfileActivity_Removed_location activity) {
        this.activity = activity;
    }

    /**
     * On the personal details step this acts as "back to address step". On the address step it
     * leaves the screen.
     */
    public void onClick(View view) {
        if (activity.personal_detail_screen.getVisibility() == View.VISIBLE) {
            activity.address_detail_screen.setVisibility(View.VISIBLE);
            activity.labelScreenTV.setText(activity.getResources().getString(R.string.txt_address_info));
            activity.personal_detail_screen.setVisibility(View.GONE);
            activity.saveAddressBT.setVisibility(View.VISIBLE);
        } else {
            // With apartment integration on, it opens the phone entry screen (new or old design)
            // instead of popping. This activity is not finished here.
            if (Constants.TMC_Apartment_Integration) {
                if (Constants.login_SignupNewDesignForApp) {
                    activity.startActivity(new Intent(activity, EnterPhoneNumberActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, EnterPhoneNumberActivityOld.class));
                }
            } else {
                activity.onBackPressed();
            }
        }
    }
}
