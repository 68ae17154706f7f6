package app.ads2;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import p8.t_2;

import r9.e5_2;

import s8.k_2;

public final class SplashNativeAdPopulator implements k_2.a_2 {
    public final Activity activity;
    public final FrameLayout container;

    public SplashNativeAdPopulator(FrameLayout layout, Activity activity) {
        this.container = layout;
        this.activity = activity;
    }

    @Override
    public void q(k_2 ad) {
        if (SplashLaunchActivity.extraAd != null) SplashLaunchActivity.extraAd.a();
        SplashLaunchActivity.extraAd = ad;

        container.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);

        // Bind asset views
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Populate views
        ((TextView) adView.getHeadlineView()).setText(ad.e());

        if (ad.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.c());
        }

        if (ad.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(ad.d());
        }

        e5_2 nativeAd = (e5_2) ad;
        if (nativeAd.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((e5_2) ad).c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (ad.f() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(ad.f());
        }

        if (ad.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(ad.h());
        }

        if (ad.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view
        adView.setNativeAd(ad);

        // Register video callbacks when the ad has video content
        t_2 mediaContent = ad.i();
        if (mediaContent.a()) {
            mediaContent.b(new SplashNoOpAdListener());
        }

        // Replace container content
        container.removeAllViews();
        container.addView(adView);
    }
}
