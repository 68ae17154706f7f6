/*
 * Shows the player's profile: name, avatar, coin balance, the five free-play counters and the
 * daily-bonus state, all read from stored preferences by refreshProfileView. Clicks open an
 * edit-name dialog, open the daily bonus screen, or ask the shared ad manager to show an ad and
 * open the avatar picker when it closes. A static Handler built from ProfileMessageHandler is
 * created at the end of onCreate and sent message 100 on each resume; the close button clears it
 * first.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.ads.AdManager.AdCloseListener;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners2.ProfileNameSaveListener;
import app.listeners2.ProfileDialogCloseListener;
import app.listeners2.ProfileMessageHandler;

import app.media.MediaUtils;

import helpers.StringHelper;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

public class ProfileScreen extends AppCompatActivity implements View.OnClickListener {


    public ImageView editNameButton, selectAvatarButton, profileImage, dailyBonusImage;
    public Button closeButton;
    public LinearLayout collectBonusButton;
    public TextView scratchTitle, spinTitle, slotTitle, upDownTitle, flipCardTitle, titleLabel, coinText, userNameText, dailyBonusText, spinValue, scratchValue, slotValue, upDownValue, flipCardValue;
    public Dialog editNameDialog;
    public Typeface typeface;
    /**
     * Because this field is static, there is one per class: a newer ProfileScreen replaces an
     * older one's handler, and close sets it to null.
     */
    public static Handler handler;

    /**
     * Every value is read fresh from storage, so the method can run again after any change. The
     * user name and daily-bonus flag come straight from the PlayGameStore preferences rather than
     * through CoinPrefs, and the name falls back to an empty string when it is missing.
     */
    public final void refreshProfileView() {
        userNameText.setText(getSharedPreferences("PlayGameStore", 0).getString("UserName", ""));
        profileImage.setImageResource(ViewUtils.getAvatarResource(CoinPrefs.getAvatar(ProfileScreen.this)));
        coinText.setText("" + CoinPrefs.getCoins(ProfileScreen.this));

        spinValue.setText("" + CoinPrefs.getFreeSpin(ProfileScreen.this));
        scratchValue.setText("" + CoinPrefs.getFreeScratch(ProfileScreen.this));
        flipCardValue.setText("" + CoinPrefs.getFreeFlipCard(ProfileScreen.this));
        slotValue.setText("" + CoinPrefs.getFreeSlot(ProfileScreen.this));
        upDownValue.setText("" + CoinPrefs.getFreeUpDown(ProfileScreen.this));

        // Any nonzero DailyBonuse value counts as collected and shows the unselected image. A
        // value of 0 shows the collect prompt with the selected image.
        if (getSharedPreferences("PlayGameStore", 0).getInt("DailyBonuse", 0) != 0) {
            dailyBonusText.setText("Daily Bonuse Collected");
            dailyBonusImage.setImageResource(R.drawable.btn_daily_bonuse_unselect);
        } else {
            dailyBonusText.setText("Collect" + " Daily Bonuse");
            dailyBonusImage.setImageResource(R.drawable.btn_daily_bonuse_select);
        }
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    public void onClick(View view) {
        // Every handled click gets the press animation and click sound before its action.
        ViewUtils.animateClick(view);
        SoundPlayer.playClickSound();

        if (closeButton == view) {
            // Once this is cleared, any code that posts to the static handler must check for null.
            handler=null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (editNameButton == view) {
            // A new Dialog is built on each click. The save listener gets this activity and the
            // name field, the close listener only this activity, and the window is styled before
            // show.
            editNameDialog = new Dialog(ProfileScreen.this);
            editNameDialog.setContentView(R.layout.spin_popup_edite_user_name);
            EditText tfName = (EditText) editNameDialog.findViewById(R.id.editName);
            tfName.setTypeface(typeface);
            ((Button) editNameDialog.findViewById(R.id.btnOk)).setOnClickListener(new ProfileNameSaveListener(ProfileScreen.this, tfName));
            ((Button) editNameDialog.findViewById(R.id.btnBack)).setOnClickListener(new ProfileDialogCloseListener(ProfileScreen.this));
            StringHelper.styleWindow(0, editNameDialog.getWindow());

            editNameDialog.show();
        } else if (selectAvatarButton == view) {
            // The shared ad manager is pointed at the application context rather than this
            // activity before showAd. AvtarScreen starts only inside the close callback, so the
            // picker opens once the ad manager reports the ad closed.
            HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
            HDMXPlayerMyAppClass.getInstance().adManager.showAd( new AdCloseListener() {
                @Override

                public void onAdClose(Context context) {

                    Intent intent = new Intent(ProfileScreen.this, AvtarScreen.class);

                    startActivity(intent);

                }
            });

        } else if (collectBonusButton == view) {
            startActivity(new Intent(ProfileScreen.this, DailyBonuseScreen.class));
        }

    }

    /**
     * The avatar and the daily bonus change on the screens opened from here; code 100 refreshes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessage(100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spin_activity_profile_screen);

        if (MediaUtils.shouldShowAds(ProfileScreen.this))
            SplashLaunchActivity.addBannerAd(this, ((RelativeLayout) findViewById(R.id.btm10)));
        else
            ((RelativeLayout) findViewById(R.id.btm10)).setVisibility(View.GONE);

        titleLabel = (TextView) findViewById(R.id._lblScreenTitle);
        coinText = (TextView) findViewById(R.id.txtCoin);
        userNameText = (TextView) findViewById(R.id.txtUserName);
        selectAvatarButton = (ImageView) findViewById(R.id.btnSelectAvtar);
        profileImage = (ImageView) findViewById(R.id.btnProfile);
        editNameButton = (ImageView) findViewById(R.id.btnEditName);
        dailyBonusText = (TextView) findViewById(R.id.txtDailyBonuseStatus);
        dailyBonusImage = (ImageView) findViewById(R.id.ImgDailyBonuseStatus);

        spinTitle = (TextView) findViewById(R.id.txtSpinTitle);
        flipCardTitle = (TextView) findViewById(R.id.txtFlipCardTitle);
        upDownTitle = (TextView) findViewById(R.id.txtUpDownTitle);
        scratchTitle = (TextView) findViewById(R.id.txtScratchTitle);
        slotTitle = (TextView) findViewById(R.id.txtSloteTitle);

        spinValue = (TextView) findViewById(R.id.txtSpinValue);
        flipCardValue = (TextView) findViewById(R.id.txtFlipCardValue);
        upDownValue = (TextView) findViewById(R.id.txtUpDownValue);
        scratchValue = (TextView) findViewById(R.id.txtScratchValue);
        slotValue = (TextView) findViewById(R.id.txtSloteValue);

        closeButton = (Button) findViewById(R.id.btnClose);
        collectBonusButton = (LinearLayout) findViewById(R.id.btnCollectDailyBonuse);
        // One typeface is loaded from assets, shared by all labels and reused for the edit-name
        // field.
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        titleLabel.setTypeface(typeface);
        coinText.setTypeface(typeface);
        userNameText.setTypeface(typeface);
        dailyBonusText.setTypeface(typeface);

        spinTitle.setTypeface(typeface);
        flipCardTitle.setTypeface(typeface);
        upDownTitle.setTypeface(typeface);
        scratchTitle.setTypeface(typeface);
        slotTitle.setTypeface(typeface);

        spinValue.setTypeface(typeface);
        scratchValue.setTypeface(typeface);
        flipCardValue.setTypeface(typeface);
        slotValue.setTypeface(typeface);
        upDownValue.setTypeface(typeface);

        closeButton.setOnClickListener(this);
        editNameButton.setOnClickListener(this);
        selectAvatarButton.setOnClickListener(this);
        collectBonusButton.setOnClickListener(this);

        // The first fill happens here directly. The handler is created only afterward, and
        // onResume's message 100 drives the refreshes when the player comes back from the screens
        // opened here.
        refreshProfileView();
        handler = new Handler(new ProfileMessageHandler(this));
    }
}
