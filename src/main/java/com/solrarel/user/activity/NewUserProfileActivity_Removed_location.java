/*
 * A two-step new-profile form: an address step, then a personal details step, both in one activity
 * that swaps between them by visibility. onCreate looks up every view field first; the static
 * nested listeners and FormSetup then read and change those fields through the activity reference
 * each one holds. Country and region names load from the server on background threads; picking a
 * country or region clears the field below it and loads that field's list. Typing a full name
 * schedules a check one second after the last edit, against names kept on the device. The update
 * button sends all fields, and an optional picked image, as one form POST; an answer with an id
 * records the name and closes the screen.
 */
package com.solrarel.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solrarel.user.R;
import com.solrarel.user.utils.Alerts;
import com.solrarel.user.utils.Constants;
import com.solrarel.user.utils.Session;
import com.solrarel.user.utils.Utils;
import com.solrarel.user.utils.ValidateClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * The two-step new user profile form: the address step, then the personal details step. Its
 * listeners are the nested classes at the end.
 */
public class NewUserProfileActivity_Removed_location extends Activity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult in onClick. onActivityResult uses a result
     * only when its requestCode equals this value.
     */
    static final int PICK_IMAGE = 1;

    /**
     * Address title chosen by the home, work or others tile in FormSetup, stored as that tile's
     * string resource. It stays empty until a tile is tapped, which SaveAddressClickListener
     * refuses, and it is sent as address_title.
     */
    String mAddressTitle = "";
    /**
     * Latest full name text, copied by FullNameWatcher.onTextChanged and read by
     * input_finish_checker when the delay runs out.
     */
    String str_input_username = "";
    /**
     * Set by FullNameWatcher.afterTextChanged to System.currentTimeMillis() on each edit that
     * leaves the name non-empty.
     */
    long last_text_edit = 0;
    /**
     * Debounce wait in milliseconds: the name check runs only after 1000 ms pass with no further
     * edit.
     */
    long delay = 1000;
    /**
     * Bound to the main looper, so input_finish_checker runs on the UI thread, where it can show
     * an alert. Each edit removes the pending check before a new one is posted.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Names that input_finish_checker refuses. FormSetup sets it to an empty list when
     * Constants.Register_with_password is on, so no name is refused then; otherwise it uses
     * Utils.getCustomerList.
     */
    ArrayList<String> mCustomerList = new ArrayList<>();
    /**
     * Country names filled by loadList("countries") in onCreate. A tap on the country field opens
     * its picker only while this list is non-empty.
     */
    final ArrayList<String> country_list = new ArrayList<>();
    /**
     * States for the chosen country. showListDialog reloads this list each time a country is
     * picked and empties it at once while the request runs.
     */
    final ArrayList<String> state_list = new ArrayList<>();
    /**
     * Region names loaded in onCreate. While the list is empty, a tap on the region field shows
     * the no-location alert instead of a picker.
     */
    final ArrayList<String> mRegionList = new ArrayList<>();
    /**
     * Areas for the chosen region, reloaded on each region pick. The list is empty until a region
     * is picked, so the area field shows the no-location alert before then.
     */
    final ArrayList<String> mAreaLists = new ArrayList<>();
    /**
     * Set only when opening the picked image's stream did not throw. updateProfileDataApi reads
     * the bytes again from this URI when it sends the form.
     */
    Uri imageUri;

    View address_detail_screen, personal_detail_screen, saveAddressBT, tlOtherOption, homeLL, workLL, othersLL;
    View fullNameLL, labelFullNLL, phoneBgLL, labelPhoneLL, alternateMobileBgLL, altlabelPhoneLL, btnUpdate, btnChooseImage;
    TextView labelScreenTV, txtHome, txtWork, txtOthers, labelNameFuLL, lbPhoneLL;
    EditText etNickname, edtAddress, edt_country, edtState, edtCity, edtAreaCode, edtRegion, edtAreaLocation;
    EditText edtFullName, edt_mobile_number, edtAlternateMobile;
    Spinner spinner_saluation;
    ImageView img_home, img_work, img_others, img_tick, imgProfile;

    /** Runs once typing in the full name pauses (FullNameWatcher): a name already kept on the device is refused. */
    final Runnable input_finish_checker = new Runnable() {
        public void run() {
            for (String name : mCustomerList) {
                // The comparison ignores case, so typing "ann" matches a kept "Ann". The first
                // match shows one alert and ends the scan.
                if (name.equalsIgnoreCase(str_input_username)) {
                    Alerts.showCustomAlert(NewUserProfileActivity_Removed_location.this, getString(R.string.txt_name_registered), getResources().getColor(R.color.error_color));
                    return;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or each of them returns
        // null.
        setContentView(R.layout.activity_new_user_profile);
        // Every view field is looked up here, before any listener or FormSetup is attached,
        // because those read the fields directly and would fail on a null view.
        labelScreenTV = findViewById(R.id.labelScreenTV);
        address_detail_screen = findViewById(R.id.address_detail_screen);
        personal_detail_screen = findViewById(R.id.personal_detail_screen);
        saveAddressBT = findViewById(R.id.saveAddressBT);
        homeLL = findViewById(R.id.homeLL);
        workLL = findViewById(R.id.workLL);
        othersLL = findViewById(R.id.othersLL);
        txtHome = findViewById(R.id.txtHome);
        txtWork = findViewById(R.id.txtWork);
        txtOthers = findViewById(R.id.txtOthers);
        img_home = findViewById(R.id.img_home);
        img_work = findViewById(R.id.img_work);
        img_others = findViewById(R.id.img_others);
        tlOtherOption = findViewById(R.id.tlOtherOption);
        etNickname = findViewById(R.id.etNickname);
        edtAddress = findViewById(R.id.edtAddress);
        edt_country = findViewById(R.id.edt_country);
        edtState = findViewById(R.id.edtState);
        edtCity = findViewById(R.id.edtCity);
        edtAreaCode = findViewById(R.id.edtAreaCode);
        edtRegion = findViewById(R.id.edtRegion);
        edtAreaLocation = findViewById(R.id.edtAreaLocation);
        fullNameLL = findViewById(R.id.fullNameLL);
        spinner_saluation = findViewById(R.id.spinner_saluation);
        edtFullName = findViewById(R.id.edtFullName);
        labelFullNLL = findViewById(R.id.labelFullNLL);
        labelNameFuLL = findViewById(R.id.labelNameFuLL);
        phoneBgLL = findViewById(R.id.phoneBgLL);
        edt_mobile_number = findViewById(R.id.edt_mobile_number);
        img_tick = findViewById(R.id.img_tick);
        labelPhoneLL = findViewById(R.id.labelPhoneLL);
        lbPhoneLL = findViewById(R.id.lbPhoneLL);
        alternateMobileBgLL = findViewById(R.id.alternateMobileBgLL);
        edtAlternateMobile = findViewById(R.id.edtAlternateMobile);
        altlabelPhoneLL = findViewById(R.id.altlabelPhoneLL);
        imgProfile = findViewById(R.id.imgProfile);
        btnChooseImage = findViewById(R.id.btnChooseImage);
        btnUpdate = findViewById(R.id.btnUpdate);

        // Each listener is a static nested class given this activity. It reaches the activity's
        // package-private fields directly, so renaming a field means updating the listeners too.
        saveAddressBT.setOnClickListener(new SaveAddressClickListener(this));
        findViewById(R.id.backIV).setOnClickListener(new BackClickListener(this));
        edtFullName.setOnFocusChangeListener(new FullNameFocusListener(this));
        edtFullName.addTextChangedListener(new FullNameWatcher(this));
        edt_mobile_number.addTextChangedListener(new PhoneNumberWatcher(this));
        edt_mobile_number.setOnFocusChangeListener(new PhoneFocusListener(this));
        edtAlternateMobile.setOnFocusChangeListener(new AlternatePhoneFocusListener(this));
        // Runs synchronously, before the list loads below. It sets the customer list and wires the
        // pickers, the update and image buttons, and the title tiles.
        new FormSetup(this).run();
        // Each call starts its own thread. Until an answer arrives, the matching list is empty:
        // the country field ignores taps and the region field shows its alert.
        loadList("countries", country_list);
        loadList("regions", mRegionList);
    }

    /**
     * The activity is the click listener only for btnChooseImage, set in FormSetup. Clicks from
     * any other view id fall through and do nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btnChooseImage) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null intent leaves both the shown image and
        // imageUri as they were.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // The bitmap is decoded on the UI thread. If openInputStream throws, the next line
                // is skipped, so imageUri keeps its earlier value.
                imgProfile.setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
                imageUri = data.getData();
            } catch (IOException e) {
                // The picked image can't be read: the form keeps the one it had.
            }
        }
    }

    /**
     * The choice fills edt_country, clears edtState and reloads state_list. For example, choosing
     * "New Zealand" requests states?country=New%20Zealand.
     */
    void show_Country_Dialog() {
        showListDialog(country_list, edt_country, edtState, "states?country=", state_list);
    }

    /**
     * State is a leaf list, so the nulls make showListDialog only fill edtState.
     */
    void show_State_Dialog() {
        showListDialog(state_list, edtState, null, null, null);
    }

    /**
     * The choice fills edtRegion, clears edtAreaLocation and reloads mAreaLists from areas?region=
     * followed by the encoded region name.
     */
    void showRegionDialog() {
        showListDialog(mRegionList, edtRegion, edtAreaLocation, "areas?region=", mAreaLists);
    }

    /**
     * Area is a leaf list: picking one only fills edtAreaLocation.
     */
    void showRegionAreaDialog() {
        showListDialog(mAreaLists, edtAreaLocation, null, null, null);
    }

    /** The choice fills field; where the list has a child list, its field is cleared and its list loaded for the choice. */
    void showListDialog(final ArrayList<String> list, final EditText field, final EditText childField, final String childPath, final ArrayList<String> childList) {
        // The dialog shows an array copied from list when it opens. Index which points into list,
        // which holds the same order unless a load replaces it while the dialog is open.
        new AlertDialog.Builder(this).setItems(list.toArray(new String[0]), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                field.setText(list.get(which));
                if (childField != null) {
                    childField.setText("");
                    // Uri.encode keeps spaces, ampersands and similar characters from breaking the
                    // query. loadList empties childList at once, so the child picker stays empty
                    // until the answer arrives.
                    loadList(childPath + Uri.encode(list.get(which)), childList);
                }
            }
        }).show();
    }

    /** Replaces list with the names that the server answers to path; with no answer it stays empty. */
    void loadList(final String path, final ArrayList<String> list) {
        // The list is cleared right away on the calling thread, so a picker opened during the
        // request sees nothing rather than stale names.
        list.clear();
        // The network call runs on a new thread, because Android does not allow network access on
        // the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // A null form makes request send a GET. An answer that is not a JSON array
                    // throws here and lands in the catch, leaving the list empty.
                    final JSONArray names = new JSONArray(request(path, null));
                    // The list is changed only on the UI thread, the same thread on which pickers
                    // read it.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The list is cleared again so that an answer replaces the contents
                            // rather than adding to them. If two loads overlap, the answer applied
                            // last wins.
                            list.clear();
                            for (int i = 0; i < names.length(); i++) {
                                // optString returns each item as text rather than throwing when an
                                // entry is not a string.
                                list.add(names.optString(i));
                            }
                        }
                    });
                } catch (Exception e) {
                    // No answer: the list stays empty, and its picker does what it does for none.
                }
            }
        }).start();
    }

    /**
     * Reads every field on the UI thread into a form, then sends it on a worker thread and shows
     * the outcome back on the UI thread.
     */
    void updateProfileDataApi() {
        // The name is captured now, so the name recorded after a save is the one that was sent,
        // even if the field changes meanwhile.
        final String name = edtFullName.getText().toString();
        // Uri.Builder is used only to build a URL-encoded form body. getEncodedQuery later gives
        // text such as address_title=...&full_name=Ann%20Lee&phone=.... If no salutation is
        // selected, String.valueOf sends the text "null".
        final Uri.Builder form = new Uri.Builder()
                .appendQueryParameter("address_title", mAddressTitle)
                .appendQueryParameter("nickname", etNickname.getText().toString())
                .appendQueryParameter("address", edtAddress.getText().toString())
                .appendQueryParameter("country", edt_country.getText().toString())
                .appendQueryParameter("state", edtState.getText().toString())
                .appendQueryParameter("city", edtCity.getText().toString())
                .appendQueryParameter("zip", edtAreaCode.getText().toString())
                .appendQueryParameter("region", edtRegion.getText().toString())
                .appendQueryParameter("area", edtAreaLocation.getText().toString())
                .appendQueryParameter("salutation", String.valueOf(spinner_saluation.getSelectedItem()))
                .appendQueryParameter("full_name", name)
                .appendQueryParameter("phone", edt_mobile_number.getText().toString())
                .appendQueryParameter("alternate_phone", edtAlternateMobile.getText().toString());
        final Activity activity = this;
        new Thread(new Runnable() {
            public void run() {
                // These are the defaults for any failure. An exception leaves saved false and the
                // no-answer message in place.
                String message = getString(R.string.txt_no_answer);
                boolean saved = false;
                try {
                    if (imageUri != null) {
                        // The whole image is read into memory and sent as Base64 with no line
                        // breaks. Base64 adds about a third to the size, so a 300 KB image becomes
                        // about 400 KB of text before URL encoding.
                        form.appendQueryParameter("image", Base64.encodeToString(getContentResolver().openInputStream(imageUri).readAllBytes(), Base64.NO_WRAP));
                    }
                    // The form is POSTed to update_profile. Because request returns error bodies
                    // too, a server's error answer is still parsed here.
                    JSONObject answer = new JSONObject(request("update_profile", form.build().getEncodedQuery()));
                    // Success is judged only by an "id" key in the answer, not by the HTTP status.
                    saved = answer.has("id");
                    // On failure the server's "message" text is shown. If that key is missing,
                    // getString throws and the no-answer text stays.
                    message = saved ? getString(R.string.txt_profile_saved) : answer.getString("message");
                } catch (Exception e) {
                    // No answer, or none that can be read: the no-answer message stands.
                }
                if (saved) {
                    // The name is recorded through Utils.addCustomer only after a save, on the
                    // worker thread and before the alert.
                    Utils.addCustomer(activity, name);
                }
                // These final copies exist because the UI runnable can only capture final or
                // effectively final locals.
                final boolean done = saved;
                final String text = message;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The alert is green or red depending on the outcome. The screen closes
                        // only on success, so after a failure the user can correct the fields and
                        // retry.
                        Alerts.showCustomAlert(activity, text, getResources().getColor(done ? R.color.success_color : R.color.error_color));
                        if (done) {
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    /** Sends a GET, or a form POST when form is given, to the server and returns its answer's body. */
    static String request(String path, String form) throws IOException {
        // The path is appended to Constants.BASE_URL as-is, with no separator added.
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
        if (form != null) {
            // Setting doOutput makes HttpURLConnection send a POST. The form is written as UTF-8
            // bytes.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // For a status below 400 the normal stream is read; for 400 and above the error stream is
        // read, so an error answer returns its body rather than throwing.
        InputStream body = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
        // The whole body is read into memory and decoded as UTF-8.
        return new String(body.readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Checks the address step in a fixed order and shows only the first failing check's alert.
     * When every check passes, it switches to the personal details step.
     */
    static class SaveAddressClickListener implements View.OnClickListener {
        final NewUserProfileActivity_Removed_location activity;

        SaveAddressClickListener(final NewUserProfileActivity_Removed_location activity) {
            this.activity = activity;
        }

        public void onClick(final View v) {
            // When the chosen title is "others", compared ignoring case with its resource text, a
            // nickname is required.
            if (activity.mAddressTitle.equalsIgnoreCase(activity.getString(R.string.txt_others)) && activity.etNickname.getText().toString().isEmpty()) {
                Alerts.showCustomAlert(activity, this.activity.getResources().getString(R.string.txt_enter_nickname), this.activity.getResources().getColor(R.color.error_color));
            } else if (Constants.TMC_Apartment_Integration && TextUtils.isEmpty(activity.edtRegion.getText().toString())) {
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.select_Region), this.activity.getResources().getColor(R.color.error_color));
            } else if (Constants.TMC_Apartment_Integration && TextUtils.isEmpty(activity.edtAreaLocation.getText().toString())) {
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.select_Area_Location), this.activity.getResources().getColor(R.color.error_color));
            } else if (TextUtils.isEmpty(activity.edtAddress.getText().toString())) {
                if (Constants.Patch_multivendor_flow) {
                    Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.error_hint__address_alternative), this.activity.getResources().getColor(R.color.error_color));

                } else {
                    Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.txt_address_new), this.activity.getResources().getColor(R.color.error_color));

                }
            } else if (TextUtils.isEmpty(activity.edt_country.getText().toString()) && !Constants.Vendor_settings_hide_city_state_street_landmark.equalsIgnoreCase("1")) {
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
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.enter_zipcode), this.activity.getResources().getColor(R.color.error_color));

            } else if (TextUtils.isEmpty(activity.edtAreaCode.getText().toString().trim()) && Constants.Vendor_settings_validate_address_fields_settings.equalsIgnoreCase("1") && !Constants.settings_zip_code_optional) {
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.enter_zipcode), this.activity.getResources().getColor(R.color.error_color));

            } else if (TextUtils.isEmpty(activity.edtAreaCode.getText().toString().trim()) && Constants.TMC77_patch_flow && !Constants.settings_zip_code_optional) {
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.enter_zipcode), this.activity.getResources().getColor(R.color.error_color));

            } else if (activity.mAddressTitle.isEmpty() && activity.mAddressTitle.equalsIgnoreCase("")) {
                Alerts.showCustomAlert(this.activity, this.activity.getResources().getString(R.string.txt_select_nickname), this.activity.getResources().getColor(R.color.error_color));

            } else {
                // Everything passed. The form swaps to the personal details step and hides the save
                // button. The BackClickListener reverses exactly these four changes.
                activity.address_detail_screen.setVisibility(View.GONE);
                activity.labelScreenTV.setText(activity.getResources().getString(R.string.txt_personal_details));
                activity.personal_detail_screen.setVisibility(View.VISIBLE);
                activity.saveAddressBT.setVisibility(View.GONE);
            }
        }
    }

    /**
     * From the personal step, back returns to the address step. From the address step, it leaves
     * the form.
     */
    static class BackClickListener implements View.OnClickListener {
        final NewUserProfileActivity_Removed_location activity;

        BackClickListener(NewUserProfileActivity_Removed_location activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            if (activity.personal_detail_screen.getVisibility() == View.VISIBLE) {
                activity.address_detail_screen.setVisibility(View.VISIBLE);
                activity.labelScreenTV.setText(activity.getResources().getString(R.string.txt_address_info));
                activity.personal_detail_screen.setVisibility(View.GONE);
                activity.saveAddressBT.setVisibility(View.VISIBLE);
            } else {
                // With apartment integration on, back opens a phone number screen chosen by
                // login_SignupNewDesignForApp. This activity is not finished, so it stays on the
                // back stack beneath that screen.
                if (Constants.TMC_Apartment_Integration) {
                    if (Constants.login_SignupNewDesignForApp) {
                        activity.startActivity(new Intent(activity, EnterPhoneNumberActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, EnterPhoneNumberActivityOld.class));
                    }
                } else {
                    // Otherwise the system's normal back handling runs.
                    activity.onBackPressed();
                }
            }
        }
    }

    /**
     * Keeps the activity so the full name field can be restyled when its focus changes.
     */
    static class FullNameFocusListener implements View.OnFocusChangeListener {
        final NewUserProfileActivity_Removed_location activity;

        FullNameFocusListener(NewUserProfileActivity_Removed_location activity) {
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
            // On losing focus, an empty field gets its hint back and hides the label. A filled
            // field keeps the label, tinted with the hint color, so the text stays labelled.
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

    /**
     * Debounces the duplicate-name check so it runs once after typing pauses, not on every
     * keystroke.
     */
    static class FullNameWatcher implements TextWatcher {
        final NewUserProfileActivity_Removed_location activity;

        FullNameWatcher(NewUserProfileActivity_Removed_location activity) {
            this.activity = activity;
        }

        public void afterTextChanged(Editable editable) {
            // An empty field never schedules a check. Because onTextChanged already removed the
            // pending one, clearing the field cancels any check.
            if (editable.length() > 0) {
                activity.last_text_edit = System.currentTimeMillis();
                activity.handler.postDelayed(activity.input_finish_checker, activity.delay);
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // onTextChanged runs before afterTextChanged for each edit, so this cancels the old
            // check before a new one is posted. For example, typing "A", "n", "n" 300 ms apart
            // gives a single check for "Ann", 1000 ms after the last key.
            activity.str_input_username = charSequence.toString();
            activity.handler.removeCallbacks(activity.input_finish_checker);
        }
    }

    /**
     * Shows img_tick while the number passes ValidateClass.checkPhoneNumber. onTextChanged and
     * afterTextChanged run the same test, and the later call sets the final state.
     */
    static class PhoneNumberWatcher implements TextWatcher {
        final NewUserProfileActivity_Removed_location activity;

        PhoneNumberWatcher(NewUserProfileActivity_Removed_location activity) {
            this.activity = activity;
        }

        public void afterTextChanged(Editable editable) {
            // A range setting in the form min-max passes only its upper bound. For example, "8-10"
            // splits into "8" and "10", and 10 is the limit used.
            String ranger = Constants.Vendor_settings_phone_number_range_limit;
            if (ranger.contains("-")) {
                String[] ranges = Constants.Vendor_settings_phone_number_range_limit.split("-");
                // With the country code picker on, neither branch changes the tick.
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
                // A setting without "-" is read as a single limit. An empty setting leaves the
                // tick as it was.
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
         * Repeats the afterTextChanged check on the changed text.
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

    /**
     * Restyles the phone field on focus changes, with the label margin depending on the country
     * code picker.
     */
    static class PhoneFocusListener implements View.OnFocusChangeListener {
        final NewUserProfileActivity_Removed_location activity;

        PhoneFocusListener(NewUserProfileActivity_Removed_location activity) {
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
            // On losing focus, an empty field gets its hint back and hides the label. The early
            // return skips the filled-field styling below.
            if (activity.edt_mobile_number.getText().length() == 0) {
                activity.phoneBgLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
                activity.labelPhoneLL.setVisibility(View.GONE);
                activity.edt_mobile_number.setHint(activity.getResources().getString(R.string.enter_your_phone));
                return;
            }
            // A filled field keeps its label, tinted with the hint color, and no hint is shown.
            activity.phoneBgLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
            activity.labelPhoneLL.setVisibility(View.VISIBLE);
            activity.edt_mobile_number.setHint("");
            activity.lbPhoneLL.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
        }
    }

    /**
     * Unlike the other focus listeners, this one hides the label on losing focus even when text is
     * present, and it never changes the hint.
     */
    static class AlternatePhoneFocusListener implements View.OnFocusChangeListener {
        final NewUserProfileActivity_Removed_location activity;

        AlternatePhoneFocusListener(NewUserProfileActivity_Removed_location activity) {
            this.activity = activity;
        }

        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                activity.alternateMobileBgLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_black_background));
                activity.altlabelPhoneLL.setVisibility(View.VISIBLE);
                // The label margin is a fixed 150 px, whether or not the country code picker is
                // on.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                layoutParams.setMargins(150, 0, 0, 0);
                activity.altlabelPhoneLL.setLayoutParams(layoutParams);
                return;
            }
            activity.alternateMobileBgLL.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_with_grey_color));
            activity.altlabelPhoneLL.setVisibility(View.GONE);
        }
    }

    /**
     * One-time wiring that onCreate runs after every view is found. It only sets state and
     * attaches listeners.
     */
    static class FormSetup implements Runnable {
        final NewUserProfileActivity_Removed_location activity;

        FormSetup(NewUserProfileActivity_Removed_location activity) {
            this.activity = activity;
        }

        public void run() {
            Session.hideKeyboard(activity);
            // Chooses which names the full name check refuses; see mCustomerList.
            if (Constants.Register_with_password) {
                activity.mCustomerList = new ArrayList<>();
            } else {
                activity.mCustomerList = Utils.getCustomerList(activity);
            }
            // Making the area field non-focusable means a tap opens its picker rather than the
            // keyboard.
            activity.edtAreaLocation.setFocusable(false);
            activity.edtAreaLocation.setClickable(true);
            activity.edtAreaLocation.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // An empty area list shows the no-location alert. An empty country or state
                    // list, further down, ignores the tap without an alert.
                    if (activity.mAreaLists != null && activity.mAreaLists.size() > 0) {
                        activity.showRegionAreaDialog();
                    } else {
                        Alerts.showCustomAlert(activity, activity.getResources().getString(R.string.no_location_found_this_region), activity.getResources().getColor(R.color.error_color));
                    }
                }
            });
            activity.edt_country.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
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
            // The update button sends the whole form through updateProfileDataApi.
            activity.btnUpdate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activity.updateProfileDataApi();
                }
            });
            // The image button is handled by the activity's own onClick.
            activity.btnChooseImage.setOnClickListener(activity);
            Session.setToolbarOnTop();
            // Each title tile sets mAddressTitle to its own string and highlights itself while
            // greying the other two. Only the others tile shows tlOtherOption.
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
                    activity.tlOtherOption.setVisibility(View.GONE);
                }
            });
            activity.workLL.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Same pattern as the home tile, for work, and it also hides tlOtherOption.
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
            activity.othersLL.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The others title is the one SaveAddressClickListener pairs with a required
                    // nickname.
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
}
