/*
 * Restarts the main activity from a dialog button by finishing it and starting it again with the
 * intent it was launched with.
 */
package app.listeners2;

import android.content.DialogInterface;
import android.content.Intent;

import com.zallerix.toitokvideoplayer.SpinWheel.MainActivity;

public class MainActivityRestartListener implements DialogInterface.OnClickListener {
    
    public final MainActivity activity;
    
    public MainActivityRestartListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent is read before finish so that the same intent is reused.
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
    }
}
