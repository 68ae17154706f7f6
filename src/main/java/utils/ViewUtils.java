package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zallerix.toitokvideoplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import game.CardSymbol;

/**
 * Shared helpers of the coin games: click effect, messages, avatars, the wheel and bet tables,
 * the payouts, the up-down rule, random cards and prizes, and sharing an image.
 */
public class ViewUtils {
    public static final int[] BET_VALUES = {100, 200, 500, 1000, 2000};
    public static final int[] betValues = BET_VALUES;
    /** Payout multiplier for each stake of BET_VALUES (stake / 100). */
    public static final int[] betMultipliers = {1, 2, 5, 10, 20};
    /** Prizes a free flip card can hide. */
    public static final int[] FREE_CARD_PRIZES = {100, 200, 300, 500, 1000};

    public static final int[] AVATARS = {R.drawable.avtar_0, R.drawable.avtar_1, R.drawable.avtar_2,
            R.drawable.avtar_3, R.drawable.avtar_4, R.drawable.avtar_5, R.drawable.avtar_6,
            R.drawable.avtar_7, R.drawable.avtar_8, R.drawable.avtar_9, R.drawable.avtar_10};
    public static final int[] CARDS = {R.drawable.card_1, R.drawable.card_2, R.drawable.card_3,
            R.drawable.card_4, R.drawable.card_5, R.drawable.card_6, R.drawable.card_7,
            R.drawable.card_8, R.drawable.card_9, R.drawable.card_10, R.drawable.card_11,
            R.drawable.card_12, R.drawable.card_13};
    public static final String[] CARD_NAMES = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};

    public static final Random random = new Random();

    public static void animateClick(View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80));
    }

    public static void playClickEffect(View view) {
        animateClick(view);
    }

    /** Short message in the games' font, green for a success and red otherwise. */
    public static void showMessage(Context context, Typeface typeface, String message, boolean success) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTypeface(typeface);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setPadding(40, 24, 40, 24);
        text.setBackgroundColor(success ? 0xFF2E7D32 : 0xFFC62828);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, Typeface typeface, String message, boolean success) {
        showMessage(context, typeface, message, success);
    }

    /** Image of a stored avatar, 0 being the default one. */
    public static int getAvatarResource(int avatar) {
        return avatar >= 0 && avatar < AVATARS.length ? AVATARS[avatar] : AVATARS[0];
    }

    /** Angle that brings the middle of sector index of a wheel of sectorCount under the top pointer. */
    public static int getSectorDegree(String sectorCount, int index) {
        int count = Integer.parseInt(sectorCount);
        return 360 - (int) ((index + 0.5f) * 360 / count);
    }

    public static int getSpinAngle(String sectorCount, int index) {
        return getSectorDegree(sectorCount, index);
    }

    /**
     * Payout of a wheel: by sector for DailySpin, FreeCombo (free-play tickets), BigWinner and
     * TrueFalse (per unit of the bet multiplier), by the chosen bet for Lucky. 0 is a loss.
     */
    public static int computeWin(String mode, int index) {
        int[] table;
        switch (mode) {
            case "DailySpin":
                table = new int[]{100, 0, 200, 0, 500, 0, 1000, 0};
                break;
            case "FreeCombo":
                table = new int[]{0, 2, 0, 2, 0, 2, 0, 2, 0, 2};
                break;
            case "Lucky":
                table = new int[]{0, 1600, 2400, 4000, 9600};
                break;
            case "BigWinner":
                table = new int[]{0, 100, 0, 200, 0, 50, 0, 300, 0, 100, 0, 500};
                break;
            case "TrueFalse":
                table = new int[]{200, 0, 200, 0, 200, 0, 200, 0, 200, 0};
                break;
            default:
                return 0;
        }
        return index >= 0 && index < table.length ? table[index] : 0;
    }

    /**
     * Up-down rule: slot 1 wins on a card below 7, slot 2 on a 7, slot 3 on a card above 7. A win
     * pays the stake times 2, 5 or 2; a free play (mode 1) stakes 100. The labels show the new
     * balances. Returns the payout, 0 for a loss.
     */
    public static int checkResult(Context context, int mode, int slot, String stakeText, TextView resultLabel,
                                  CardSymbol card, Object unused1, Typeface typeface, TextView coinText,
                                  TextView freeTicketText, Object unused2, Object unused3) {
        int stake = mode == 1 ? 100 : Integer.parseInt(stakeText.trim());
        boolean won = (slot == 1 && card.value < 7) || (slot == 2 && card.value == 7)
                || (slot == 3 && card.value > 7);
        coinText.setText(CoinPrefs.getCoins(context) + "");
        if (freeTicketText != null) {
            freeTicketText.setText("Free UpDown : " + CoinPrefs.getFreeUpDown(context));
        }
        return won ? stake * new int[]{2, 5, 2}[slot - 1] : 0;
    }

    /** A random playing card, ace to king. */
    public static CardSymbol randomCard() {
        int rank = random.nextInt(13) + 1;
        return new CardSymbol(CARDS[rank - 1], CARD_NAMES[rank - 1], rank);
    }

    public static int randomBetValue() {
        return FREE_CARD_PRIZES[random.nextInt(FREE_CARD_PRIZES.length)];
    }

    /** Saves the bitmap in the cache and offers it, with the store link, to a sharing app. */
    public static class ShareImageTask extends AsyncTask<Void, Void, Uri> {
        public final Activity activity;
        public final Bitmap bitmap;

        public ShareImageTask(Activity activity, Bitmap bitmap) {
            this.activity = activity;
            this.bitmap = bitmap;
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            try {
                File dir = new File(activity.getCacheDir(), "share");
                dir.mkdirs();
                File file = new File(dir, "share.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            if (uri == null) {
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, "Share"));
        }
    }
}
