package com.solrarel.user.activity;

import android.app.Activity;

/** A screen of the app's sign-in flow, which this form only opens: it stands in, empty, for it. */
public class EnterPhoneNumberActivity extends Activity {
}
