package app.ads;

import com.zallerix.toitokvideoplayer.Ads.NativeFullScreen;

import p8.t_2;

public class FullScreenDismissCallback extends t_2.a_2 {
    public FullScreenDismissCallback(NativeFullScreen fullScreen) {
    }

    @Override
    public void a() {
    }
}
