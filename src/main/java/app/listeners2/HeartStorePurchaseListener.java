/*
 * Buys one coin pack from the open purchase dialog: pays its price in coins, adds its hearts, asks
 * for a coin text refresh with code 100 and closes the dialog whether or not the purchase went
 * through.
 */
package app.listeners2;

import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.HeartStoreScreen;

import utils.CoinPack;
import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

/**
 * Listener for item purchase from HeartStore
 */
public class HeartStorePurchaseListener implements View.OnClickListener {
    
    public final HeartStoreScreen screen;
    public final CoinPack item;
    
    public HeartStorePurchaseListener(HeartStoreScreen screen, CoinPack item) {
        this.screen = screen;
        this.item = item;
    }
    
    @Override
    public void onClick(View view) {
        if (screen.purchaseDialog != null) {
            SoundPlayer.stopSound();
            int currentCoins = CoinPrefs.getCoins(screen);
            // The player needs at least the price: 500 coins and a price of 200 leave 300 coins,
            // while 150 coins shows the refusal and changes nothing.
            if (currentCoins < item.price) {
                ViewUtils.showMessage(screen, screen.carterFont,
                        "Sorry You Have No Enough Coin", false);
            } else {
                int currentHearts = CoinPrefs.getHearts(screen);
                CoinPrefs.setCoins(screen, currentCoins - item.price);
                CoinPrefs.setHearts(screen, currentHearts + item.hearts);
                SoundPlayer.playSound();
                HeartStoreScreen.handler.sendEmptyMessage(100);
                ViewUtils.showMessage(screen, screen.carterFont,
                        "Purchase Success", true);
            }
            // Reached on both branches, so a refused purchase also closes the dialog.
            screen.purchaseDialog.dismiss();
            screen.purchaseDialog = null;
        }
    }
}
