/*
 * Takes a four-digit PIN through PinLockView and either sets a new one with a confirm step or
 * checks the entry against the stored value, then moves on to SecurityActivity or AlbumActivity.
 * The stored value sits under "pin" in the "lockpin" preferences in the form MediaUtils.encodePin
 * returns, so checks compare the encoded entry with it. settingNewPin, chosen in onCreate from the
 * "set_pin" extra or an empty stored value, decides which path onComplete takes, and enteredPin
 * holds the first entry between the two steps of setting. Whether a security answer exists picks
 * the next screen: with none yet it is SecurityActivity, otherwise AlbumActivity.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PinSetupClickListener;

import com.zallerix.toitokvideoplayer.Gallery.vault.view.IndicatorDots;
import com.zallerix.toitokvideoplayer.Gallery.vault.view.PinLockView;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.gallery.adapter.PinEntryListener;

import repository.ImageRepository;

import locale.LocaleHelper;

import app.media.MediaUtils;

public class PinActivity extends AppCompatActivity {

    public PinLockView pinLockView;
    /**
     * First entry while setting a PIN; empty means the next completed entry is the first one, not
     * the confirmation.
     */
    public String enteredPin = "";
    public boolean settingNewPin = false;

    /**
     * Empty string when no PIN has been saved yet, which onCreate treats as needing a new one.
     */
    public final String getSavedPin() {
        return getSharedPreferences("lockpin", 0)
                .getString("pin", "");
    }

    /**
     * The offsets shrink toward 0 over one second, so the view ends where it started.
     */
    public final void shakePinView() {
        ObjectAnimator animator = new ObjectAnimator();
        ObjectAnimator shakeAnim = animator.ofFloat(pinLockView, "translationX",
                0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000);
        shakeAnim.start();
    }

    /**
     * Stores the encoded form, the same form getSavedPin results are compared against in
     * onComplete.
     */
    public final void savePin(String pin) {
        getSharedPreferences("lockpin", 0).edit().putString("pin",
                MediaUtils.encodePin(pin)).apply();
    }

    public TextView changePinText;
    public TextView textViewtitle;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gallery_v_activity_pin);
        if (MediaUtils.canShowAds(this)) {
            SplashLaunchActivity.addBannerAd(this, (RelativeLayout) findViewById(R.id.btm10));
        } else {
            ((RelativeLayout) findViewById(R.id.btm10)).setVisibility(View.GONE);
        }
        this.changePinText = (TextView) findViewById(R.id.txt_change);
        this.textViewtitle = (TextView) findViewById(R.id.title);
        IndicatorDots indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        TextView txtVault = (TextView) findViewById(R.id.txt_vault);
        // The change option stays hidden while no security answer exists.
        if (ImageRepository.getSecurityAnswer(getApplicationContext()) == null) {
            changePinText.setVisibility(View.GONE);
        }
        changePinText.setOnClickListener(new PinSetupClickListener(this));

        // Without the extra, an empty stored PIN also switches to setting mode; the change text is
        // then shown only when a PIN and a security answer both exist.
        settingNewPin = getIntent().getBooleanExtra("set_pin", false);
        if (settingNewPin) {
            textViewtitle.setText("Enter Password");
        } else {
            changePinText.setVisibility(View.GONE);
            if (getSavedPin().equals("")) {
                textViewtitle.setText("Enter Password");
                settingNewPin = true;
            } else if (ImageRepository.getSecurityAnswer(getApplicationContext()) != null) {
                changePinText.setVisibility(View.VISIBLE);
            }
        }

        PinEntryListener pinEntryListener = new PinEntryListener() {
            @Override
            public void onComplete(String pin) {
                // Setting path: the first entry is kept and the view cleared for a repeat; a
                // matching repeat is stored through MediaUtils.storePin and savePin, while a
                // mismatch shakes, shows "Try Again" and starts over from the first entry.
                if (settingNewPin) {
                    if (enteredPin.equals("")) {
                        enteredPin = pin;
                        textViewtitle.setText("Enter Confirmed Password");
                        pinLockView.resetPin();
                    } else {
                        if (pin.equals(enteredPin)) {
                            Intent intent;
                            // During first-time setup the user goes on to pick a security
                            // question; once an answer exists, the new PIN leads straight to the
                            // albums with RESULT_OK for the caller.
                            if (ImageRepository.getSecurityAnswer(getApplicationContext()) == null) {
                                MediaUtils.storePin(PinActivity.this, pin);
                                savePin(pin);
                                intent = new Intent(PinActivity.this, SecurityActivity.class);
                            } else {
                                MediaUtils.storePin(PinActivity.this, pin);
                                savePin(pin);
                                setResult(RESULT_OK);
                                intent = new Intent(PinActivity.this, AlbumActivity.class);
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            shakePinView();
                            textViewtitle.setText("Try Again");
                            pinLockView.resetPin();
                            enteredPin = "";
                        }
                    }
                } else {
                    // Checking path: the entry is encoded and compared with the saved value. With
                    // no security answer yet, a correct PIN is stored again and the user is sent
                    // to SecurityActivity to create one.
                    if (ImageRepository.getSecurityAnswer(getApplicationContext()) == null) {
                        if (MediaUtils.encodePin(pin).equals(getSavedPin())) {
                            MediaUtils.storePin(PinActivity.this, pin);
                            savePin(pin);
                            Intent intent;
                            intent = new Intent(PinActivity.this, SecurityActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            shakePinView();
                            pinLockView.resetPin();
                        }
                    } else {
                        // With an answer already set, a correct PIN opens AlbumActivity; a wrong
                        // one shakes the view and clears the digits for another try.
                        if (MediaUtils.encodePin(pin).equals(getSavedPin())) {
                            setResult(RESULT_OK);
                            try {
                                startActivity(new Intent(PinActivity.this, AlbumActivity.class));
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            shakePinView();
                            pinLockView.resetPin();
                        }
                    }
                }

            }

            @Override
            public void onPinChange(int progress, String pin) {
                Log.d("PinActivity", "Pin changed, new length " + progress);
            }

            @Override
            public void onEmpty() {
                Log.d("PinActivity", "Pin empty");
            }
        };

        pinLockView = (PinLockView) findViewById(R.id.pinlockView);
        IndicatorDots v = (IndicatorDots) findViewById(R.id.indicator_dots);

        // The dots are handed to the lock view, and four is the number of digits it is set to
        // expect.
        pinLockView.indicatorDots = v;
        pinLockView.setPinLockListener(pinEntryListener);
        pinLockView.setPinLength(4);


        Intent i = getIntent();
        i.hasExtra("textFont");
        i.hasExtra("numFont");

    }

}
