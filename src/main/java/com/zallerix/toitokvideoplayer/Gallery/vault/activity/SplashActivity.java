/*
 * Checks both storage permissions when the screen opens. If both are already granted it goes
 * straight to PinActivity; if not, it asks for them and goes on only when both are granted, else
 * it shows a toast and closes. openPin finishes this activity, so back from PinActivity does not
 * return here.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Entry of the vault (opened from the gallery settings): asks for storage access, then hands over
 * to the PIN screen.
 */
public class SplashActivity extends AppCompatActivity {
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so both permissions must already be
        // held to skip the request.
        if (ContextCompat.checkSelfPermission(this, STORAGE[0]) == 0 && ContextCompat.checkSelfPermission(this, STORAGE[1]) == 0) {
            openPin();
        } else {
            ActivityCompat.requestPermissions(this, STORAGE, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check sends an empty result, as from an interrupted request, to the denied
        // branch.
        if (grantResults.length == 2 && grantResults[0] == 0 && grantResults[1] == 0) {
            openPin();
        } else {
            Toast.makeText(this, "Accept all permission for used by app.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void openPin() {
        startActivity(new Intent(this, PinActivity.class));
        finish();
    }
}
