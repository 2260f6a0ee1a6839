// Stand-in for TedPermission's permission screen: asks Android for the permissions and reports
// granted or denied to the listener that was queued for it.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.Deque;

import permission.PermissionListener;

public class TedPermissionActivity extends AppCompatActivity {
    public static Deque<PermissionListener> permissionListenerStack;
    private static final int REQUEST_CODE = 10;

    private PermissionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = permissionListenerStack == null ? null : permissionListenerStack.pollFirst();
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        // Every permission is requested straight away, while TedPermission first skips those
        // already granted and may show a rationale dialog.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            finish();
            return;
        }
        Intent intent = getIntent();
        CharSequence message = intent.getCharSequenceExtra("deny_message");
        if (message == null) {
            denied();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(intent.getCharSequenceExtra("deny_title"))
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(intent.getCharSequenceExtra("denied_dialog_close_text"), (dialog, which) -> denied());
        if (intent.getBooleanExtra("setting_button", true)) {
            builder.setPositiveButton(intent.getCharSequenceExtra("setting_button_text"), (dialog, which) -> {
                Intent settings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse("package:" + intent.getStringExtra("package_name")));
                // Denial is reported right after settings open, while TedPermission waits for the
                // return and checks the permissions again.
                startActivity(settings);
                denied();
            });
        }
        builder.show();
    }

    private void denied() {
        if (listener != null) {
            listener.onPermissionDenied();
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
