/*
 * Gallery settings screen. It inflates its layout, fills a native ad slot or shows a fixed banner
 * depending on connectivity, and shows the slideshow effect saved in shared preferences. Every
 * row's click goes through one onClick that switches on the view id. The vault, duplicate-photo
 * and preview rows set the app-wide ad manager's context, call showAd, and start their activity
 * only from the close callback. The other rows share the app, open a store page, choose an effect,
 * or go back.
 */
package gallery;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.media.MediaUtils;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.Gallery.activity.SlideShowActivity;
import com.zallerix.toitokvideoplayer.Gallery.duplacate_images.activity.GroupActivity;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.SplashActivity;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import dialogs.EffectDialog;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    public ImageView backButton;
    public SharedPreferences prefs;
    public RelativeLayout effectLayout;
    public TextView effectName;
    public RelativeLayout duplicatePhotoLayout;
    public RelativeLayout moreAppLayout;
    public RelativeLayout rateUsLayout;
    public TextView previewButton;
    public RelativeLayout shareLayout;
    public TextView title;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.gallery_activity_settings, container, false);
        // Connectivity is checked once, when the view is created; reconnecting later does not load
        // the ad.
        if (MediaUtils.isNetworkConnected(getActivity())) {
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_300);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);
            ImageView adbannerContainer = (ImageView) view.findViewById(R.id.banner_image);
            // Loads the native ad into the placeholder frame, with the banner image passed along.
            SplashLaunchActivity.loadNativeAd(getActivity(), frameLayout, adbannerContainer);
        } else {
            ShimmerFrameLayout shimmerFrameLayout2 = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_300);
            FrameLayout shimmerFrameLayout3 = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);
            ImageView imageView = (ImageView) view.findViewById(R.id.banner_image);
            // Offline, the shimmer and the ad placeholder are hidden and only the static banner
            // image stays visible.
            shimmerFrameLayout2.setVisibility(View.GONE);
            shimmerFrameLayout3.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        effectLayout = (RelativeLayout) view.findViewById(R.id.rl_slideshow_effect);
        effectName = (TextView) view.findViewById(R.id.tv_effect_name);
        previewButton = (TextView) view.findViewById(R.id.tv_preview);
        duplicatePhotoLayout = (RelativeLayout) view.findViewById(R.id.rl_duplacate_photo);
        TextView mTxttitle3 = (TextView) view.findViewById(R.id.tv_subtitle);
        shareLayout = (RelativeLayout) view.findViewById(R.id.rltv_Share);
        moreAppLayout = (RelativeLayout) view.findViewById(R.id.mRelMoreApp);
        rateUsLayout = (RelativeLayout) view.findViewById(R.id.rltv_rateus);
        title = (TextView) view.findViewById(R.id.mTxtTitle);
        ((RelativeLayout) view.findViewById(R.id.mRelVault)).setOnClickListener(this);
        this.title.setTypeface(MediaUtils.loadAppFont(getActivity()));
        try {
          // Mode 0 is Context.MODE_PRIVATE. The same file and key are written by the effect dialog
          // callback in onClick.
          prefs = getActivity().getSharedPreferences("ExampleUser", 0);
          // "Random" is shown when no effect has been saved yet.
          effectName.setText(prefs.getString("Slidshow_Effect", "Random"));
        } catch (Exception e) {
            // A failure here is printed, and the listeners below are still set.
            e.printStackTrace();
        }
        // Each clickable view uses this fragment as its listener, so adding a row means giving it
        // an id and adding a branch in onClick.
        backButton.setOnClickListener(this);
        effectLayout.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        duplicatePhotoLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        moreAppLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        return view;
    }

    public final void openPlayStore() {
        try {
            String string = getString(R.string.accLink);
            // The store link comes from a string resource with a fixed developer query appended.
            Uri developerPage = Uri.parse(string + "Sample+Studio");
            startActivity(new Intent(Intent.ACTION_VIEW, developerPage));
        } catch (ActivityNotFoundException e) {
            // Only a missing handler activity is caught; any other exception from startActivity
            // propagates to the caller.
            Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Gallery");
            // The shared text carries a store link built from this app's package name.
            intent.putExtra(Intent.EXTRA_TEXT, "\n Gallery\n\nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "\n\n");
            // The chooser lets the user pick the target app; a failure is printed and nothing is
            // shown.
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The outer try catches anything a branch throws, including a null activity after detach,
        // and only prints it.
        try {
            int id = v.getId();
            if (id == R.id.mRelVault) {
                Log.e("Tag", "relvalutcalled");
                // The ad manager is a shared singleton, so its context is set to this fragment's
                // context right before each showAd call.
                HDMXPlayerMyAppClass.getInstance().adManager.context = getContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        // The vault activity is started from the close callback, so it opens only
                        // after the ad closes.
                        Intent intent = new Intent(SettingsFragment.this.getActivity(), SplashActivity.class);
                        SettingsFragment.this.startActivity(intent);
                    }
                });
            } else if (id == R.id.rl_duplacate_photo) {
                HDMXPlayerMyAppClass.getInstance().adManager.context = getContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent intent = new Intent(SettingsFragment.this.getActivity(), GroupActivity.class);
                        SettingsFragment.this.startActivity(intent);
                    }
                });
            } else if (id == R.id.mRelMoreApp) {
                // A null active network means no network, which gives the toast instead of the
                // store page.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if ((activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) ) {
                    openPlayStore();
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.tv_preview) {
                try {
                    HDMXPlayerMyAppClass.getInstance().adManager.context = getContext();
                    HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClose(Context context) {
                            Intent intent = new Intent(SettingsFragment.this.getActivity(), SlideShowActivity.class);
                            // These extras tell the slideshow it was started for a preview from
                            // settings and not from the moments screen.
                            intent.putExtra("Drawable", true);
                            intent.putExtra("Moment_Fragment", false);
                            SettingsFragment.this.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.rl_slideshow_effect) {
                try {
                    // The chosen effect is saved where the slideshow reads it and shown here.
                    new EffectDialog(new EffectDialog.EffectListener() {
                        @Override
                        public void onEffectChosen(String effect) {
                            // apply saves asynchronously, and the label updates at once so the
                            // screen matches the choice.
                            prefs.edit().putString("Slidshow_Effect", effect).apply();
                            effectName.setText(effect);
                        }
                    }).show(getParentFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.rltv_Share) {
                shareApp();
            } else if (id == R.id.rltv_rateus) {
                try {
                    // The market scheme opens the installed store app on this app's page. If none
                    // can handle it, the error is printed with no web fallback.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            } else if (id == R.id.iv_back) {
                // The back icon does what the back key does on this screen.
                getActivity().onBackPressed();
            }
        } catch (Exception e9) {
            e9.printStackTrace();
        }
    }
}
