// Stand-in for the Facebook SDK's login screen. It shows nothing; the person's answer comes back
// to the caller as the activity result (see r4.m.b for the result extras).
package com.facebook;

import android.app.Activity;

public class FacebookActivity extends Activity {
}
