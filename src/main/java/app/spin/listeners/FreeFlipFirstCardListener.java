/*
 * Reacts when the first free flip card finishes its flip animation. It plays the flip sound,
 * disables the close button, makes all three card layouts clickable again, and passes the screen's
 * betAmount1 to onCardSelected so that card's amount is the one judged.
 */
package app.spin.listeners;

import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.FreeFlipCardScreen;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import utils.SoundPlayer;

public class FreeFlipFirstCardListener implements EasyFlipView.OnFlipAnimationListener {
    public final FreeFlipCardScreen screen;

    public FreeFlipFirstCardListener(FreeFlipCardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onViewFlipped(EasyFlipView view, EasyFlipView.FlipState flipState) {
        SoundPlayer.playFlip();
        this.screen.closeButton.setClickable(false);
        this.screen.cardLayout1.setClickable(true);
        this.screen.cardLayout2.setClickable(true);
        this.screen.cardLayout3.setClickable(true);
        FreeFlipCardScreen.onCardSelected(screen, screen.betAmount1);
    }
}
