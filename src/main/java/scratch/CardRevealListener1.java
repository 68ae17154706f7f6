package scratch;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCard.LuckyScratchCardScreen;

/** Card 1 of the lucky scratch card: the first rub pays for the round, the reveal picks the card. */
public class CardRevealListener1 implements ScratchView.IRevealListener {
    public final LuckyScratchCardScreen screen;

    public CardRevealListener1(LuckyScratchCardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onRevealed(ScratchView scratchView) {
        LuckyScratchCardScreen.onCardPicked(screen, 1);
    }

    @Override
    public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
        if (percent > 0) {
            LuckyScratchCardScreen.chargeForPlay(screen);
        }
    }
}
