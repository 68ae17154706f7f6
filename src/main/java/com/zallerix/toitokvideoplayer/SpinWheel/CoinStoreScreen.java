/*
 * Converts coins into the total balance at fixed amounts picked from a spinner. onCreate binds
 * views and fonts, fills the spinner from coinOptions, wires the buttons and a
 * CoinStoreSpinnerListener, shows the coin count, and finally builds the static handler around a
 * CoinStoreHandler. On submit, onClick checks the choice and the balance, deducts the coins, adds
 * the matching amount to the total balance, and posts message 100 to that handler. The wallet
 * button opens WalletScreen. The close button clears the handler before leaving.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.listeners2.CoinStoreHandler;
import app.listeners2.CoinStoreSpinnerListener;

import app.media.MediaUtils;

import helpers.StringHelper;

import androidx.appcompat.app.AppCompatActivity;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

public class CoinStoreScreen extends AppCompatActivity implements View.OnClickListener {

    public TextView totalCoinLabel;
    public TextView storeTitleText, totalCoinText, convertHeaderText, dollarText;
    public TextView ruleText1, ruleText2, ruleText3, ruleText4;

    public ImageView walletButton, closeButton, submitButton;

    public Typeface typeface, bodyTypeface;

    public Spinner coinSpinner;
    /**
     * The chosen amount in coins. Its starting value of 0 makes submit ask for a choice first.
     */
    public int selectedCoin = 0;
    /**
     * Entry 0 is a prompt, not an amount; the other entries are the five amounts that the submit
     * branch converts.
     */
    public String[] coinOptions = {"Select Coin", "1000000", "2000000", "3000000", "4000000", "5000000"};
    /**
     * Static, so it holds whichever instance's onCreate ran last. The close button sets it to
     * null.
     */
    public static Handler handler;

    /**
     * Shows the current coin count, built with StringHelper's builder seeded with a single space.
     */
    public final void updateTotalCoin() {
        int totalCoin = CoinPrefs.getCoins(this);
        totalCoinText.setText(StringHelper.newBuilder(" ").append(totalCoin).toString());
    }

    /**
     * Every click animates the view and plays a sound before it is matched to a button.
     */
    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(v);
        SoundPlayer.play();
        
        if (closeButton == v) {
            handler = null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (walletButton == v) {
            Intent intent = new Intent(this, WalletScreen.class);
            startActivity(intent);
        } else if (submitButton == v) {
            // Returns before any balance is read, so nothing changes until an amount is chosen.
            if (selectedCoin == 0) {
                ViewUtils.showMessage(this, typeface, "Please Select First ", false);
                return;
            }
            int totalCoins = CoinPrefs.getCoins(this);
            // An equal amount passes. For example, 1000000 coins converting 1000000 leaves 0.
            if (totalCoins >= selectedCoin) {
                totalCoins -= selectedCoin;
                CoinPrefs.setCoins(this, totalCoins);
                int balanceToAdd = 0;

                // The rate is 8 balance units per million coins, so 3000000 adds 24.
                if (selectedCoin == 1000000) balanceToAdd = 8;
                else if (selectedCoin == 2000000) balanceToAdd = 16;
                else if (selectedCoin == 3000000) balanceToAdd = 24;
                else if (selectedCoin == 4000000) balanceToAdd = 32;
                else if (selectedCoin == 5000000) balanceToAdd = 40;

                // The converted amount is added to the stored total instead of replacing it. For
                // example, a total of 10 plus 24 becomes 34. The coins were already deducted
                // above.
                balanceToAdd += CoinPrefs.getTotalBalance(this);
                CoinPrefs.setTotalBalance(this, balanceToAdd);
                // Posts what 100 to the handler built in onCreate; CoinStoreHandler decides what
                // the message does.
                handler.sendEmptyMessage(100);
                ViewUtils.showMessage(this, typeface, "Convert Successful \n 30% charge cutted.", true);
            } else {
                ViewUtils.showMessage(this, typeface, "You Have Not Enough Coin", false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spin_activity_coin_store_screen);

        // The banner is loaded only when online; offline, its container btm10 is set to GONE.
        boolean isConnected = MediaUtils.isNetworkConnected(this);
        RelativeLayout btm = (RelativeLayout) findViewById(R.id.btm10);
        if (isConnected) {
            SplashLaunchActivity.addBannerAd(this, btm);
        } else {
            btm.setVisibility(View.GONE);
        }

        walletButton = (ImageView) findViewById(R.id.btnWallet);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        submitButton = (ImageView) findViewById(R.id.btnSubmit);

        storeTitleText = (TextView) findViewById(R.id.txtCoinStore);
        totalCoinLabel = (TextView) findViewById(R.id.txtTotalCoinLable);
        totalCoinText = (TextView) findViewById(R.id.txtTotalCoin);
        ruleText1 = (TextView) findViewById(R.id.txtRuls1);
        ruleText2 = (TextView) findViewById(R.id.txtRuls2);
        ruleText3 = (TextView) findViewById(R.id.txtRuls3);
        ruleText4 = (TextView) findViewById(R.id.txtRuls4);
        convertHeaderText = (TextView) findViewById(R.id.txtConvertCoinHeader);
        dollarText = (TextView) findViewById(R.id.txtDoller);

        // Custom Font
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        bodyTypeface = Typeface.createFromAsset(getAssets(), "Montserrat_Regular.ttf");

        storeTitleText.setTypeface(typeface);
        totalCoinText.setTypeface(bodyTypeface);
        totalCoinLabel.setTypeface(bodyTypeface);
        ruleText1.setTypeface(bodyTypeface);
        ruleText2.setTypeface(bodyTypeface);
        ruleText3.setTypeface(bodyTypeface);
        ruleText4.setTypeface(bodyTypeface);
        dollarText.setTypeface(typeface);
        convertHeaderText.setTypeface(typeface);

        // The closed spinner uses one item layout and the open list uses the drop-down layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spin_spinner_item_selected, coinOptions);
        adapter.setDropDownViewResource(R.layout.spin_spinner_dropdown_item);
        coinSpinner = (Spinner) findViewById(R.id.CoinSpinner);
        coinSpinner.setAdapter(adapter);


        walletButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The listener receives this activity.
        coinSpinner.setOnItemSelectedListener(new CoinStoreSpinnerListener(this));

        updateTotalCoin();

        // Initialize handler
        handler = new Handler(new CoinStoreHandler(this));
    }

    /**
     * Left empty, so a back press routed here does nothing; the close button uses the dispatcher.
     */
    @Override
    public void onBackPressed() {
    }
}
