/*
 * Answers code 100 by having the profile screen redraw its view; other codes are ignored.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.ProfileScreen;

/**
 * ProfileScreen handler for profile refresh
 */
public class ProfileMessageHandler implements Handler.Callback {
    
    public final ProfileScreen screen;
    
    public ProfileMessageHandler(ProfileScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 100) {
            screen.refreshProfileView();
        }
        // False passes the message on to the Handler's own handleMessage as well.
        return false;
    }
}
