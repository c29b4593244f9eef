package com.solrarel.user.activity;

import android.text.TextUtils;
import android.view.View;

import com.solrarel.user.R;
import com.solrarel.user.utils.Alerts;
import com.solrarel.user.utils.Constants;

/**
 * Click handler for the address step of the profile form. It checks fields in a fixed order and
 * shows only the first failure as an alert. Only when every check passes does it move on to the
 * personal details step.
 */
class NewUserProfileActivity_Removed_location$2 implements View.OnClickListener {
    final NewUserProfileActivity_Removed_location activity;

    NewUserProfileActivity_Removed_location$2(final NewUserProfileActivity_Removed_location activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        // mAddressTitle holds the localized tile label, so it is compared to the same resource
        // string that the "others" tile stores. A nickname is required only for that choice.
        if (activity.mAddressTitle.equalsIgnoreCase(activity.getString(R.string.txt_others)) && activity.etNickname.getText().toString().isEmpty()) {
            Alerts.showCustomAlert(activity, this.activity.getResources().getString(R.string.txt_enter_nickname), this.activity.getResources().getColor(R.color.error_color));
        } else if (Constants.TMC_Apartment_Integration && TextUtils.isEmpty(activity.edtRegion.getText().toString())) {
            Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.select_Region), this.activity.getResources().getColor(R.color.error_color));
        } else if (Constants.TMC_Apartment_Integration && TextUtils.isEmpty(activity.edtAreaLocation.getText().toString())) {
            Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.select_Area_Location), this.activity.getResources().getColor(R.color.error_color));
        } else if (TextUtils.isEmpty(activity.edtAddress.getText().toString())) {
            // Patch_multivendor_flow switches the wording of the empty-address message. The check
            // itself is the same either way.
            if (Constants.Patch_multivendor_flow) {
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.error_hint__address_alternative), this.activity.getResources().getColor(R.color.error_color));

            } else {
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.txt_address_new), this.activity.getResources().getColor(R.color.error_color));

            }
        } else if (TextUtils.isEmpty(activity.edt_country.getText().toString()) && !Constants.Vendor_settings_hide_city_state_street_landmark.equalsIgnoreCase("1")) {
            // The country, state and city checks are all skipped when the vendor setting is
            // exactly "1" (case-insensitive). Any other value, including empty, keeps them
            // required.
            Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.select_country_txt), this.activity.getResources().getColor(R.color.error_color));
        } else if (TextUtils.isEmpty(activity.edtState.getText().toString()) && !Constants.Vendor_settings_hide_city_state_street_landmark.equalsIgnoreCase("1")) {
            if (Constants.Patch_multivendor_flow) {
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.error_hint_state_alternative), this.activity.getResources().getColor(R.color.error_color));

            } else {
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.txt_state), this.activity.getResources().getColor(R.color.error_color));

            }
        } else if (TextUtils.isEmpty(activity.edtCity.getText().toString()) && !Constants.Vendor_settings_hide_city_state_street_landmark.equalsIgnoreCase("1")) {
            if (Constants.Patch_multivendor_flow) {
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.error_hint_city_alternative), this.activity.getResources().getColor(R.color.error_color));

            } else {
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.txt_city), this.activity.getResources().getColor(R.color.error_color));

            }
        } else if (TextUtils.isEmpty(activity.edtAreaCode.getText().toString().trim()) && Constants.TMC_FastPay_Integration && !Constants.settings_zip_code_optional) {
            // Three separate flags can each make the zip code required, and
            // settings_zip_code_optional overrides all of them. The text is trimmed first, so a
            // zip code of only spaces counts as empty.
            Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.enter_zipcode), this.activity.getResources().getColor(R.color.error_color));

        } else if (TextUtils.isEmpty(activity.edtAreaCode.getText().toString().trim()) && Constants.Vendor_settings_validate_address_fields_settings.equalsIgnoreCase("1") && !Constants.settings_zip_code_optional) {
            Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.enter_zipcode), this.activity.getResources().getColor(R.color.error_color));

        } else if (TextUtils.isEmpty(activity.edtAreaCode.getText().toString().trim()) && Constants.TMC77_patch_flow && !Constants.settings_zip_code_optional) {
            Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.enter_zipcode), this.activity.getResources().getColor(R.color.error_color));

        } else if (activity.mAddressTitle.isEmpty() && activity.mAddressTitle.equalsIgnoreCase("")) {
            // An empty title means none of the home, work or others tiles has been tapped.
            Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.txt_select_nickname), this.activity.getResources().getColor(R.color.error_color));

        } else {
            // Everything passed. The form swaps to the personal details step and hides the save
            // button. The back handler in $3 reverses exactly these four changes.
            activity.address_detail_screen.setVisibility(View.GONE);
            activity.labelScreenTV.setText(activity.getResources().getString(R.string.txt_personal_details));
            activity.personal_detail_screen.setVisibility(View.VISIBLE);
            activity.saveAddressBT.setVisibility(View.GONE);
        }
    }
}
