/*
 * Click listener that closes the given floating window's player.
 */
package app.player;

import android.view.View;

import com.zallerix.toitokvideoplayer.activity.floating;

public class CloseClickListener implements View.OnClickListener {
    public final floating floatingWindow;

    public CloseClickListener(floating floatingWindow) {
        this.floatingWindow = floatingWindow;
    }

    @Override
    public final void onClick(View v) {
        floatingWindow.closePlayer();
    }
}
