/*
 * Fills the native ad layout for the splash flow and shows it alone in a given container. It
 * follows the same steps as the general populator: inflate, register the asset views, show or hide
 * each optional asset, attach the ad, then hook video callbacks. Unlike that populator, it keeps
 * the current ad in the static SplashLaunchActivity.extraAd field rather than in an instance
 * field. Every instance therefore shares one slot, and a load from any instance destroys the ad
 * that another instance stored there.
 */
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
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;


public final class SplashNativeAdPopulator implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Activity activity;
    public final FrameLayout container;

    public SplashNativeAdPopulator(FrameLayout layout, Activity activity) {
        this.container = layout;
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The shared static is the ownership point. Whichever populator loads last destroys the
        // previous ad and becomes the holder of the new one.
        if (SplashLaunchActivity.extraAd != null) SplashLaunchActivity.extraAd.destroy();
        SplashLaunchActivity.extraAd = ad;

        container.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so the view stays detached until it is added to the
        // container at the end.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);

        // Bind asset views
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        // Each asset view is registered before setNativeAd, so the SDK knows which views belong to
        // which asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Populate views
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

        // A missing optional text asset is hidden with INVISIBLE, which keeps the layout stable
        // across ads.
        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }

        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }

        // A missing icon uses GONE instead, so the icon slot collapses.
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (ad.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(ad.getStore());
        }

        // The Double rating is converted to float for the RatingBar. For example, 3.0 fills three
        // stars.
        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view
        adView.setNativeAd(ad);

        // Register video callbacks when the ad has video content
        VideoController mediaContent = ad.getVideoController();
        // Video callbacks are registered only for ads whose controller reports video content.
        if (mediaContent.hasVideoContent()) {
            mediaContent.setVideoLifecycleCallbacks(new SplashNoOpAdListener());
        }

        // Replace container content
        container.removeAllViews();
        // All previous children are removed first, so the container ends up with a single ad view.
        container.addView(adView);
    }
}
