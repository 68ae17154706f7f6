/*
 * Mirrors the scratch hub for the slot machine: it shows coins and remaining free slot plays,
 * opens SlotMachine1 for a free play, and offers a lucky play behind a confirmation dialog that
 * needs at least 10 hearts. onCreate sets up a native ad area and a bottom banner, or hides them,
 * then binds the views, draws the counts and creates a static Handler from SlotMachineHandler.
 * Every resume posts message 100 to that handler unless close has cleared it.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin.SlotMachine1;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners2.SlotBetClickListener;
import app.listeners2.SlotMachineDismissListener;
import app.listeners2.SlotMachineHandler;

import app.media.MediaUtils;

import helpers.StringHelper;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

public class SlotMachineScreen extends AppCompatActivity implements View.OnClickListener {

    public TextView titleLabel, totalCoinText, freeSlotLabel;
    public ImageView closeButton, freeSlotButton, luckySlotButton;
    public Dialog feeDialog;
    public Typeface typeface;
    /**
     * This field is shared across instances as a static; the most recently created screen owns it
     * until close sets it to null.
     */
    public static Handler handler;

    /**
     * Both numbers are read from CoinPrefs on every call. A stored free-slot count of 3 renders as
     * "Free Slot : 3".
     */
    public final void updateCoinDisplay() {
        totalCoinText.setText("" + CoinPrefs.getCoins(SlotMachineScreen.this));
        freeSlotLabel.setText(StringHelper.newBuilder("Free Slot : ").append(CoinPrefs.getFreeSlot(SlotMachineScreen.this)).toString());
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        ViewUtils.animateClick(view);
        SoundPlayer.playClickSound();
        if (view == closeButton) {
            handler=null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view == freeSlotButton) {
            // When the game returns, onResume sends message 100 through the handler to redraw the
            // counts.
            startActivity(new Intent(SlotMachineScreen.this, SlotMachine1.class));

        } else if (view == luckySlotButton) {
            SoundPlayer.playClickSound();
            int playAmount = CoinPrefs.getHearts(SlotMachineScreen.this);
            // Below 10 hearts only a message appears; for example, 10 hearts opens the dialog
            // while 9 does not. The heart count itself is not changed here.
            if (playAmount < 10) {
                ViewUtils.showMessage(SlotMachineScreen.this, typeface, "Sorry You Have No Enough Coin", false);
            } else {
                // A new dialog is built per tap. SlotBetClickListener gets the heart total read
                // just now, SlotMachineDismissListener only this activity, and the window is
                // styled before show.
                feeDialog = new Dialog(SlotMachineScreen.this);
                feeDialog.setContentView(R.layout.spin_playing_fee_alert);
                TextView txtMsg = (TextView) feeDialog.findViewById(R.id.txtmsg);
                txtMsg.setTypeface(typeface);
                txtMsg.setText("Use 10 heart to \n play this Game");
                ((Button) feeDialog.findViewById(R.id.btnOk)).setOnClickListener(new SlotBetClickListener(SlotMachineScreen.this, playAmount));
                ((Button) feeDialog.findViewById(R.id.btnCancle)).setOnClickListener(new SlotMachineDismissListener(SlotMachineScreen.this));
                StringHelper.styleWindow(0, feeDialog.getWindow());
                feeDialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spin_activity_slot_machine_screen);
        // The native slot and the banner each call shouldShowAds separately. In the no-ad case the
        // shimmer and placeholder are set to GONE and banner_image is made visible instead.
        if (MediaUtils.shouldShowAds(SlotMachineScreen.this))
        {
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) findViewById(R.id.shimmer_300);
            SplashLaunchActivity.loadNativeAd(this, ((FrameLayout) findViewById(R.id.fl_adplaceholder)),
                    ((ImageView) findViewById(R.id.banner_image)));

        }else {
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) findViewById(R.id.shimmer_300);
            FrameLayout mNavNativeFrame = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            ImageView mBanHDMNavHome = (ImageView) findViewById(R.id.banner_image);
            shimmer.setVisibility(View.GONE);
            mNavNativeFrame.setVisibility(View.GONE);
            mBanHDMNavHome.setVisibility(View.VISIBLE);
        }

        if (MediaUtils.shouldShowAds(SlotMachineScreen.this))
            SplashLaunchActivity.addBannerAd(this, ((RelativeLayout) findViewById(R.id.btm10)));
        else
            ((RelativeLayout) findViewById(R.id.btm10)).setVisibility(View.GONE);

        titleLabel = (TextView) findViewById(R.id.lblScreenTitle);
        totalCoinText = (TextView) findViewById(R.id.txtTotalCoin);
        freeSlotLabel = (TextView) findViewById(R.id.txtFreeSM);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        freeSlotButton = (ImageView) findViewById(R.id.btnFreeSM);
        luckySlotButton = (ImageView) findViewById(R.id.btnLuckySM);

        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        titleLabel.setTypeface(typeface);
        totalCoinText.setTypeface(typeface);
        freeSlotLabel.setTypeface(typeface);

        closeButton.setOnClickListener(this);
        freeSlotButton.setOnClickListener(this);
        luckySlotButton.setOnClickListener(this);
        updateCoinDisplay();
        // The handler is assigned after updateCoinDisplay and before the first onResume, so that
        // resume's message 100 is delivered.
        handler= new Handler(new SlotMachineHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a game: the balances shown are refreshed through the screen's own message.
        if (handler != null) handler.sendEmptyMessage(100);
    }
}
