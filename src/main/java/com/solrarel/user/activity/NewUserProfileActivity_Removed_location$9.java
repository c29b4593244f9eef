package com.solrarel.user.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.solrarel.user.R;
import com.solrarel.user.utils.Alerts;
import com.solrarel.user.utils.Constants;
import com.solrarel.user.utils.Session;
import com.solrarel.user.utils.Utils;

import java.util.ArrayList;

class NewUserProfileActivity_Removed_location$9 implements Runnable {
    final NewUserProfileActivity_Removed_location activity;

    NewUserProfileActivity_Removed_location$9(NewUserProfileActivity_Removed_location activity) {
        this.activity = activity;
    }

    /**
     * Wires up the form's listeners. Every handler reads the activity's lists at click time, so
     * data loaded after this runs is still used.
     */
    public void run() {
        Session.hideKeyboard(activity);
        // When registering with a password, the customer list starts empty instead of being loaded
        // through Utils.
        if (Constants.Register_with_password) {
            activity.mCustomerList = new ArrayList<>();
        } else {
            activity.mCustomerList = Utils.getCustomerList(activity);
        }
        // Not focusable but clickable, so a tap opens the area picker instead of the keyboard.
        activity.edtAreaLocation.setFocusable(false);
        activity.edtAreaLocation.setClickable(true);
        activity.edtAreaLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A null or empty area list shows a "no location" alert instead of the dialog.
                if (activity.mAreaLists != null && activity.mAreaLists.size() > 0) {
                    activity.showRegionAreaDialog();
                } else {
                    Alerts.showCustomAlert(activity, activity.getResources().getString(R.string.no_location_found_this_region), activity.getResources().getColor(R.color.error_color));
                }
            }
        });
        activity.edt_country.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A null or empty country list makes the tap do nothing, with no alert. The state
                // picker below behaves the same.
                if (activity.country_list != null && activity.country_list.size() > 0) {
                    activity.show_Country_Dialog();
                }
            }
        });
        activity.edtState.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (activity.state_list != null && activity.state_list.size() > 0) {
                    activity.show_State_Dialog();
                }
            }
        });
        activity.edtRegion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activity.mRegionList != null && activity.mRegionList.size() > 0) {
                    activity.showRegionDialog();
                } else {
                    Alerts.showCustomAlert(activity, activity.getResources().getString(R.string.no_location_found_this_region), activity.getResources().getColor(R.color.error_color));
                }
            }
        });
        activity.btnUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.updateProfileDataApi();
            }
        });
        // The activity itself handles image button clicks.
        activity.btnChooseImage.setOnClickListener(activity);
        Session.setToolbarOnTop();
        // The home, work and others tiles act as a single choice. Each stores its own localized
        // label in mAddressTitle, highlights itself and greys the other two. The address validator
        // compares that label against txt_others.
        activity.homeLL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.mAddressTitle = activity.getResources().getString(R.string.txt_home_select);
                activity.homeLL.setBackground(activity.getResources().getDrawable(R.drawable.rounded_green_outline));
                activity.workLL.setBackground(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
                activity.othersLL.setBackground(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
                activity.txtHome.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                activity.txtWork.setTextColor(activity.getResources().getColor(R.color.text_light));
                activity.txtOthers.setTextColor(activity.getResources().getColor(R.color.text_light));
                activity.img_home.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary));
                activity.img_work.setColorFilter(ContextCompat.getColor(activity, R.color.icon_color));
                activity.img_others.setColorFilter(ContextCompat.getColor(activity, R.color.icon_color));
                // Only the "others" tile shows tlOtherOption. Home and work hide it.
                activity.tlOtherOption.setVisibility(View.GONE);
            }
        });
        activity.workLL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.mAddressTitle = activity.getResources().getString(R.string.txt_work);
                activity.homeLL.setBackground(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
                activity.workLL.setBackground(activity.getResources().getDrawable(R.drawable.rounded_green_outline));
                activity.othersLL.setBackground(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
                activity.txtHome.setTextColor(activity.getResources().getColor(R.color.text_light));
                activity.txtWork.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                activity.txtOthers.setTextColor(activity.getResources().getColor(R.color.text_light));
                activity.tlOtherOption.setVisibility(View.GONE);
                activity.img_home.setColorFilter(ContextCompat.getColor(activity, R.color.icon_color));
                activity.img_work.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary));
                activity.img_others.setColorFilter(ContextCompat.getColor(activity, R.color.icon_color));
            }
        });
        // Choosing "others" makes the nickname required at the address step.
        activity.othersLL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.mAddressTitle = activity.getResources().getString(R.string.txt_others);
                activity.homeLL.setBackground(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
                activity.workLL.setBackground(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
                activity.othersLL.setBackground(activity.getResources().getDrawable(R.drawable.rounded_green_outline));
                activity.txtHome.setTextColor(activity.getResources().getColor(R.color.text_light));
                activity.txtWork.setTextColor(activity.getResources().getColor(R.color.text_light));
                activity.txtOthers.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                activity.tlOtherOption.setVisibility(View.VISIBLE);
                activity.img_home.setColorFilter(ContextCompat.getColor(activity, R.color.icon_color));
                activity.img_work.setColorFilter(ContextCompat.getColor(activity, R.color.icon_color));
                activity.img_others.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary));
            }
        });
    }
}
