/* Stand-in for Facebook Audience Network (not served here): initialize does nothing, no ad ever fills. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
