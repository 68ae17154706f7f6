/*
 * Runs a paid wheel-spin screen. onCreate inflates the layout and shows a banner ad only when a
 * network is connected; otherwise it hides the ad container. It then applies a bundled font to the
 * texts and routes both buttons to onClick. A spin costs 1000 coins, picks one of ten sectors at
 * random, locks the buttons and passes the wheel image and a target angle to SpinAnimations, whose
 * result listener receives this activity. A fresh static message handler, also built around this
 * activity, is created as the last step of each onCreate.
 */
package com.zallerix.toitokvideoplayer.SpinWheel.spinWheel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.media.MediaUtils;
import app.spinwheel.listeners.SpinWheel2MessageHandler;
import app.spinwheel.listeners.SpinWheel2ResultListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import utils.CoinPrefs;
import utils.SoundPlayer;
import spingame.SpinAnimations;
import utils.ViewUtils;

public class SpinWheel2 extends AppCompatActivity implements View.OnClickListener {
    public TextView coinText, resultText, titleText;
    public Button spinButton, closeButton;
    public SpinAnimations spinAnimations;
    public ConstraintLayout coinAnimationsLayout;
    /**
     * Static, so one handler is shared across instances. Each onCreate replaces it, and the close
     * button clears it before leaving.
     */
    public static Handler resultHandler;
    public ImageView imgWheel;
    public Typeface typeface;
    /**
     * Holds the sector picked by the latest spin, from 0 to 9. It stays 0 until the first spin.
     */
    public int selectedIndex = 0;

    /**
     * Reads the stored balance and shows it as plain text. Within this class it runs only once, in
     * onCreate.
     */
    public final void updateCoins() {
        coinText.setText("" + CoinPrefs.getCoins(this));
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_spin_wheel2);
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, (RelativeLayout) findViewById(R.id.btm10));
        } else {
            RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.btm10);
            bannerLayout.setVisibility(View.GONE);
        }
        coinAnimationsLayout = (ConstraintLayout) findViewById(R.id.coinAnimations);
        coinAnimationsLayout.setVisibility(View.GONE);
        resultText = (TextView) findViewById(R.id.txtResult);
        imgWheel = (ImageView) findViewById(R.id.SpinerWheel);
        spinButton = (Button) findViewById(R.id.btnSpeen);
        coinText = (TextView) findViewById(R.id.txtCoin);
        titleText = (TextView) findViewById(R.id.lblScreenTitle);
        closeButton = (Button) findViewById(R.id.btnClose);
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        resultText.setTypeface(typeface);
        coinText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        spinAnimations = new SpinAnimations(new SpinWheel2ResultListener(this));
        closeButton.setOnClickListener(this);
        spinButton.setOnClickListener(this);
        updateCoins();
        resultHandler = new Handler(new SpinWheel2MessageHandler(this));
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play();
        if (v == closeButton) {
            resultHandler = null;
            // Leaving goes through the back-pressed dispatcher rather than the empty override
            // above. That way the close button can still leave the screen while the back key does
            // nothing here.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == spinButton) {
            int coins = CoinPrefs.getCoins(this);
            // More than 999 means at least 1000. With 1500 coins the spin runs and 500 is stored;
            // with 999 only the message appears and nothing is charged.
            if (coins > 999) {
                coins -= 1000;
                CoinPrefs.setCoins(this, coins);
                // The coins are already stored as spent. Locking both buttons keeps a second tap
                // from charging again or leaving the screen during this spin.
                spinButton.setClickable(false);
                closeButton.setClickable(false);
                // nextInt(10) yields 0 to 9, one value per sector of the ten-sector wheel named in
                // the next call.
                selectedIndex = new Random().nextInt(10);
                int newAngle = ViewUtils.getSectorDegree("10", selectedIndex);
                // ten extra full turns before stopping on the sector
                newAngle = newAngle + 3600;
                spinAnimations.spin(imgWheel, newAngle);
            } else {
                ViewUtils.showMessage(this, typeface, "sorry you have no enough \n Coin To play", false);
            }
        }
    }
}
