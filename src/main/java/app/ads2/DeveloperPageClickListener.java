package app.ads2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zallerix.toitokvideoplayer.FBAdsActivity;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import p8.n_2;

public class DeveloperPageClickListener implements View.OnClickListener {
    public final FBAdsActivity activity;

    public DeveloperPageClickListener(FBAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        n_2 ad = SplashLaunchActivity.interstitialAd;
        // Open developer page in Play Store
        String developerPageUrl = "https://play.google.com/store/apps/developer?id=" + "Example+Studio";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(developerPageUrl));
        activity.startActivity(intent);

        // Close popup
        activity.popupWindow.dismiss();
    }
}
