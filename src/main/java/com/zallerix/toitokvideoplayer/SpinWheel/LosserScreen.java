/*
 * Shows the result of a lost round: the amount passed in the "winnerCoin" extra, an optional
 * message from the "type" extra, the player's avatar and a rotating image. A non-empty message
 * also hides the coin-store button. The back key is ignored, so LosserContinueListener on the
 * close button is the way to leave.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallerix.toitokvideoplayer.R;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners2.LosserContinueListener;

import utils.CoinPrefs;
import utils.ViewUtils;

public class LosserScreen extends AppCompatActivity {
   public static final int defaultResultCode = 0;
   public Button closeButton;
   public ConstraintLayout coinStoreButton;
   public ImageView profileButton, roundAnimation;
   public TextView coinText, titleLabel, ticketsLossText;
   public Typeface carterFont;


   /**
    * Left empty so back presses can't leave the result screen.
    */
   public void onBackPressed() {
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setContentView(R.layout.spin_activity_losser_screen);
      titleLabel = this.findViewById(R.id.lblScreenTitle);
      coinText = this.findViewById(R.id.txtCoin);
      this.coinStoreButton = this.findViewById(R.id.btnCoinStore);
      this.ticketsLossText = this.findViewById(R.id.txtTicketsLoss);
      roundAnimation = this.findViewById(R.id.AnimRound);
      profileButton = this.findViewById(R.id.btnProfile);
      closeButton = this.findViewById(R.id.btnClose);
      // Both extras are read as strings; the "type" extra must be present, because a missing one
      // gives null and the equals call below throws.
      String lostCoins = getIntent().getStringExtra("winnerCoin");
      String ticketlossMessage = getIntent().getStringExtra("type");
      // An empty "type" blanks the message and keeps the coin-store button; any other text is
      // shown and hides the button.
      if(ticketlossMessage.equals("")){
         ticketsLossText.setText("");
      }else {
         ticketsLossText.setText(ticketlossMessage);
         this.coinStoreButton.setVisibility(View.GONE);
      }

      carterFont = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");

      titleLabel.setTypeface(carterFont);
      coinText.setTypeface(carterFont);
      ticketsLossText.setTypeface(carterFont);//LOSSER message

      profileButton.setImageResource(ViewUtils.getAvatarResource(CoinPrefs.getAvatar(this)));
      // Shows the passed string exactly as given, without reading the stored coin total.
      coinText.setText(lostCoins);
      Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
      // Attaches the rotate animation from R.anim.rotate to the round image.
      roundAnimation.setAnimation(rotateAnimation);
      closeButton.setOnClickListener(new LosserContinueListener(this));
   }
}
