package app.ads2;

import p8.t_2;

public final class SplashNoOpAdListener extends t_2.a_2 {
    @Override
    public void a() {
        // No-op
    }
}
