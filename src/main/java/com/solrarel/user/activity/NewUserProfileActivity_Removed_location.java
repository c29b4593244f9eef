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
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrarel.user.R;
import com.solrarel.user.utils.Alerts;
import com.solrarel.user.utils.Constants;
import com.solrarel.user.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The two-step new user profile form: the address step, then the personal details step. Its
 * listeners are the classes NewUserProfileActivity_Removed_location$2 to $9 beside it.
 */
public class NewUserProfileActivity_Removed_location extends Activity implements View.OnClickListener {
    static final int PICK_IMAGE = 1;

    String mAddressTitle = "";
    String str_input_username = "";
    long last_text_edit = 0;
    long delay = 1000;
    final Handler handler = new Handler(Looper.getMainLooper());
    ArrayList<String> mCustomerList = new ArrayList<>();
    final ArrayList<String> country_list = new ArrayList<>();
    final ArrayList<String> state_list = new ArrayList<>();
    final ArrayList<String> mRegionList = new ArrayList<>();
    final ArrayList<String> mAreaLists = new ArrayList<>();
    Uri imageUri;

    View address_detail_screen, personal_detail_screen, saveAddressBT, tlOtherOption, homeLL, workLL, othersLL;
    View fullNameLL, labelFullNLL, phoneBgLL, labelPhoneLL, alternateMobileBgLL, altlabelPhoneLL, btnUpdate, btnChooseImage;
    TextView labelScreenTV, txtHome, txtWork, txtOthers, labelNameFuLL, lbPhoneLL;
    EditText etNickname, edtAddress, edt_country, edtState, edtCity, edtAreaCode, edtRegion, edtAreaLocation;
    EditText edtFullName, edt_mobile_number, edtAlternateMobile;
    Spinner spinner_saluation;
    ImageView img_home, img_work, img_others, img_tick, imgProfile;

    /** Runs once typing in the full name pauses ($5): a name already kept on the device is refused. */
    final Runnable input_finish_checker = new Runnable() {
        public void run() {
            for (String name : mCustomerList) {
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
        setContentView(R.layout.activity_new_user_profile);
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

        saveAddressBT.setOnClickListener(new NewUserProfileActivity_Removed_location$2(this));
        findViewById(R.id.backIV).setOnClickListener(new NewUserProfileActivity_Removed_location$3(this));
        edtFullName.setOnFocusChangeListener(new NewUserProfileActivity_Removed_location$4(this));
        edtFullName.addTextChangedListener(new NewUserProfileActivity_Removed_location$5(this));
        edt_mobile_number.addTextChangedListener(new NewUserProfileActivity_Removed_location$6(this));
        edt_mobile_number.setOnFocusChangeListener(new NewUserProfileActivity_Removed_location$7(this));
        edtAlternateMobile.setOnFocusChangeListener(new NewUserProfileActivity_Removed_location$8(this));
        new NewUserProfileActivity_Removed_location$9(this).run();
        loadList("countries", country_list);
        loadList("regions", mRegionList);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btnChooseImage) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                imgProfile.setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
                imageUri = data.getData();
            } catch (IOException e) {
                // The picked image can't be read: the form keeps the one it had.
            }
        }
    }

    void show_Country_Dialog() {
        showListDialog(country_list, edt_country, edtState, "states?country=", state_list);
    }

    void show_State_Dialog() {
        showListDialog(state_list, edtState, null, null, null);
    }

    void showRegionDialog() {
        showListDialog(mRegionList, edtRegion, edtAreaLocation, "areas?region=", mAreaLists);
    }

    void showRegionAreaDialog() {
        showListDialog(mAreaLists, edtAreaLocation, null, null, null);
    }

    /** The choice fills field; where the list has a child list, its field is cleared and its list loaded for the choice. */
    void showListDialog(final ArrayList<String> list, final EditText field, final EditText childField, final String childPath, final ArrayList<String> childList) {
        new AlertDialog.Builder(this).setItems(list.toArray(new String[0]), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                field.setText(list.get(which));
                if (childField != null) {
                    childField.setText("");
                    loadList(childPath + Uri.encode(list.get(which)), childList);
                }
            }
        }).show();
    }

    /** Replaces list with the names that the server answers to path; with no answer it stays empty. */
    void loadList(final String path, final ArrayList<String> list) {
        list.clear();
        new Thread(new Runnable() {
            public void run() {
                try {
                    final JSONArray names = new JSONArray(request(path, null));
                    runOnUiThread(new Runnable() {
                        public void run() {
                            list.clear();
                            for (int i = 0; i < names.length(); i++) {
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

    void updateProfileDataApi() {
        final String name = edtFullName.getText().toString();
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
                String message = getString(R.string.txt_no_answer);
                boolean saved = false;
                try {
                    if (imageUri != null) {
                        form.appendQueryParameter("image", Base64.encodeToString(getContentResolver().openInputStream(imageUri).readAllBytes(), Base64.NO_WRAP));
                    }
                    JSONObject answer = new JSONObject(request("update_profile", form.build().getEncodedQuery()));
                    saved = answer.has("id");
                    message = saved ? getString(R.string.txt_profile_saved) : answer.getString("message");
                } catch (Exception e) {
                    // No answer, or none that can be read: the no-answer message stands.
                }
                if (saved) {
                    Utils.addCustomer(activity, name);
                }
                final boolean done = saved;
                final String text = message;
                runOnUiThread(new Runnable() {
                    public void run() {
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
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        InputStream body = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(body.readAllBytes(), StandardCharsets.UTF_8);
    }
}
