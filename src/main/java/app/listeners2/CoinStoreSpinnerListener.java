/*
 * Spinner selection listener for the coin store. It maps the chosen row to a dollar label and a
 * coin amount, writing both into the screen's fields.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.zallerix.toitokvideoplayer.SpinWheel.CoinStoreScreen;

public class CoinStoreSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CoinStoreScreen screen;

    public CoinStoreSpinnerListener(CoinStoreScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Rows 1 to 5 scale linearly: each step adds $10 and 1,000,000 coins, which is 100,000
        // coins per dollar. Row 3, for example, gives $30.00 and 3,000,000 coins. Row 0 resets to
        // $0.00 and 0 coins. Any other position leaves the previous values in place.
        if (position == 0) {
            screen.dollarText.setText("$0.00");
            screen.selectedCoin = 0;
        } else if (position == 1) {
            screen.dollarText.setText("$10.00");
            screen.selectedCoin = 1000000;
        } else if (position == 2) {
            screen.dollarText.setText("$20.00");
            screen.selectedCoin = 2000000;
        } else if (position == 3) {
            screen.dollarText.setText("$30.00");
            screen.selectedCoin = 3000000;
        } else if (position == 4) {
            screen.dollarText.setText("$40.00");
            screen.selectedCoin = 4000000;
        } else if (position == 5) {
            screen.dollarText.setText("$50.00");
            screen.selectedCoin = 5000000;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
