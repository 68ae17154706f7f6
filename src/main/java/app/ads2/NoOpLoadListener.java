package app.ads2;

import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import v8.b_2;
import v8.c_2;

public class NoOpLoadListener implements c_2 {

    public NoOpLoadListener(SplashLaunchActivity activity) {
    }

    @Override
    public void a(b_2 result) {
    }
}
