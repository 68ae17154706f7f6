/*
 * Shows the player's total balance and moves the separate bank balance into it on request.
 * onCreate binds the views, applies the font, wires the close and withdraw buttons, and shows the
 * total through updateBalance. Withdraw adds the bank balance to the total, zeroes the bank, and
 * opens a confirmation dialog whose OK button is handled by BankDismissListener, which receives
 * this activity.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.R;

import app.listeners2.BankDismissListener;

import helpers.StringHelper;

import androidx.appcompat.app.AppCompatActivity;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

public class BankScreen extends AppCompatActivity implements View.OnClickListener {
    public TextView bankLabel, infoLabel, totalBalanceText;

    public ImageView closeButton, withdrawButton;

    public Typeface typeface;
    /**
     * Static, so it is shared across instances; each withdraw replaces it with a new dialog.
     */
    public static Dialog dialog;

    /**
     * Reads the total balance, not the bank balance, and shows it after a dollar sign, so 17 is
     * shown as "$17".
     */
    public final void updateBalance() {
        int coins = CoinPrefs.getTotalBalance(this);
        totalBalanceText.setText("$" + coins);
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(v);
        SoundPlayer.play();
        
        if (closeButton == v) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (withdrawButton == v) {
            // The total is written before the bank is zeroed. For example, bank 5 and total 12
            // become total 17 and bank 0. A second withdraw then adds 0.
            int bankBalance = CoinPrefs.getBankBalance(this);
            CoinPrefs.setTotalBalance(this, bankBalance + CoinPrefs.getTotalBalance(this));
            CoinPrefs.setBankBalance(this, 0);
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.spin_common_alert);
            TextView msg = (TextView) dialog.findViewById(R.id.txtmsg);
            msg.setTypeface(typeface);
            msg.setText("Request Successful");
            Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);

            dialogButton.setOnClickListener(new BankDismissListener(this));
            StringHelper.applyWindowBackground(0, dialog.getWindow());
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spin_activity_bank_screen);

        bankLabel = (TextView) findViewById(R.id.lblBank);
        infoLabel = (TextView) findViewById(R.id.lblNankInfo);
        totalBalanceText = (TextView) findViewById(R.id.txtTotalBalance);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        withdrawButton = (ImageView) findViewById(R.id.btnWithdrow);
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");

        bankLabel.setTypeface(typeface);
        infoLabel.setTypeface(typeface);
        totalBalanceText.setTypeface(typeface);

        closeButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);

        updateBalance();
    }

    /**
     * Left empty, so a back press routed here does nothing; the close button uses the dispatcher
     * instead.
     */
    @Override
    public void onBackPressed() {
    }
}
