/*
 * Click handler that closes the bank screen's dialog, refreshes the displayed balance, and then
 * clears the static dialog field so that a new dialog can be created later.
 */
package app.listeners2;

import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.BankScreen;

public class BankDismissListener implements View.OnClickListener {
    public final BankScreen screen;
    public BankDismissListener(BankScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onClick(View v) {
        BankScreen.dialog.dismiss();
        BankDismissListener.this.screen.updateBalance();
        // The field is cleared only after dismiss, because the static reference is still needed to
        // close the dialog.
        BankScreen.dialog = null;
    }
}
