package com.solrarel.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrarel.user.R;
import com.solrarel.user.utils.Constants;
import com.solrarel.user.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewUserProfileActivityTest {
    NewUserProfileActivity_Removed_location a;

    /** Starts the screen as Android does, with a customer kept on the device and no server. */
    @Before
    public void start() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            Constants.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        Utils.addCustomer(RuntimeEnvironment.getApplication(), "Jane Doe");
        a = Robolectric.buildActivity(NewUserProfileActivity_Removed_location.class).setup().get();
    }

    @After
    public void resetSettings() {
        Constants.TMC_Apartment_Integration = Constants.login_SignupNewDesignForApp = Constants.Patch_multivendor_flow = false;
        Constants.TMC_FastPay_Integration = Constants.TMC77_patch_flow = Constants.settings_zip_code_optional = Constants.country_code_picker = false;
        Constants.Vendor_settings_hide_city_state_street_landmark = Constants.Vendor_settings_validate_address_fields_settings = "";
        Constants.Vendor_settings_phone_number_range_limit = "10";
    }

    /** Runs the main looper until an alert shows, as the background requests answer on it. */
    static String awaitAlert() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return alert();
    }

    static String alert() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    void assertAlert(int message) {
        assertEquals(a.getString(message), alert());
        ShadowToast.reset();
    }

    void save(int message) {
        a.saveAddressBT.performClick();
        assertAlert(message);
    }

    static void visibility(int visibility, View... views) {
        for (View view : views) {
            assertEquals(visibility, view.getVisibility());
        }
    }

    void fillAddress() {
        a.homeLL.performClick();
        a.edtAddress.setText("1 Main Street");
        a.edt_country.setText("Kenya");
        a.edtState.setText("Nairobi");
        a.edtCity.setText("Nairobi");
    }

    @Test
    public void startOpensTheAddressStepWithEveryPartWired() {
        assertEquals(a.getString(R.string.txt_address_info), a.labelScreenTV.getText().toString());
        visibility(View.VISIBLE, a.saveAddressBT, a.address_detail_screen);
        visibility(View.GONE, a.personal_detail_screen);
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN, a.getWindow().getAttributes().softInputMode);
        assertTrue(a.mCustomerList.contains("Jane Doe"));
        for (View v : new View[] {a.homeLL, a.workLL, a.othersLL, a.edt_country, a.edtState, a.edtRegion, a.edtAreaLocation, a.btnUpdate, a.btnChooseImage}) {
            assertTrue(v.hasOnClickListeners());
        }
        a.saveAddressBT.performClick();
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void addressTypeIsOneChoiceOfThree() {
        int primary = a.getColor(R.color.colorPrimary), light = a.getColor(R.color.text_light);
        a.othersLL.performClick();
        assertEquals(a.getString(R.string.txt_others), a.mAddressTitle);
        visibility(View.VISIBLE, a.tlOtherOption);
        assertEquals(primary, a.txtOthers.getCurrentTextColor());
        assertEquals(light, a.txtHome.getCurrentTextColor());
        a.workLL.performClick();
        assertEquals(a.getString(R.string.txt_work), a.mAddressTitle);
        visibility(View.GONE, a.tlOtherOption);
        assertEquals(primary, a.txtWork.getCurrentTextColor());
        assertEquals(light, a.txtOthers.getCurrentTextColor());
    }

    @Test
    public void aFullAddressMovesToThePersonalStep() {
        fillAddress();
        a.saveAddressBT.performClick();
        assertNull(alert());
        visibility(View.VISIBLE, a.personal_detail_screen);
        visibility(View.GONE, a.address_detail_screen, a.saveAddressBT);
        assertEquals(a.getString(R.string.txt_personal_details), a.labelScreenTV.getText().toString());
    }

    @Test
    public void addressChecksStopAtTheFirstFailureInTheirOrder() {
        a.othersLL.performClick();
        a.saveAddressBT.performClick();
        assertEquals(a.getColor(R.color.error_color), ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
        assertAlert(R.string.txt_enter_nickname);
        a.etNickname.setText("Flat");
        Constants.TMC_Apartment_Integration = true;
        save(R.string.select_Region);
        a.edtRegion.setText("Coast");
        save(R.string.select_Area_Location);
        a.edtAreaLocation.setText("Nyali");
        save(R.string.txt_address_new);
        Constants.Patch_multivendor_flow = true;
        save(R.string.error_hint__address_alternative);
        a.edtAddress.setText("1 Main Street");
        save(R.string.select_country_txt);
        a.edt_country.setText("Kenya");
        save(R.string.error_hint_state_alternative);
        a.edtState.setText("Mombasa");
        save(R.string.error_hint_city_alternative);
        Constants.Patch_multivendor_flow = false;
        save(R.string.txt_city);
        a.edtCity.setText("Mombasa");
        a.edtAreaCode.setText("  ");
        for (int flag = 0; flag < 3; flag++) {
            Constants.TMC_FastPay_Integration = flag == 0;
            Constants.Vendor_settings_validate_address_fields_settings = flag == 1 ? "1" : "";
            Constants.TMC77_patch_flow = flag == 2;
            save(R.string.enter_zipcode);
        }
        Constants.settings_zip_code_optional = true;
        a.saveAddressBT.performClick();
        visibility(View.VISIBLE, a.personal_detail_screen);
    }

    @Test
    public void hiddenCityStateSettingSkipsThoseChecksButNotTheTitle() {
        Constants.Vendor_settings_hide_city_state_street_landmark = "1";
        a.edtAddress.setText("1 Main Street");
        save(R.string.txt_select_nickname);
        a.homeLL.performClick();
        a.saveAddressBT.performClick();
        visibility(View.VISIBLE, a.personal_detail_screen);
    }

    @Test
    public void backReturnsToTheAddressStepThenLeaves() {
        fillAddress();
        a.saveAddressBT.performClick();
        a.findViewById(R.id.backIV).performClick();
        visibility(View.VISIBLE, a.address_detail_screen, a.saveAddressBT);
        visibility(View.GONE, a.personal_detail_screen);
        assertEquals(a.getString(R.string.txt_address_info), a.labelScreenTV.getText().toString());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.backIV).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backWithApartmentIntegrationOpensThePhoneScreen() {
        Constants.TMC_Apartment_Integration = true;
        a.findViewById(R.id.backIV).performClick();
        assertEquals(EnterPhoneNumberActivityOld.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Constants.login_SignupNewDesignForApp = true;
        a.findViewById(R.id.backIV).performClick();
        assertEquals(EnterPhoneNumberActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
    }

    @Test
    public void pickersWithNoListDoNothingOrSayNoLocation() {
        a.edt_country.performClick();
        a.edtState.performClick();
        assertNull(alert());
        a.edtRegion.performClick();
        assertAlert(R.string.no_location_found_this_region);
        a.edtAreaLocation.performClick();
        assertAlert(R.string.no_location_found_this_region);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void floatingLabelsFollowFocus() {
        fillAddress();
        a.saveAddressBT.performClick();
        a.edtFullName.requestFocus();
        visibility(View.VISIBLE, a.labelFullNLL);
        assertEquals("", a.edtFullName.getHint().toString());
        assertEquals(250, ((RelativeLayout.LayoutParams) a.labelFullNLL.getLayoutParams()).leftMargin);
        a.edt_mobile_number.requestFocus();
        visibility(View.GONE, a.labelFullNLL);
        assertEquals(a.getString(R.string.hint_full_name), a.edtFullName.getHint().toString());
        assertEquals(150, ((RelativeLayout.LayoutParams) a.labelPhoneLL.getLayoutParams()).leftMargin);
        a.edt_mobile_number.setText("0712345678");
        a.edtAlternateMobile.requestFocus();
        visibility(View.VISIBLE, a.labelPhoneLL, a.altlabelPhoneLL);
        assertEquals(a.getColor(R.color.text_hint_color), a.lbPhoneLL.getCurrentTextColor());
        a.edtFullName.requestFocus();
        visibility(View.GONE, a.altlabelPhoneLL);
    }

    @Test
    public void phoneTickShowsForTheRightNumberOfDigits() {
        a.edt_mobile_number.setText("0712345678");
        visibility(View.VISIBLE, a.img_tick);
        a.edt_mobile_number.setText("071234567x");
        visibility(View.INVISIBLE, a.img_tick);
    }

    @Test
    public void phoneRangeTakesItsUpperBoundAndThePickerStopsTheTick() {
        Constants.Vendor_settings_phone_number_range_limit = "8-9";
        a.edt_mobile_number.setText("071234567");
        visibility(View.VISIBLE, a.img_tick);
        a.edt_mobile_number.setText("07123456");
        visibility(View.INVISIBLE, a.img_tick);
        Constants.country_code_picker = true;
        a.edt_mobile_number.setText("071234567");
        visibility(View.INVISIBLE, a.img_tick);
    }

    @Test
    public void aRegisteredNameIsRefusedOnceTypingPauses() {
        a.edtFullName.setText("JANE DOE");
        assertNull(alert());
        shadowOf(Looper.getMainLooper()).idleFor(a.delay, TimeUnit.MILLISECONDS);
        assertAlert(R.string.txt_name_registered);
        a.edtFullName.setText("John Doe");
        shadowOf(Looper.getMainLooper()).idleFor(a.delay, TimeUnit.MILLISECONDS);
        assertNull(alert());
    }

    @Test
    public void aPickedImageShowsOnTheForm() {
        a.btnChooseImage.performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("src/main/res/drawable/rounded_green_outline.png"))));
        assertNotNull(a.imgProfile.getDrawable());
    }

    @Test
    public void updateWithNoServerSaysSo() throws Exception {
        a.btnUpdate.performClick();
        assertEquals(a.getString(R.string.txt_no_answer), awaitAlert());
        assertFalse(a.isFinishing());
    }
}
