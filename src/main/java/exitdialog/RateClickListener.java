package exitdialog;

import android.app.Activity;
import android.app.Dialog;

import app.rating.RateNowListener;

/**
 * The exit dialog's "rate" button: {@link RateNowListener}.
 */
public class RateClickListener extends RateNowListener {
    public RateClickListener(Activity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
