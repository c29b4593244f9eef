package com.solrarel.user.utils;

/**
 * The app's settings. The defaults run the plain flow: every vendor flag off, every vendor
 * setting empty but the phone number length.
 */
public class Constants {
    public static String BASE_URL = "http://127.0.0.1:8080/";
    public static boolean TMC_Apartment_Integration = false;
    public static boolean login_SignupNewDesignForApp = false;
    public static boolean Patch_multivendor_flow = false;
    public static boolean TMC_FastPay_Integration = false;
    public static boolean TMC77_patch_flow = false;
    public static boolean settings_zip_code_optional = false;
    public static boolean country_code_picker = false;
    public static boolean Register_with_password = false;
    public static String Vendor_settings_hide_city_state_street_landmark = "";
    public static String Vendor_settings_validate_address_fields_settings = "";
    public static String Vendor_settings_phone_number_range_limit = "10";
}
