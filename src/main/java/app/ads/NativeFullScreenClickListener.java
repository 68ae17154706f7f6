/*
 * Handles clicks on the native full-screen ad screen and closes it at once through its back
 * action, with no countdown check.
 */
package app.ads;

import android.view.View;

import com.zallerix.toitokvideoplayer.Ads.NativeFullScreen;

public class NativeFullScreenClickListener implements View.OnClickListener {

    public final NativeFullScreen screen;

    public NativeFullScreenClickListener(NativeFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.onBackPressed();
    }
}
