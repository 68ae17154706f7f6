package app.ads2;

import android.view.View;
import android.widget.ImageView;

import p8.c_2;

public final class SplashHideImageAdListener extends c_2 {
    public final ImageView imageView;

    public SplashHideImageAdListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void t(int error) {
        // No-op
    }

    @Override
    public void A() {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void D() {
        imageView.setVisibility(View.GONE);
    }
}
