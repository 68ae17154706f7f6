/*
 * Shows the native ad already held by the application's AdManager as a full-screen activity.
 * onCreate inflates a content layout, shows either the video media or a still image, fills in the
 * text and the optional assets (hiding those the ad lacks), registers the ad with its view and
 * puts it in the container. A back press finishes the screen once, asks AdManager to load the next
 * ad and notifies its close listener. The cancel button and the video lifecycle callbacks both
 * receive this activity.
 */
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
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ads.FullScreenDismissCallback;
import app.ads.NativeFullScreenClickListener;


public class NativeFullScreen extends Activity {
    public UnifiedNativeAd nativeAd;
    public LinearLayout container;
    public Context context;
    /**
     * Set on the first back press, so later presses neither finish again nor repeat the reload and
     * the close notification.
     */
    public boolean isClosing = false;
    public String tag = "NativeFullScreen";
    public int secondsRemaining = 0;

    @Override
    public void onBackPressed() {

        if (isClosing) {
            return;
        }
        isClosing = true;

        this.finish();
        // closeListener is called here without a null check, so it must be set before this screen
        // opens.
        HDMXPlayerMyAppClass.getInstance().adManager.loadAd();
        HDMXPlayerMyAppClass.getInstance().adManager.closeListener.onAdClose(context);

        // The popup exit and enter animations apply to the finish requested above.
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_exit);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad_native_full_screen);

        // A transparent window background stretched to full size lets the ad layout fill the whole
        // screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // This context is the one later passed to onAdClose.
        this.context = this;
        container = (LinearLayout) findViewById(R.id.nativeContainer);
        // adManager.nativeAd must already be set, or nativeAd.getVideoController() below throws
        // NullPointerException.
        nativeAd = HDMXPlayerMyAppClass.getInstance().adManager.nativeAd;

        // With a null parent, the root's XML layout params are dropped, so explicit params are
        // passed below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_native_full_screen_content, null);

        TextView btn = (TextView) adView.findViewById(R.id.adCancelBtn);
        btn.setOnClickListener(new NativeFullScreenClickListener(this));

        VideoController mediaContent = nativeAd.getVideoController();
        mediaContent.setVideoLifecycleCallbacks(new FullScreenDismissCallback(this));

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);

        // Without video content, the image falls back in order: the first image, then the icon's
        // drawable, then hidden.
        if (mediaContent.hasVideoContent()) {
            // When the ad has video content, it is bound to the media view and the still image is
            // hidden, so only one of the two is ever visible.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setVisibility(View.VISIBLE);

            if (nativeAd.getImages() != null) {
                // An empty image list makes get(0) throw, which is caught and takes the same fallback
                // as a null list.
                try {
                    // The drawable of the first image is taken; with a list such as [img1, img2],
                    // only img1 is shown.
                    mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
                } catch (Exception e) {
                    Log.e(tag, "populateUnifiedNativeAdView : Native full screen", e);

                    if (nativeAd.getIcon() != null) {
                        mainImageView.setImageDrawable(nativeAd.getIcon().getDrawable());
                    } else {
                        mainImageView.setVisibility(View.GONE);
                    }
                }

            } else if (nativeAd.getIcon() != null) {
                mainImageView.setImageDrawable(nativeAd.getIcon().getDrawable());
            } else {
                mainImageView.setVisibility(View.GONE);
            }
        }

        // Asset views are registered before setNativeAd below, which needs them in place to bind
        // the ad.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Each optional asset sets its visibility both ways, shown with a value and GONE without
        // one, so a missing icon, price, store, rating or advertiser leaves no empty space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Binding comes last, after every asset view is set and filled, so the SDK finds all of
        // them when it registers the ad for impressions and clicks.
        adView.setNativeAd(nativeAd);

        // Clearing first leaves the new ad view as the container's only child.
        container.removeAllViews();
        container.addView(adView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

    }
}
