package exitdialog;

import android.app.Activity;
import android.app.Dialog;

import app.rating.RateLaterListener;

/**
 * The exit dialog's "ask later" button: {@link RateLaterListener}.
 */
public class AskLaterClickListener extends RateLaterListener {
    public AskLaterClickListener(Activity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
