/*
 * Click handler that sends the user to the developer's page on the Play Store, then closes the
 * popup window owned by the activity it was built with.
 */
package app.ads2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zallerix.toitokvideoplayer.FBAdsActivity;

public class DeveloperPageClickListener implements View.OnClickListener {
    public final FBAdsActivity activity;

    public DeveloperPageClickListener(FBAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open developer page in Play Store
        String developerPageUrl = "https://play.google.com/store/apps/developer?id=" + "Example+Studio";
        // An ACTION_VIEW intent with an https URI lets the system choose the app that shows the
        // page, whether a browser or the store app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(developerPageUrl));
        activity.startActivity(intent);

        // Close popup
        activity.popupWindow.dismiss();
    }
}
