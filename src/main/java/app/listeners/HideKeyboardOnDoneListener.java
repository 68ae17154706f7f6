package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.SecurityActivity;

public class HideKeyboardOnDoneListener implements TextView.OnEditorActionListener {

    public final SecurityActivity activity;

    public HideKeyboardOnDoneListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        // 6 is IME_ACTION_DONE. A focused view is required, since its window token is read.
        if (id != 6) {
            return false;
        }
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        // False even after hiding, so default Done handling still runs.
        return false;
    }
}
