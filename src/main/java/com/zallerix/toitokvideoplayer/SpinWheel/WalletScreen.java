/*
 * Dollar wallet with two operations. The dropdown plus submit button converts the selected dollar
 * amount into coins. The request form moves at least $100 from the dollar balance into a bank
 * balance, and the piggy-bank button, shown only while that bank balance is positive, opens
 * BankScreen. Both operations write through CoinPrefs and then post message 100 to the static
 * handler, which onCreate builds around this activity. Dropdown selections go to a
 * WalletSpinnerListener that receives this activity.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners2.WalletSpinnerListener;
import app.listeners2.WalletHandler;

import app.media.MediaUtils;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;
import helpers.StringHelper;

public class WalletScreen extends AppCompatActivity implements View.OnClickListener {
    public static Handler handler;
    /**
     * Label and text views bound in onCreate; the ones given the CarterOne typeface there are
     * styled once and not changed again.
     */
    public TextView lblDolllerStore, lblConvertHeader, lblWithdrowHeader, lblTotalDolllerLable;
    public TextView txtTotalDolller, coinText;
    public EditText TxtEnterSubmitDolller, TxtEnterSubmitName, TxtEnterSubmitMno;
    public Spinner dolllerSpinner;
    public ImageView btnClose, btnSubmit, btnAddRequest, btnPiggyBank;
    /**
     * Dropdown entries; the first is a prompt rather than an amount.
     */
    public String[] dollerArray = {"Select $", "1", "5", "10", "15", "50"};
    /**
     * Amount selected for conversion; it starts at 0, and the submit button refuses to convert
     * while it is 0.
     */
    public int delleramount = 0;
    public Typeface typeface;

    /**
     * For example, a bank balance of 0 hides the piggy-bank button and 40 shows it. The dollar
     * label always gets a leading space before the number.
     */
    public final void refreshBalances() {
        if (CoinPrefs.getBankDollars(this) > 0)
            btnPiggyBank.setVisibility(View.VISIBLE);
        else
            btnPiggyBank.setVisibility(View.GONE);

        txtTotalDolller.setText(StringHelper.builder(" ").append(CoinPrefs.getDollars(this)).toString());
    }

    // Back is ignored; the screen is left through the close button.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(v);
        SoundPlayer.playClick();
        // Returns at once after leaving so no other branch runs for the close tap.
        if (btnClose == v) {
            handler = null;
            getOnBackPressedDispatcher().onBackPressed();
            return;
        } else if (btnPiggyBank == v)
            startActivity(new Intent(WalletScreen.this, BankScreen.class));
        else if (btnAddRequest == v) {

            // All three fields must be filled in; only the amount field is parsed as a number.
            if (TxtEnterSubmitDolller.getText().toString().isEmpty() || TxtEnterSubmitName.getText().toString().isEmpty() || TxtEnterSubmitMno.getText().toString().isEmpty()) {
                ViewUtils.showToast(WalletScreen.this, typeface, "please check something missing. ", false);
            } else {
                int userd = CoinPrefs.getDollars(this);
                int entd = Integer.parseInt(TxtEnterSubmitDolller.getText().toString());
                // For example, with a balance of 150: entering 50 fails the $100 minimum, entering
                // 120 leaves 30 and adds 120 to the bank, and entering 200 shows "You Have Not
                // Enough $".
                if (entd < 100) {
                    ViewUtils.showToast(WalletScreen.this, typeface, "Sorry you have to minimum $100 Required", false);
                } else {
                    if (userd <= 99) {
                        ViewUtils.showToast(WalletScreen.this, typeface, "You Have Not Enough $", false);
                    } else if (userd >= entd) {
                        CoinPrefs.setDollars(this, userd - entd);
                        CoinPrefs.setBankDollars(this, CoinPrefs.getBankDollars(this) + entd);
                        // Posted after both balances are written, so whatever handles message 100
                        // sees the new values.
                        handler.sendEmptyMessage(100);
                        ViewUtils.showToast(WalletScreen.this, typeface, "Request Successful", false);

                        // The form is cleared only after a successful request; a rejected one
                        // keeps what was typed.
                        TxtEnterSubmitDolller.setText("");
                        TxtEnterSubmitName.setText("");
                        TxtEnterSubmitMno.setText("");
                    }
                    else
                        ViewUtils.showToast(WalletScreen.this, typeface, "You Have Not Enough $", false);
                }
            }
        } else if (btnSubmit == v) {
            // Nothing is converted until a dropdown entry has set a non-zero amount.
            if (delleramount == 0) {
                ViewUtils.showToast(WalletScreen.this, typeface, "Please Select First", false);
                return;
            }

            int userd = CoinPrefs.getDollars(this);
            if (userd < delleramount) {
                ViewUtils.showToast(WalletScreen.this,typeface, "You Have Not Enough $", false);
                return;
            }

            CoinPrefs.setDollars(this, userd - delleramount);
            int coin = CoinPrefs.getCoins(this);
            // Each dollar becomes 100000 coins; for example, selecting 5 with 12 dollars leaves 7
            // dollars and adds 500000 coins.
            CoinPrefs.setCoins(this, coin + (delleramount * 100000));
            handler.sendEmptyMessage(100);

            ViewUtils.showToast(WalletScreen.this, typeface, "Convert Successful", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_wallet_screen);

        // Online, a native ad fills the placeholder; offline, the shimmer and placeholder are
        // hidden and a static banner image is shown instead.
        if (MediaUtils.isNetworkConnected(this)) {
            ShimmerFrameLayout container = findViewById(R.id.shimmer_300);
            FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
            ImageView iv = findViewById(R.id.banner_image);
            SplashLaunchActivity.loadNativeAd(this, fl_adplaceholder, iv);
        } else {
            ShimmerFrameLayout container = findViewById(R.id.shimmer_300);
            FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
            ImageView iv = findViewById(R.id.banner_image);
            container.setVisibility(View.GONE);
            fl_adplaceholder.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);

        }

        // The bottom banner is loaded or hidden by its own network check.
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, findViewById(R.id.btm10));
        } else {
            findViewById(R.id.btm10).setVisibility(View.GONE);
        }

        lblDolllerStore = findViewById(R.id.lblDolllerStore);
        lblConvertHeader = findViewById(R.id.lblConvertHeader);
        lblWithdrowHeader = findViewById(R.id.lblWithdrowHeader);
        lblTotalDolllerLable = findViewById(R.id.lblTotalDolllerLable);
        TextView lblRuls1 = findViewById(R.id.lblRuls1);
        TextView lblRuls2 = findViewById(R.id.lblRuls2);
        TextView lblRuls3 = findViewById(R.id.lblRuls3);
        TextView lblRuls4 = findViewById(R.id.lblRuls4);

        txtTotalDolller = findViewById(R.id.txtTotalDolller);
        coinText = findViewById(R.id.txtCoin);
        TxtEnterSubmitDolller = findViewById(R.id.TxtEnterSubmitDolller);
        TxtEnterSubmitName = findViewById(R.id.TxtEnterSubmitName);
        TxtEnterSubmitMno = findViewById(R.id.TxtEnterSubmitMno);
        dolllerSpinner = findViewById(R.id.dolllerSpinner);
        btnClose = findViewById(R.id.btnClose);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnAddRequest = findViewById(R.id.btnAddRequest);
        btnPiggyBank = findViewById(R.id.btnPiggyBank);

        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        Typeface.createFromAsset(getAssets(), "Montserrat_Regular.ttf");
        lblDolllerStore.setTypeface(typeface);
        lblTotalDolllerLable.setTypeface(typeface);
        lblWithdrowHeader.setTypeface(typeface);
        lblConvertHeader.setTypeface(typeface);
        txtTotalDolller.setTypeface(typeface);
        coinText.setTypeface(typeface);
        TxtEnterSubmitDolller.setTypeface(typeface);
        TxtEnterSubmitName.setTypeface(typeface);
        TxtEnterSubmitMno.setTypeface(typeface);

        // Uses separate layouts for the closed dropdown and its open list.
        ArrayAdapter<String> langAdapter = new ArrayAdapter<String>(this, R.layout.spin_spinner_item_selected, dollerArray);
        langAdapter.setDropDownViewResource(R.layout.spin_spinner_dropdown_item);
        dolllerSpinner.setAdapter(langAdapter);

        btnClose.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnAddRequest.setOnClickListener(this);
        btnPiggyBank.setOnClickListener(this);
        dolllerSpinner.setOnItemSelectedListener(new WalletSpinnerListener(this));
        // Sets the initial dollar label and piggy-bank visibility before any message arrives.
        refreshBalances();
        // Created last, after all views are bound; the button actions post to it only after
        // onCreate has finished.
        handler = new Handler(new WalletHandler(this));
    }
}
