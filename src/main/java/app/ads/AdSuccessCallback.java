package app.ads;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;

import e3.p_2;

/**
 * Only keeps the app instance; this class declares no callback methods of its own.
 */
public class AdSuccessCallback implements p_2.b_2<String> {

    public final HDMXPlayerMyAppClass hdmxPlayer;

    public AdSuccessCallback(HDMXPlayerMyAppClass hdmxPlayer) {
        this.hdmxPlayer = hdmxPlayer;
    }
}
