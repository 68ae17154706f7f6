/*
 * Runs the heart store: onCreate sets up the ad areas, fonts and a list of six fixed CoinPack
 * offers, then shows the player's coin total. PackAdapter draws one image per pack, and tapping an
 * image opens a purchase dialog whose OK and cancel buttons are handled by
 * HeartStorePurchaseListener and HeartStoreDialogCloseListener. A static Handler built around
 * HeartStoreMessageHandler is installed at the end of onCreate and cleared again by the close
 * button. The system back key is ignored, so the close button is the way out.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.media.MediaUtils;

import helpers.StringHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.HeartStoreDialogCloseListener;
import app.listeners2.HeartStoreMessageHandler;
import app.listeners2.HeartStorePurchaseListener;

import utils.CoinPack;
import utils.CoinPrefs;
import utils.SoundPlayer;

public class HeartStoreScreen extends AppCompatActivity implements View.OnClickListener {
   /**
    * Static, so code outside this activity can reach it; each onCreate replaces it with a new
    * Handler and the close button sets it back to null.
    */
   public static Handler handler;
   public Button closeButton;

   /**
    * Holds the most recently opened purchase dialog; every image tap builds a new one and
    * overwrites this field.
    */
   public Dialog purchaseDialog;
   public TextView coinText, titleLabel;
   public List<CoinPack> packs;
   public ListView listView;
   public PackAdapter packAdapter;

   public Typeface carterFont, montserratFont;

   /**
    * Reads the coin total from CoinPrefs on every call, so it must be called again after coins
    * change; the empty-string concatenation turns the number into text.
    */
   public final void updateCoinText() {
      coinText.setText("" + CoinPrefs.getCoins(this));
   }

   /**
    * Left empty so the system back key does nothing on this screen.
    */
   @Override
   public void onBackPressed() {
   }

   public void onClick(View view) {// when press close button
      SoundPlayer.playClickSound();
      if (view == this.closeButton) {
         // Cleared before leaving so the static handler no longer points at this activity once the
         // screen is gone.
         handler = null;
         getOnBackPressedDispatcher().onBackPressed();
      }
   }

   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setContentView(R.layout.spin_activity_heart_store_screen);
      // With ads on, the ad containers are passed to SplashLaunchActivity.loadNativeAd. With ads off, the
      // shimmer and ad frame are hidden and the banner image is shown instead.
      if (MediaUtils.shouldShowAds(this)) {
         // Each branch looks the ad views up again because it needs them either to pass on or to
         // hide.
         ShimmerFrameLayout shimmer = (ShimmerFrameLayout) this.findViewById(R.id.shimmer_300);
         FrameLayout bnr = this.findViewById(R.id.fl_adplaceholder);
         ImageView bannr = this.findViewById(R.id.banner_image);
         SplashLaunchActivity.loadNativeAd(this, bnr, bannr);

      } else {
         FrameLayout shimmer = (ShimmerFrameLayout) this.findViewById(R.id.shimmer_300);
         FrameLayout bnr = this.findViewById(R.id.fl_adplaceholder);
         ImageView bannr = this.findViewById(R.id.banner_image);
         shimmer.setVisibility(View.GONE);
         bnr.setVisibility(View.GONE);
         bannr.setVisibility(View.VISIBLE);
      }
      if (MediaUtils.shouldShowAds(this)) {
         RelativeLayout adlayout = (RelativeLayout) this.findViewById(R.id.btm10);
         SplashLaunchActivity.addBannerAd(this, adlayout);
      } else {
         RelativeLayout adlayout = (RelativeLayout) this.findViewById(R.id.btm10);
         adlayout.setVisibility(View.GONE);
      }
      // These views must be found before the font and text calls below use them.
      this.coinText = this.findViewById(R.id.txtCoin);
      this.titleLabel = this.findViewById(R.id.lblScreenTitle);
      this.closeButton = this.findViewById(R.id.btnClose);
      listView = (ListView) findViewById(R.id.recycler_view);
      listView.setDivider(null);
      // The adapter keeps a reference to this same list, so the packs added below are already in
      // it when setAdapter runs.
      packs = new ArrayList<CoinPack>();
      packAdapter = new PackAdapter(packs);

      carterFont = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
      montserratFont = Typeface.createFromAsset(getAssets(), "Montserrat_Regular.ttf");
      coinText.setTypeface(carterFont);
      titleLabel.setTypeface(carterFont);

      // Six packs, each with a drawable and two amounts; the list shows them top to bottom in the
      // order they are added here.
      CoinPack pack1 = new CoinPack(R.drawable.pack_1, 100, 10);
      CoinPack pack2 = new CoinPack(R.drawable.pack_2, 500, 55);
      CoinPack pack3 = new CoinPack(R.drawable.pack_3, 1000, 115);
      CoinPack pack4 = new CoinPack(R.drawable.pack_4, 2000, 235);
      CoinPack pack5 = new CoinPack(R.drawable.pack_5, 5000, 600);
      CoinPack pack6 = new CoinPack(R.drawable.pack_6, 10000, 1210);

      packs.add(pack1);
      packs.add(pack2);
      packs.add(pack3);
      packs.add(pack4);
      packs.add(pack5);
      packs.add(pack6);
      listView.setAdapter(packAdapter);

      this.closeButton.setOnClickListener(this);

      // Installed after all views and the pack list are ready.
      HeartStoreScreen.handler = new Handler(new HeartStoreMessageHandler(this));

      // Shows the stored coin total as soon as the screen opens.
      updateCoinText();
   }

   /**
    * Adapter over the pack list; each row is one tappable pack image.
    */
   public class PackAdapter extends BaseAdapter {
      /**
       * Set on every getView call, so it always refers to the holder of the row drawn last.
       */
      public HeartStoreScreen.PackViewHolder holder;
      public List<CoinPack> packs;

      public int getCount() {
         return this.packs.size();
      }

      public Object getItem(int i) {
         return this.packs.get(i);
      }

      public long getItemId(int i) {
         return (long) i;
      }

      public PackAdapter(List<CoinPack> list) {
         this.packs = list;
      }

      /**
       * Reuses the row in view when Android passes one back, otherwise inflates spin_heart_pack
       * and stores a new holder in the row's tag.
       */
      public View getView(int i, View view, ViewGroup viewGroup) {
         if (view == null) {
            view = LayoutInflater.from(HeartStoreScreen.this).inflate(R.layout.spin_heart_pack, null);
            holder = new PackViewHolder(null);
            holder.heartImageView = view.findViewById(R.id.heartImage);
            view.setTag(holder);
         } else {
            holder = (PackViewHolder) view.getTag();
         }

         final CoinPack pack = this.packs.get(i);
         // A pack with a coin price of 0 has its image hidden, which also leaves nothing to tap
         // for it.
         if (pack.coinPrice != 0) {
            Glide.with(HeartStoreScreen.this.getApplicationContext()).load(Integer.valueOf(pack.imageRes)).into(holder.heartImageView);
         } else {
            holder.heartImageView.setVisibility(View.GONE);
         }

         // The listener captures this row's pack, so the dialog and the OK handler always refer to
         // the pack that was tapped.
         holder.heartImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               SoundPlayer.playClickSound();
               purchaseDialog = new Dialog(HeartStoreScreen.this);
               purchaseDialog.setContentView(R.layout.spin_pack_purchase_alert);
               TextView titleLabel = purchaseDialog.findViewById(R.id.txtTitle);
               titleLabel.setTypeface(carterFont);
               TextView textView = purchaseDialog.findViewById(R.id.txtmsg);
               textView.setTypeface(montserratFont);
               // For a pack with heartAmount 500 and coinPrice 55 this reads "this pack give 500
               // heart" followed by "only 55 coin."
               textView.setText("this pack give " + pack.heartAmount + " heart \n only " + pack.coinPrice + " coin. \n this is happy deal for you ");
               Button okButton = purchaseDialog.findViewById(R.id.btnOk);
               // OK passes the pack to the purchase listener; cancel gets only the activity.
               okButton.setOnClickListener(new HeartStorePurchaseListener(HeartStoreScreen.this, pack));
               Button cancle = purchaseDialog.findViewById(R.id.btnCancle);
               cancle.setOnClickListener(new HeartStoreDialogCloseListener(HeartStoreScreen.this));

               StringHelper.setWindowBackground(0, purchaseDialog.getWindow());
               purchaseDialog.show();
            }
         });

         return view;
      }
   }

   /**
    * Row holder kept in each row's tag so a reused row doesn't need another findViewById.
    */
   public class PackViewHolder {
      public ImageView heartImageView;

      public PackViewHolder(HeartStorePurchaseListener homeScreenPurchaseListener) {
      }
   }

}
