/*
 * Editor action handler that hides the soft keyboard when the Done action is pressed on the
 * security screen.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
        // A focused view is required, since its window token is read.
        if (id != EditorInfo.IME_ACTION_DONE) {
            // Any other action is left to the default handling.
            return false;
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly on screen. Returning false
        // even after hiding lets the system also run its default Done handling.
        return false;
    }
}
