/*
 * Spinner selection listener for the wallet. It maps the chosen row to an amount in the screen's
 * delleramount field and updates the coin text.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.zallerix.toitokvideoplayer.SpinWheel.WalletScreen;

public class WalletSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final WalletScreen screen;

    public WalletSpinnerListener(WalletScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 shows "000" and sets the amount to 0. Rows 1 to 5 clear the text and set amounts
        // of 1, 5, 10, 15 and 50, so row 4 gives 15. Positions beyond 5 change nothing.
        if (position == 0) {
            screen.coinText.setText("000");
            screen.delleramount = 0;
        } else if (position == 1) {
            screen.coinText.setText("");
            screen.delleramount = 1;
        } else if (position == 2) {
            screen.coinText.setText("");
            screen.delleramount = 5;
        } else if (position == 3) {
            screen.coinText.setText("");
            screen.delleramount = 10;
        } else if (position == 4) {
            screen.coinText.setText("");
            screen.delleramount = 15;
        } else if (position == 5) {
            screen.coinText.setText("");
            screen.delleramount = 50;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
