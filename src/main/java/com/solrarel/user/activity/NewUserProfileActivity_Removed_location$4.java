package com.solrarel.user.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.solrarel.user.R;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

class NewUserProfileActivity_Removed_location$4 implements View.OnFocusChangeListener {
    final NewUserProfileActivity_Removed_location activity;

    NewUserProfileActivity_Removed_location$4(NewUserProfileActivity_Removed_location activity) {
        this.activity = activity;
    }

    /**
     * When the full name field gains focus, the border turns dark and the floating label replaces
     * the hint.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.fullNameLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_black_background));
            activity.labelFullNLL.setVisibility(View.VISIBLE);
            activity.edtFullName.setHint("");
            // The label gets a 250 px left margin only while the salutation spinner is shown beside
            // the field.
            if (activity.spinner_saluation.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                layoutParams.setMargins(250, 0, 0, 0);
                activity.labelFullNLL.setLayoutParams(layoutParams);
            }
            return;
        }
        // On losing focus, an empty field gets its hint back and the label is hidden. A filled
        // field keeps the label in the hint colour.
        if (activity.edtFullName.getText().length() == 0) {
            activity.fullNameLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
            activity.labelFullNLL.setVisibility(View.GONE);
            activity.edtFullName.setHint(activity.getResources().getString(R.string.hint_full_name));
        } else {
            activity.fullNameLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
            activity.labelFullNLL.setVisibility(View.VISIBLE);
            activity.edtFullName.setHint("");
            activity.labelNameFuLL.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
        }
    }
}
