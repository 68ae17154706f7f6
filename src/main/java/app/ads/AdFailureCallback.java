package app.ads;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;

import e3.p_2;

/**
 * Only keeps the app instance; this class declares no callback methods of its own.
 */
public class AdFailureCallback implements p_2.a_2 {

    public final HDMXPlayerMyAppClass hdmxPlayer;

    public AdFailureCallback(HDMXPlayerMyAppClass hdmxPlayer) {
        this.hdmxPlayer = hdmxPlayer;
    }
}
