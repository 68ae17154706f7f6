/*
 * Click handler that opens the privacy policy page in whichever app handles web links, then
 * dismisses the activity's popup window.
 */
package app.ads2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zallerix.toitokvideoplayer.FBAdsActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final FBAdsActivity activity;

    public PrivacyPolicyClickListener(FBAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open Privacy Policy
        String privacyUrl = "https://studio-policy.example/p/privacy-policy.html";
        // Parsing the URL into an ACTION_VIEW intent lets the system pick a browser to show the
        // page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
        activity.startActivity(intent);
        // Close popup
        activity.popupWindow.dismiss();
    }
}
