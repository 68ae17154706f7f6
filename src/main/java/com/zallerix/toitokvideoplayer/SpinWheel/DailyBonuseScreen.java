/*
 * Shows the daily bonus box. When the saved bonus is zero the box is closed; otherwise it is open
 * and shows the amount won. The bonus is read from the "PlayGameStore" preferences under
 * "DailyBonuse". Opening the box and closing the screen are handled by DailyBonusSpinListener and
 * DailyBonusCloseListener, each given this activity.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zallerix.toitokvideoplayer.R;

import app.listeners2.DailyBonusCloseListener;
import app.listeners2.DailyBonusSpinListener;

import androidx.appcompat.app.AppCompatActivity;

import utils.CoinPrefs;

public class DailyBonuseScreen extends AppCompatActivity {
    public Button closeButton;
    /**
     * A saved bonus equal to this value means none has been won, so the closed box is shown.
     */
    public final static int NO_BONUS = 0;
    public LottieAnimationView coinAnimation;
    public TextView winCoinText;
    public ImageView closedBoxImage, openBoxImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_daily_bonuse_screen);

        coinAnimation = (LottieAnimationView) findViewById(R.id.coinAnimations);
        coinAnimation.setVisibility(View.GONE);
        winCoinText = (TextView) findViewById(R.id.winCoin);
        closeButton = (Button) findViewById(R.id.btnClose);
        closedBoxImage = (ImageView) findViewById(R.id.btnCloseBox);
        openBoxImage = (ImageView) findViewById(R.id.btnOpenBox);


        SharedPreferences.Editor editor = CoinPrefs.editor;
        // Mode 0 is MODE_PRIVATE. A missing key reads as 0, which is the same as NO_BONUS.
        int bonuseCoin = getSharedPreferences("PlayGameStore", 0).getInt("DailyBonuse", 0);
        if (bonuseCoin == NO_BONUS) {
            openBoxImage.setVisibility(View.GONE);
            closedBoxImage.setVisibility(View.VISIBLE);
            winCoinText.setVisibility(View.GONE);
        } else {
            openBoxImage.setVisibility(View.VISIBLE);
            closedBoxImage.setVisibility(View.GONE);
            // For example, a saved bonus of 500 shows "You Win", then 500 on the next line.
            winCoinText.setText("You Win \n" + bonuseCoin);
        }

        Typeface typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        winCoinText.setTypeface(typeface);
        // Only the closed box gets a click listener, so an open box does nothing when tapped.
        closedBoxImage.setOnClickListener(new DailyBonusSpinListener(this));
        closeButton.setOnClickListener(new DailyBonusCloseListener(this));
    }


    /**
     * Left empty, so a back press routed here does nothing; the close listener handles leaving.
     */
    @Override
    public void onBackPressed() {
    }
}
