/*
 * Runs a settings menu: its buttons toggle the stored sound setting, open the store listing, share
 * a bundled banner image or open the privacy policy page, and close leaves through the back
 * dispatcher. onCreate shows a bottom banner ad or hides its container, binds the views, sets the
 * title font and registers this activity as the one click listener for all buttons. The sound icon
 * is drawn from the stored value at start and after each toggle.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.media.MediaUtils;

import helpers.StringHelper;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils.ShareImageTask;

public class ManuScreen extends AppCompatActivity implements View.OnClickListener {

    public ImageView closeButton, soundStatusIcon, rateButton, shareButton, moreButton, policyButton;
    public LinearLayout soundButton;
    public TextView titleLabel;

    public final void updateSoundIcon() {
        // A stored value of 0 selects btn_on, and any other value selects btn_off.
        if (CoinPrefs.getSound(ManuScreen.this) == 0)
            soundStatusIcon.setImageResource(R.drawable.btn_on);
        else
            soundStatusIcon.setImageResource(R.drawable.btn_off);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            SoundPlayer.playClickSound();
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view == soundButton) {
            // When sound is turned on, the runtime flag is set before playClickSound, so the click
            // itself is heard. When it is turned off, no click is played.
            if (CoinPrefs.getSound(ManuScreen.this) == 0) {
                SoundPlayer.soundEnabled = true;
                SoundPlayer.playClickSound();
                CoinPrefs.setSound(ManuScreen.this, 1);
            } else {
                SoundPlayer.soundEnabled = false;
                CoinPrefs.setSound(ManuScreen.this, 0);
            }
            updateSoundIcon();
        } else if (view == rateButton) {
            try {
                // The market: scheme needs a store app to handle it. When none is installed,
                // ActivityNotFoundException sends the user to the store's web page for the same
                // package.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StringHelper.newBuilder("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
            }
        } else if (view == shareButton) {
            // The banner drawable is decoded fresh on each click and handed to ShareImageTask. Any
            // exception from creating or starting the task is only printed.
            Bitmap qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_benner);
            try {
                new ShareImageTask(ManuScreen.this, qrBitmap).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == moreButton) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + "Sample+Studio")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + "Sample+Studio")));
            }
        } else if (view == policyButton) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://studio.example/p/privacy-policy.html")));
        }
    }

    /**
     * Does nothing, so a back press routed here leaves the screen open; the close button goes
     * through the dispatcher instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spin_activity_manu_screen);

        // When shouldShowAds is false, the btm10 container is set to GONE, so it takes no layout
        // space.
        if (MediaUtils.shouldShowAds(ManuScreen.this))
            SplashLaunchActivity.addBannerAd(this, ((RelativeLayout) findViewById(R.id.btm10)));
        else
            ((RelativeLayout) findViewById(R.id.btm10)).setVisibility(View.GONE);


        titleLabel = (TextView) findViewById(R.id.lblScreenTitle);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        soundButton = (LinearLayout) findViewById(R.id.btnSound);
        soundStatusIcon = (ImageView) findViewById(R.id.btnSoundStatus);
        rateButton = (ImageView) findViewById(R.id.btnRate);
        shareButton = (ImageView) findViewById(R.id.btnShare);
        moreButton = (ImageView) findViewById(R.id.btnMore);
        policyButton = (ImageView) findViewById(R.id.btnPolicy);

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        titleLabel.setTypeface(myTypeface);

        // The more button is hidden but still gets a listener below, so showing it again needs
        // only a visibility change.
        moreButton.setVisibility(View.GONE);

        closeButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        policyButton.setOnClickListener(this);

        // Draws the sound icon's starting state once all views are bound.
        updateSoundIcon();

    }
}
