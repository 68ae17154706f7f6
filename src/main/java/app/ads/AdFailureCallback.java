package app.ads;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only keeps the app instance; the key request's error is not used.
 */
public class AdFailureCallback implements Response.ErrorListener {

    public final HDMXPlayerMyAppClass hdmxPlayer;

    public AdFailureCallback(HDMXPlayerMyAppClass hdmxPlayer) {
        this.hdmxPlayer = hdmxPlayer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
