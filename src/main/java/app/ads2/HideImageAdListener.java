/*
 * Ad listener that hides a placeholder image as soon as an ad loads or is opened. A failed load
 * leaves the image on screen.
 */
package app.ads2;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;

public final class HideImageAdListener extends AdListener {
    public final ImageView imageView;

    public HideImageAdListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // No-op
    }

    @Override
    public void onAdLoaded() {
        // GONE rather than INVISIBLE, so the image also gives up its layout space to the ad.
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened() {
        imageView.setVisibility(View.GONE);
    }
}
