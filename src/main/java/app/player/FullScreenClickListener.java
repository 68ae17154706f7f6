/*
 * Click listener that hands the list captured at construction to the floating window's full-screen
 * playback.
 */
package app.player;

import android.view.View;

import com.zallerix.toitokvideoplayer.activity.floating;

import java.util.List;

public class FullScreenClickListener implements View.OnClickListener {
    public final floating floatingWindow;
    public final List items;


    public FullScreenClickListener(floating floatingWindow, List items) {
        this.floatingWindow = floatingWindow;
        this.items = items;

    }

    @Override
    public final void onClick(View v) {
        floatingWindow.playInFullScreen(items);
    }
}
