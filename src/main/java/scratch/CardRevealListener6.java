package scratch;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCard.LuckyScratchCardScreen;

/** Card 6 of the lucky scratch card: the first rub pays for the round, the reveal picks the card. */
public class CardRevealListener6 implements ScratchView.IRevealListener {
    public final LuckyScratchCardScreen screen;

    public CardRevealListener6(LuckyScratchCardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onRevealed(ScratchView scratchView) {
        LuckyScratchCardScreen.onCardPicked(screen, 6);
    }

    @Override
    public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
        if (percent > 0) {
            LuckyScratchCardScreen.chargeForPlay(screen);
        }
    }
}
