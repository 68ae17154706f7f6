package app.ads;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;

import com.android.volley.Response;

/**
 * Only keeps the app instance; the key request's answer is not used.
 */
public class AdSuccessCallback implements Response.Listener<String> {

    public final HDMXPlayerMyAppClass hdmxPlayer;

    public AdSuccessCallback(HDMXPlayerMyAppClass hdmxPlayer) {
        this.hdmxPlayer = hdmxPlayer;
    }

    @Override
    public void onResponse(String response) {
    }
}
