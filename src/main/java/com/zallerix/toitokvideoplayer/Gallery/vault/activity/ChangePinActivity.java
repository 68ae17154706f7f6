/*
 * Handles a four-digit PIN through flags that pick how each completed entry is treated. It can set
 * a new PIN by entering it twice, check the current PIN before allowing a new one, or check an
 * entry and open the albums. onCreate enters set mode when the "set_pin" extra is true or no PIN
 * is saved. The PIN is stored in the "lockpin" preferences as the hex SHA-256 from sha256Hex, and
 * each entry is checked by hashing it the same way. A confirmed new PIN leads to SecurityActivity
 * when no security answer exists, and to AlbumActivity otherwise.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zallerix.toitokvideoplayer.Gallery.vault.view.IndicatorDots;
import com.zallerix.toitokvideoplayer.Gallery.vault.view.PinLockView;
import com.zallerix.toitokvideoplayer.R;

import app.gallery.adapter.PinEntryListener;

import locale.LocaleHelper;

import app.media.MediaUtils;

import repository.ImageRepository;

import java.util.Objects;

public class ChangePinActivity extends AppCompatActivity {
    /**
     * Becomes true once the current PIN matches. After that, back returns result code 1.
     */
    public boolean oldPinVerified = false;
    public PinLockView pinLockView;
    public TextView titleView;
    public boolean verifyingOldPin = false;
    /**
     * An empty value means the first entry of a new PIN is still pending. Otherwise it holds that
     * entry until the confirmation arrives.
     */
    public String firstPin = "";
    public boolean settingNewPin = false;

    /**
     * Returns the stored hash, or "" when no PIN has been saved yet.
     */
    public final String getSavedPin() {
        return getSharedPreferences("lockpin", 0).getString("pin", "");
    }

    public final void shakeIndicator() {
        new ObjectAnimator();
        // Shakes the PIN view sideways over 1000 ms, with steps that shrink from 25 px to 0.
        ObjectAnimator.ofFloat(this.pinLockView, "translationX", new float[]{0.0f, 25.0f, -25.0f, 25.0f, -25.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f}).setDuration(1000).start();
    }

    /**
     * Stores only the hex hash of the PIN, never the digits themselves.
     */
    public final void savePin(String str) {
        getSharedPreferences("lockpin", 0).edit().putString("pin", MediaUtils.sha256Hex(str)).apply();
    }

    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    /**
     * Without a verified current PIN, the activity finishes with whatever result was already set,
     * which is RESULT_CANCELED if none was.
     */
    public void onBackPressed() {
        if (this.oldPinVerified) {
            setResult(1);
            finish();
        } else {
            finish();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gallery_v_activity_pin);
        MediaUtils.logError("class==", "" + ChangePinActivity.class.getSimpleName());
        this.titleView = (TextView) findViewById(R.id.title);
        IndicatorDots indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        TextView textView = (TextView) findViewById(R.id.txt_vault);
        this.settingNewPin = getIntent().getBooleanExtra("set_pin", false);
        // verifyingOldPin always starts true. onComplete checks settingNewPin first, so set mode
        // takes priority over it.
        this.verifyingOldPin = true;
        this.titleView.setText("Enter Current Password");
        this.firstPin = "";
        if (this.settingNewPin) {
            this.titleView.setText("Enter Password");
        } else if (getSavedPin().equals("")) {
            this.titleView.setText("Enter Password");
            this.settingNewPin = true;
        }
        PinEntryListener pinEntryListener = new PinEntryListener() {
            @Override
            public void onComplete(String str) {
                Intent intent;
                if (ChangePinActivity.this.settingNewPin) {
                    // The first entry is kept and the view cleared, so the next completion is the
                    // confirmation.
                    if (ChangePinActivity.this.firstPin.equals("")) {
                        ChangePinActivity.this.firstPin = str;
                        ChangePinActivity.this.titleView.setText("Enter Confirmed Password");
                        ChangePinActivity.this.pinLockView.resetPin();
                    } else if (str.equals(ChangePinActivity.this.firstPin)) {
                        // When no security answer exists, question 0 and a null answer are saved,
                        // recovery mode is cleared, and the PIN is stored. SecurityActivity then
                        // opens to set up recovery.
                        if (ImageRepository.getSecurityAnswer(ChangePinActivity.this.getApplicationContext()) == null) {
                            ImageRepository.saveSecurityQuestion(ChangePinActivity.this, 0);
                            ImageRepository.saveSecurityAnswer(ChangePinActivity.this, null);
                            ImageRepository.isRecoveryMode = false;
                            MediaUtils.savePin(ChangePinActivity.this, str);
                            ChangePinActivity.this.savePin(str);
                            intent = new Intent(ChangePinActivity.this, SecurityActivity.class);
                        } else {
                            MediaUtils.savePin(ChangePinActivity.this, str);
                            ChangePinActivity.this.savePin(str);
                            ChangePinActivity.this.setResult(RESULT_OK);
                            intent = new Intent(ChangePinActivity.this, AlbumActivity.class);
                        }
                        ChangePinActivity.this.startActivity(intent);
                        ChangePinActivity.this.finish();
                    } else {
                        ChangePinActivity.this.shakeIndicator();
                        ChangePinActivity.this.titleView.setText("Try Again");
                        ChangePinActivity.this.pinLockView.resetPin();
                        ChangePinActivity.this.firstPin = "";
                    }
                } else if (ChangePinActivity.this.verifyingOldPin) {
                    Objects.requireNonNull(ChangePinActivity.this);
                    // Compares hashes: the hex SHA-256 of the entry against the stored hex.
                    if (MediaUtils.sha256Hex(str).equals(ChangePinActivity.this.getSavedPin())) {
                        ChangePinActivity.this.verifyingOldPin = false;
                        // A correct current PIN switches into set mode, so the next two
                        // completions take the new-PIN path.
                        ChangePinActivity.this.settingNewPin = true;
                        ChangePinActivity.this.titleView.setText("Enter New Password");
                        ChangePinActivity.this.pinLockView.resetPin();
                        ChangePinActivity.this.firstPin = "";
                        ChangePinActivity.this.oldPinVerified = true;
                    } else {
                        ChangePinActivity.this.shakeIndicator();
                        ChangePinActivity.this.titleView.setText("Wrong Pincode");
                        ChangePinActivity.this.pinLockView.resetPin();
                    }
                } else {
                    // Reached when neither mode flag is set. With no security answer, the entry
                    // becomes the PIN and SecurityActivity opens. Otherwise the entry must hash to
                    // the saved PIN for AlbumActivity to open.
                    Integer valueOf = 0;
                    if (ImageRepository.getSecurityAnswer(ChangePinActivity.this.getApplicationContext()) == null) {
                        ImageRepository.saveSecurityQuestion(ChangePinActivity.this, valueOf);
                        ImageRepository.saveSecurityAnswer(ChangePinActivity.this, null);
                        ImageRepository.isRecoveryMode = false;
                        MediaUtils.savePin(ChangePinActivity.this, str);
                        ChangePinActivity.this.savePin(str);
                        intent = new Intent(ChangePinActivity.this, SecurityActivity.class);
                    } else if (!MediaUtils.sha256Hex(str).equals(ChangePinActivity.this.getSavedPin())) {
                        ChangePinActivity.this.shakeIndicator();
                        ChangePinActivity.this.pinLockView.resetPin();
                        return;
                    } else {
                        ChangePinActivity.this.verifyingOldPin = false;
                        ChangePinActivity.this.setResult(RESULT_OK);
                        intent = new Intent(ChangePinActivity.this, AlbumActivity.class);
                    }
                    ChangePinActivity.this.startActivity(intent);
                    ChangePinActivity.this.finish();
                }
            }

            @Override
            public void onPinChange(int i, String str) {
                Log.d("ChangePinActivity", "Pin changed, new length " + i);
            }

            @Override
            public void onEmpty() {
                Log.d("ChangePinActivity", "Pin empty");
            }
        };
        this.pinLockView = (PinLockView) findViewById(R.id.pinlockView);
        IndicatorDots indicatorDots2 = (IndicatorDots) findViewById(R.id.indicator_dots);
        PinLockView pinLockView2 = this.pinLockView;
        // The dots are attached directly to the view's field before the listener is set.
        pinLockView2.indicatorDots = indicatorDots2;
        pinLockView2.setPinLockListener(pinEntryListener);
        // Sets the required entry length to four digits.
        this.pinLockView.setPinLength(4);
        Intent intent = getIntent();
        intent.hasExtra("textFont");
        intent.hasExtra("numFont");
    }
}
