package app.player;

import android.view.View;

import com.zallerix.toitokvideoplayer.activity.videoplayer_activity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Delegates to the player. The percent is a mutable AtomicInteger so the player can update it in
 * place.
 */
public class DecreaseSpeedClickListener implements View.OnClickListener {
    public final videoplayer_activity player;
    public final AtomicInteger speedPercent;

    public DecreaseSpeedClickListener(videoplayer_activity player, AtomicInteger speedPercent) {
        this.player = player;
        this.speedPercent = speedPercent;
    }
    @Override
    public final void onClick(View view) {
        player.decreaseSpeed(speedPercent);
    }
}
