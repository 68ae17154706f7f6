/*
 * Shows a game result and credits it once when the screen is first created. onCreate reads the
 * "type" and "winnerCoin" extras, and awardCoins adds winnerCoin either to the coin balance or to
 * the ticket counter named by type. For a ticket reward, the screen shows a ticket message and
 * hides the double button. For a coin reward, it shows the amount and the coin store, and keeps
 * the double button only for amounts up to 2000. The double and close buttons are handled by
 * WinnerRewardNotReadyListener and WinnerContinueListener, both built on this activity.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners2.WinnerRewardNotReadyListener;
import app.listeners2.WinnerContinueListener;
import app.listeners2.WinnerDoubleCoinsHandler;

import app.media.MediaUtils;

import utils.CoinPrefs;
import utils.ViewUtils;
import helpers.StringHelper;

public class WinnerScreen extends AppCompatActivity {
    public TextView lblScreenTitle, lblCongratulations, txtCoin, txtTicketsWinner;
    public ConstraintLayout btnCoinStore;
    public Button btnClose;
    public ImageView AnimRound, btnProfile, btnDubleRequest;
    public Typeface typeface;
    /**
     * Reward amount from the launching intent; 0 when the extra is absent.
     */
    public int winnerCoin;
    /**
     * Selects what awardCoins credits and which layout is shown.
     */
    public String type = "";
    public static final int NO_COIN = 0;

    // Back is ignored; the screen is left through the close button.
    @Override
    public void onBackPressed() {
    }

    // An empty type adds coins; any other type adds play tickets for that game.
    public final void awardCoins(int coinAmount) {
        // Types must match these exact strings; any other value credits nothing. For example, type
        // "FlipCard" with winnerCoin 2 adds 2 flip tickets.
        if (type.equals("")) {
            CoinPrefs.setCoins(this, CoinPrefs.getCoins(this) + coinAmount);
        } else if (type.equals("Scratch Card")) {
            CoinPrefs.setScratchTickets(this, CoinPrefs.getScratchTickets(this) + coinAmount);
        } else if (type.equals("FlipCard")) {
            CoinPrefs.setFlipTickets(this, CoinPrefs.getFlipTickets(this) + coinAmount);
        } else if (type.equals("Slot Matchin")) {
            CoinPrefs.setSlotTickets(this, CoinPrefs.getSlotTickets(this) + coinAmount);
        } else if (type.equals("7Up 7Down")) {
            CoinPrefs.setFreeUpDowns(this, CoinPrefs.getFreeUpDowns(this) + coinAmount);
        } else if (type.equals("Spin Wheell")) {
            CoinPrefs.setFreeSpins(this, CoinPrefs.getFreeSpins(this) + coinAmount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_winner_screen);
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this,findViewById(R.id.btm10));
        } else {
            findViewById(R.id.btm10).setVisibility(View.GONE);
        }
        btnCoinStore = findViewById(R.id.btnCoinStore);
        btnCoinStore.setVisibility(View.GONE);

        txtTicketsWinner = findViewById(R.id.txtTicketsWinner);
        txtTicketsWinner.setVisibility(View.GONE);

        lblScreenTitle = findViewById(R.id.lblScreenTitle);
        lblCongratulations = findViewById(R.id.lblCongratulations);
        txtCoin = findViewById(R.id.txtCoin);

        AnimRound = findViewById(R.id.AnimRound);
        btnProfile = findViewById(R.id.btnProfile);
        btnDubleRequest = findViewById(R.id.btnDubleRequest);
        btnClose = findViewById(R.id.btnClose);

        winnerCoin = 0;
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        lblScreenTitle.setTypeface(typeface);
        lblCongratulations.setTypeface(typeface);
        txtCoin.setTypeface(typeface);
        txtTicketsWinner.setTypeface(typeface);
        btnProfile.setImageResource(ViewUtils.getAvatarResource(CoinPrefs.getAvatarIndex(this)));

        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        AnimRound.setAnimation(rotate);

        // Pulses the double button for one second per cycle, repeated 500 times.
        YoYo.with(Techniques.Pulse).duration(1000).repeat(500).playOn(findViewById(R.id.btnDubleRequest));

        type = "";
        type = getIntent().getStringExtra("type");

        winnerCoin = getIntent().getIntExtra("winnerCoin", 0);

        // The reward is credited in the first onCreate, before any button is pressed; a screen
        // recreated (rotation, restore) has had it already.
        if (savedInstanceState == null) awardCoins(winnerCoin);

        if (!type.equals("")) {
            btnDubleRequest.setVisibility(View.GONE);
            // The message always states two tickets, followed by the type name.
            txtTicketsWinner.setText(StringHelper.builder("You Win 2 free ").append(type).append(" Play Tickets").toString());
            txtTicketsWinner.setVisibility(View.VISIBLE);
            btnCoinStore.setVisibility(View.GONE);
        } else {
            // For example, 2500 coins hides the double button, while 2000 keeps it visible.
            if (winnerCoin > 2000) {
                btnDubleRequest.setVisibility(View.GONE);
            }

            // The coin amount is shown only for coin rewards; ticket rewards leave this label as
            // it is.
            txtCoin.setText(winnerCoin + "");
            txtTicketsWinner.setVisibility(View.GONE);
            btnCoinStore.setVisibility(View.VISIBLE);
        }

        btnDubleRequest.setOnClickListener(new WinnerRewardNotReadyListener(this));
        btnClose.setOnClickListener(new WinnerContinueListener(this));

        new Handler(new WinnerDoubleCoinsHandler(this));
    }
}
