/*
 * Handles the end of the flip animation for lucky flip card 7. It plays the flip sound, disables
 * the close button, makes the cards clickable through setCardsClickable(true), and reports index 7
 * to onCardSelected.
 */
package app.spin.listeners;

import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.LuckyFlipCardScreen;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import utils.SoundPlayer;

public class LuckyFlipCard7Listener implements EasyFlipView.OnFlipAnimationListener {
    public final LuckyFlipCardScreen screen;

    public LuckyFlipCard7Listener(LuckyFlipCardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onViewFlipped(EasyFlipView view, EasyFlipView.FlipState flipState) {
        SoundPlayer.playFlip();
        this.screen.closeButton.setClickable(false);
        this.screen.setCardsClickable(true);
        LuckyFlipCardScreen.onCardSelected(this.screen, 7);
    }
}
