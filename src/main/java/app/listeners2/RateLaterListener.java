package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;

import prefs.PreferenceStore;

public class RateLaterListener implements View.OnClickListener {
    
    public final HomeScreen screen;
    public final Dialog dialog;
    
    public RateLaterListener(HomeScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Stores isRated as false and closes the dialog before going back from the screen.
        PreferenceStore.saveBoolean(screen, "isRated", false);
        dialog.dismiss();
        screen.getOnBackPressedDispatcher().onBackPressed();
    }
}
