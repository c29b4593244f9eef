/*
 * Drives the profile screen under Robolectric against a local ProfileServer, covering its two
 * steps (address, then personal details) and the order of its address checks under the Constants
 * flags. It also covers the pickers, the phone and name checks, image picking and the profile
 * update. Each test gets its own server on a free port and a freshly set-up activity. reset()
 * stops the server and restores the flags, which are static and would otherwise carry into later
 * tests. Alerts are read back from the latest Toast.
 */
package com.solrarel.user.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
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
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.ProfileServer;

@RunWith(RobolectricTestRunner.class)
public class NewUserProfileActivityTest {
    /**
     * This is a relative path, as is the stub's stubs/locations.txt, so tests must run with the
     * project folder as the working directory; the same file is read again to compare the uploaded
     * bytes.
     */
    static final String IMAGE = "src/main/res/drawable/rounded_green_outline.png";
    ProfileServer stub;
    /**
     * The screen under test, rebuilt for every test; its views and lists are read directly as
     * fields.
     */
    NewUserProfileActivity_Removed_location a;

    /** Starts the screen as Android does, against the stub server, with a customer kept on the device. */
    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, so runs never clash over one; the real port
        // is read back on the next line.
        stub = new ProfileServer(0);
        // This is set before the activity is built, so its first requests go to this server.
        Constants.BASE_URL = "http://127.0.0.1:" + stub.server.getAddress().getPort() + "/";
        // The name is kept before setup so that the customer list the screen loads includes it;
        // the registered-name test relies on this.
        Utils.addCustomer(RuntimeEnvironment.getApplication(), "Jane Doe");
        // setup() takes the activity through create, start, postCreate, resume and visible, as a
        // launch would.
        a = Robolectric.buildActivity(NewUserProfileActivity_Removed_location.class).setup().get();
        // Tests begin only once both start-up lists have arrived; if they never do, await returns
        // after about 5 s and later asserts fail instead.
        await(() -> !a.country_list.isEmpty() && !a.mRegionList.isEmpty());
    }

    @After
    public void reset() {
        stub.server.stop(0);
        // Every flag a test may set is put back to its default here; a test that sets any other
        // Constants field must be matched by a reset of that field.
        Constants.TMC_Apartment_Integration = Constants.login_SignupNewDesignForApp = Constants.Patch_multivendor_flow = false;
        Constants.TMC_FastPay_Integration = Constants.TMC77_patch_flow = Constants.settings_zip_code_optional = Constants.country_code_picker = false;
        Constants.Vendor_settings_hide_city_state_street_landmark = Constants.Vendor_settings_validate_address_fields_settings = "";
        Constants.Vendor_settings_phone_number_range_limit = "10";
    }

    /** Runs the main looper until done, as the server's answers come back on it. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of 25 ms, about 5 s, stopping as soon as done holds; it never
        // fails by itself.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The sleep lets other threads, such as the server's, make progress before the main
            // looper runs its queued tasks.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Checks what the latest picker offers, then chooses the item at index. */
    static void choose(int index, String... offered) {
        // Reads Robolectric's record of the last AlertDialog shown, so a picker must be opened
        // right before this call.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The items must match in order, for example "Kenya", "Ghana", "Peru" as the stub lists
        // countries.
        assertArrayEquals(offered, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(index);
    }

    /**
     * Returns null when no toast was shown since the last ShadowToast.reset(); it expects the
     * TextView view that Alerts.showCustomAlert builds.
     */
    static String alert() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    void assertAlert(int message) {
        assertEquals(a.getString(message), alert());
        // Clearing the record means the next check sees only new toasts; without it, an earlier
        // identical alert would let a later check pass.
        ShadowToast.reset();
    }

    /**
     * Each tap must raise exactly this alert, which lets a test walk the checks one failure at a
     * time.
     */
    void save(int message) {
        a.saveAddressBT.performClick();
        assertAlert(message);
    }

    static void visibility(int visibility, View... views) {
        for (View view : views) {
            assertEquals(visibility, view.getVisibility());
        }
    }

    /**
     * Picks Home, which unlike Others asks for no nickname, and fills every field the plain flow
     * checks, so that saving moves on to the personal step.
     */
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
        // The window must carry the mode that Session.hideKeyboard sets.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN, a.getWindow().getAttributes().softInputMode);
        assertTrue(a.mCustomerList.contains("Jane Doe"));
        // The lists follow the order of the stub's data file.
        assertEquals("[Kenya, Ghana, Peru] [Coast, Rift Valley, Islands]", a.country_list + " " + a.mRegionList);
        a.saveAddressBT.performClick();
        // An empty form raises an alert. Its TOP gravity appears only after
        // Session.setToolbarOnTop(), so the screen must call that on start.
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void addressTypeIsOneChoiceOfThree() {
        // The chosen option's label takes colorPrimary and the others take text_light.
        int primary = a.getColor(R.color.colorPrimary), light = a.getColor(R.color.text_light);
        a.othersLL.performClick();
        assertEquals(a.getString(R.string.txt_others), a.mAddressTitle);
        // Only Others shows the nickname field; choosing Work hides it again.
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
        // No toast at all may appear, not merely no error toast.
        assertNull(alert());
        visibility(View.VISIBLE, a.personal_detail_screen);
        visibility(View.GONE, a.address_detail_screen, a.saveAddressBT);
        assertEquals(a.getString(R.string.txt_personal_details), a.labelScreenTV.getText().toString());
    }

    @Test
    public void addressChecksStopAtTheFirstFailureInTheirOrder() {
        // With Others chosen, the empty nickname is the first check to fail.
        a.othersLL.performClick();
        a.saveAddressBT.performClick();
        // Error alerts pass error_color to Alerts.showCustomAlert, which sets it as a
        // ColorDrawable background.
        assertEquals(a.getColor(R.color.error_color), ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
        assertAlert(R.string.txt_enter_nickname);
        a.etNickname.setText("Flat");
        // Flags are changed between taps, and each save runs with the flags as they stand.
        // Apartment integration adds region and area checks ahead of the address check.
        Constants.TMC_Apartment_Integration = true;
        save(R.string.select_Region);
        a.edtRegion.setText("Coast");
        save(R.string.select_Area_Location);
        a.edtAreaLocation.setText("Nyali");
        save(R.string.txt_address_new);
        Constants.Patch_multivendor_flow = true;
        // Patch_multivendor_flow changes the empty-address message from txt_address_new to the
        // alternative one.
        save(R.string.error_hint__address_alternative);
        a.edtAddress.setText("1 Main Street");
        save(R.string.select_country_txt);
        a.edt_country.setText("Kenya");
        save(R.string.error_hint_state_alternative);
        a.edtState.setText("Mombasa");
        save(R.string.error_hint_city_alternative);
        // With the flag off again, the missing city gives txt_city instead, so the flag selects
        // messages as well as checks.
        Constants.Patch_multivendor_flow = false;
        save(R.string.txt_city);
        a.edtCity.setText("Mombasa");
        // Spaces alone count as no zip code.
        a.edtAreaCode.setText("  ");
        // Any one of three settings makes the zip code required: FastPay on, address validation
        // "1", or TMC77. Round 1, for example, has only the validation setting.
        for (int flag = 0; flag < 3; flag++) {
            Constants.TMC_FastPay_Integration = flag == 0;
            Constants.Vendor_settings_validate_address_fields_settings = flag == 1 ? "1" : "";
            Constants.TMC77_patch_flow = flag == 2;
            save(R.string.enter_zipcode);
        }
        // TMC77 is still on from round 2, yet with the zip code optional the save goes through.
        Constants.settings_zip_code_optional = true;
        a.saveAddressBT.performClick();
        visibility(View.VISIBLE, a.personal_detail_screen);
    }

    @Test
    public void hiddenCityStateSettingSkipsThoseChecksButNotTheTitle() {
        // With only the address filled, no country, state or city alert comes, but the missing
        // title still raises txt_select_nickname until Home is chosen.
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
        // The first back press from the personal step returns to the address step instead of
        // leaving.
        a.findViewById(R.id.backIV).performClick();
        visibility(View.VISIBLE, a.address_detail_screen, a.saveAddressBT);
        visibility(View.GONE, a.personal_detail_screen);
        assertEquals(a.getString(R.string.txt_address_info), a.labelScreenTV.getText().toString());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.backIV).performClick();
        // The second back press finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void backWithApartmentIntegrationOpensThePhoneScreen() {
        // With apartment integration, back starts a phone-number screen instead of finishing, and
        // login_SignupNewDesignForApp picks which of the two screens.
        Constants.TMC_Apartment_Integration = true;
        a.findViewById(R.id.backIV).performClick();
        assertEquals(EnterPhoneNumberActivityOld.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Constants.login_SignupNewDesignForApp = true;
        a.findViewById(R.id.backIV).performClick();
        // getNextStartedActivity removes the intent it returns, so this assert sees only the
        // second start.
        assertEquals(EnterPhoneNumberActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
    }

    @Test
    public void pickersWithNoListDoNothingOrSayNoLocation() {
        // With both lists empty and no states loaded, the country and state pickers do nothing,
        // while the region and area pickers report that no location was found; no dialog opens at
        // all.
        a.country_list.clear();
        a.mRegionList.clear();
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
        // Moves on to the personal step first, where these fields live.
        a.saveAddressBT.performClick();
        a.edtFullName.requestFocus();
        visibility(View.VISIBLE, a.labelFullNLL);
        assertEquals("", a.edtFullName.getHint().toString());
        assertEquals(250, ((RelativeLayout.LayoutParams) a.labelFullNLL.getLayoutParams()).leftMargin);
        a.edt_mobile_number.requestFocus();
        visibility(View.GONE, a.labelFullNLL);
        assertEquals(a.getString(R.string.hint_full_name), a.edtFullName.getHint().toString());
        assertEquals(150, ((RelativeLayout.LayoutParams) a.labelPhoneLL.getLayoutParams()).leftMargin);
        // Once its field holds text, the phone label stays shown after focus leaves, drawn in
        // text_hint_color.
        a.edt_mobile_number.setText("0712345678");
        a.edtAlternateMobile.requestFocus();
        visibility(View.VISIBLE, a.labelPhoneLL, a.altlabelPhoneLL);
        assertEquals(a.getColor(R.color.text_hint_color), a.lbPhoneLL.getCurrentTextColor());
        a.edtFullName.requestFocus();
        // The alternate phone's label hides when focus leaves its empty field.
        visibility(View.GONE, a.altlabelPhoneLL);
    }

    @Test
    public void phoneTickShowsForTheRightNumberOfDigits() {
        // Ten digits match the default limit "10". Swapping the last digit for a letter hides the
        // tick as INVISIBLE, not GONE.
        a.edt_mobile_number.setText("0712345678");
        visibility(View.VISIBLE, a.img_tick);
        a.edt_mobile_number.setText("071234567x");
        visibility(View.INVISIBLE, a.img_tick);
    }

    @Test
    public void phoneRangeTakesItsUpperBoundAndThePickerStopsTheTick() {
        // For the range "8-9" the upper bound is used: nine digits show the tick and eight do not.
        Constants.Vendor_settings_phone_number_range_limit = "8-9";
        a.edt_mobile_number.setText("071234567");
        visibility(View.VISIBLE, a.img_tick);
        a.edt_mobile_number.setText("07123456");
        visibility(View.INVISIBLE, a.img_tick);
        // With the country code picker on, the tick stays hidden even for a valid nine-digit
        // number.
        Constants.country_code_picker = true;
        a.edt_mobile_number.setText("071234567");
        visibility(View.INVISIBLE, a.img_tick);
    }

    @Test
    public void aRegisteredNameIsRefusedOnceTypingPauses() {
        // The upper-case "JANE DOE" still matches the kept "Jane Doe", so the check ignores case.
        // Nothing shows until a.delay ms have passed.
        a.edtFullName.setText("JANE DOE");
        assertNull(alert());
        // idleFor moves the looper's clock forward by the screen's own delay, which runs the
        // delayed name check.
        shadowOf(Looper.getMainLooper()).idleFor(a.delay, TimeUnit.MILLISECONDS);
        assertAlert(R.string.txt_name_registered);
        // A name that is not kept passes the same wait with no alert.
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
        // receiveResult hands the picker's answer back to the activity as the chosen app would,
        // with a file Uri to a real PNG.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(IMAGE))));
        assertNotNull(a.imgProfile.getDrawable());
    }

    @Test
    public void updateWithNoServerSaysSo() throws Exception {
        // With the server gone, the request fails; the screen must show txt_no_answer and stay
        // open.
        stub.server.stop(0);
        a.btnUpdate.performClick();
        await(() -> alert() != null);
        assertAlert(R.string.txt_no_answer);
        assertFalse(a.isFinishing());
    }

    @Test
    public void aCountryOffersItsStates() throws Exception {
        // Choosing a country must clear a state entered earlier.
        a.edtState.setText("Volta");
        a.edt_country.performClick();
        choose(0, "Kenya", "Ghana", "Peru");
        assertEquals("Kenya", a.edt_country.getText().toString());
        assertEquals("", a.edtState.getText().toString());
        // States are fetched for the chosen country, so the test waits for them before opening the
        // state picker.
        await(() -> !a.state_list.isEmpty());
        a.edtState.performClick();
        choose(1, "Nairobi", "Mombasa", "Kisumu");
        assertEquals("Mombasa", a.edtState.getText().toString());
    }

    @Test
    public void aRegionOffersItsAreasOrSaysItHasNone() throws Exception {
        a.edtRegion.performClick();
        choose(1, "Coast", "Rift Valley", "Islands");
        await(() -> !a.mAreaLists.isEmpty());
        a.edtAreaLocation.performClick();
        choose(1, "Nakuru", "Naivasha");
        assertEquals("Naivasha", a.edtAreaLocation.getText().toString());
        a.edtRegion.performClick();
        // Choosing another region clears the chosen area.
        choose(2, "Coast", "Rift Valley", "Islands");
        assertEquals("", a.edtAreaLocation.getText().toString());
        // The region at index 2 has no areas, so await has nothing to wait for; a fixed sleep lets
        // the empty answer arrive before the looper runs.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        a.edtAreaLocation.performClick();
        assertAlert(R.string.no_location_found_this_region);
    }

    @Test
    public void updateSendsTheWholeFormAndClosesOnceSaved() throws Exception {
        a.othersLL.performClick();
        a.etNickname.setText("Flat");
        a.edtAreaCode.setText("00100");
        a.edtFullName.setText("Amani Otieno");
        a.edt_mobile_number.setText("0712345678");
        a.edtAlternateMobile.setText("0787654321");
        a.btnChooseImage.performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(IMAGE))));
        a.edt_country.performClick();
        // Index 1 chooses Ghana, which must then be sent as the country.
        choose(1, "Kenya", "Ghana", "Peru");
        a.btnUpdate.performClick();
        await(() -> alert() != null);
        assertAlert(R.string.txt_profile_saved);
        Map<String, String> profile = stub.profiles.get(0);
        // The stub numbers profiles from 1. "Mr." is expected as the salutation even though the
        // test chooses none.
        assertEquals("1|Others|Flat|Ghana|00100|Mr.|Amani Otieno|0712345678|0787654321", String.join("|", profile.get("id"), profile.get("address_title"),
                profile.get("nickname"), profile.get("country"), profile.get("zip"), profile.get("salutation"), profile.get("full_name"), profile.get("phone"), profile.get("alternate_phone")));
        // The image is sent Base64-encoded, and decoding it must give back the file's exact bytes.
        assertArrayEquals(Files.readAllBytes(new File(IMAGE).toPath()), Base64.decode(profile.get("image"), Base64.DEFAULT));
        // Saving also adds the new full name to the customer list on the device.
        assertTrue(Utils.getCustomerList(a).contains("Amani Otieno"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRefusedUpdateShowsTheServersMessage() throws Exception {
        // With no full name, the stub answers with an error message, which the screen must show
        // word for word; nothing is stored and the screen stays open.
        a.edt_mobile_number.setText("0712345678");
        a.btnUpdate.performClick();
        await(() -> alert() != null);
        assertEquals("A profile needs a full name and a phone number", alert());
        assertTrue(stub.profiles.isEmpty());
        assertFalse(a.isFinishing());
    }
}
