package com.zallerix.toitokvideoplayer.Ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ads.FullScreenDismissCallback;
import app.ads.NativeFullScreenClickListener;

import p8.t_2;

import r9.e5_2;

import s8.k_2;

public class NativeFullScreen extends Activity {
    public k_2 nativeAd;
    public LinearLayout container;
    public Context context;
    /**
     * Set on the first back press so that later presses do not finish, reload or notify twice.
     */
    public boolean isClosing = false;
    public String tag = "NativeFullScreen";

    @Override
    public void onBackPressed() {

        if (isClosing) {
            return;
        }
        isClosing = true;

        this.finish();
        HDMXPlayerMyAppClass.getInstance().adManager.loadAd();
        HDMXPlayerMyAppClass.getInstance().adManager.closeListener.onAdClose(context);

        // Called after finish() so the given animations apply to this activity's exit.
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_exit);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad_native_full_screen);

        // A transparent, full-size window lets the ad layout define everything that is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.context = this;
        container = (LinearLayout) findViewById(R.id.nativeContainer);
        // adManager.nativeAd must already be set, or nativeAd.i() below throws
        // NullPointerException.
        nativeAd = HDMXPlayerMyAppClass.getInstance().adManager.nativeAd;

        // With a null parent, the root's XML layout params are dropped, so explicit params are
        // passed at 328.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_native_full_screen_content, null);

        TextView btn = (TextView) adView.findViewById(R.id.adCancelBtn);
        btn.setOnClickListener(new NativeFullScreenClickListener(this));

        t_2 mediaContent = nativeAd.i();
        mediaContent.b(new FullScreenDismissCallback(this));

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);

        // When a() is false, the image falls back in order: the first entry of b, then c's
        // drawable, then hidden.
        if (mediaContent.a()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setVisibility(View.VISIBLE);

            if (((e5_2) nativeAd).b != null) {
                // An empty b makes get(0) throw, which is caught and takes the same fallback as a
                // null b.
                try {
                    mainImageView.setImageDrawable(((e5_2) nativeAd).b.get(0).a());
                } catch (Exception e) {
                    Log.e(tag, "populateUnifiedNativeAdView : Native full screen", e);

                    if (((e5_2) nativeAd).c != null) {
                        mainImageView.setImageDrawable(((e5_2) nativeAd).c.b);
                    } else {
                        mainImageView.setVisibility(View.GONE);
                    }
                }

            } else if (((e5_2) nativeAd).c != null) {
                mainImageView.setImageDrawable(((e5_2) nativeAd).c.b);
            } else {
                mainImageView.setVisibility(View.GONE);
            }
        }

        // Asset views are registered before setNativeAd at 325, which needs them in place to bind
        // the ad.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        ((TextView) adView.getBodyView()).setText(nativeAd.c());
        ((Button) adView.getCallToActionView()).setText(nativeAd.d());

        if (((e5_2) nativeAd).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((e5_2) nativeAd).c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Optional fields are hidden when null rather than left as empty labels.
        if (nativeAd.f() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.f());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        // Clearing first keeps exactly one ad view in the container.
        container.removeAllViews();
        container.addView(adView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

    }
}
