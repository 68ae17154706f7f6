package drawable.decode;

import android.graphics.drawable.Drawable;

import java.io.IOException;

import k3.o_2;
import k3.q_2;

import n3.w_2;

public class DrawableDecoder implements q_2 {
    @Override
    public w_2 a(Object o, int width, int height, o_2 options) throws IOException {
        Drawable drawable = (Drawable) o;
        // A null drawable yields a null result instead of a resource.
        return drawable != null ? new DrawableResource(drawable) : null;
    }

    @Override
    public boolean b(Object o, o_2 options) throws IOException {
        Drawable drawable = (Drawable) o;
        // Every source is accepted; options are not consulted.
        return true;
    }
}
