/*
 * Application subclass with no behaviour of its own, holding only a constant DEFAULT_FLAG of 0.
 */
package app.listeners;

import android.app.Application;

public class VideoPlayerApplication extends Application {

    public static final int DEFAULT_FLAG = 0;

}
