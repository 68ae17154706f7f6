/*
 * Base activity that handles the result of permission request 1000: a granted first entry calls
 * onPermissionGranted, anything else calls onPermissionDenied, and both are empty hooks for
 * subclasses. After a refusal, a snackbar on the view given to setView offers the app's settings
 * page.
 */
package app.gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Base of screens that need storage access: the answer to request 1000 goes to
 * onPermissionGranted or onPermissionDenied; a refusal also offers the app's settings page.
 */
public class StoragePermissionActivity extends AppCompatActivity {
    /**
     * Protected so subclasses can change what is requested.
     */
    protected String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public View view;

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes end after the superclass call.
        if (requestCode != 1000) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            onPermissionDenied();
            // Without a view from setView, only the hook runs.
            if (view != null) {
                Snackbar.make(view, "Storage permission is needed to show images", Snackbar.LENGTH_LONG)
                        .setAction("Settings", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens this app's details screen in system settings, where the
                                // permission can be granted by hand.
                                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null)));
                            }
                        }).show();
            }
        }
    }

    public void onPermissionGranted() {
    }

    public void onPermissionDenied() {
    }
}
