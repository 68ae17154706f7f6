/*
 * Reads and writes the game's int and string counters in one private SharedPreferences file, each
 * under a fixed key. Every int defaults to 0 except the sound flag. Each write goes through putInt
 * or putString, which open a fresh editor and apply() it, so the change is visible in memory at
 * once and reaches disk asynchronously. The alias methods only forward to a base getter or setter,
 * so two names that reach the same key always see the same value.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's balances and counters, all in the SharedPreferences file "PlayGameStore".
 * Several names of one member are the same key (callers use them interchangeably).
 */
public class CoinPrefs {
    public static final String STORE = "PlayGameStore";
    /**
     * Holds the editor of the most recent write; every putInt and putString call replaces it, and
     * by then apply() has already committed its changes to memory.
     */
    public static SharedPreferences.Editor editor;

    /**
     * Mode 0 is MODE_PRIVATE, and the preferences object is looked up anew on each call. A key
     * holding a non-int value makes getInt throw ClassCastException.
     */
    private static int getInt(Context ctx, String key, int def) {
        return ctx.getSharedPreferences(STORE, 0).getInt(key, def);
    }

    /**
     * apply() returns at once and saves in the background, so a read right after the call already
     * sees the new value even before the file is written.
     */
    private static void putInt(Context ctx, String key, int value) {
        editor = ctx.getSharedPreferences(STORE, 0).edit();
        editor.putInt(key, value).apply();
    }

    private static void putString(Context ctx, String key, String value) {
        editor = ctx.getSharedPreferences(STORE, 0).edit();
        editor.putString(key, value).apply();
    }

    // first-run flag, date of the last daily reset, today's daily bonus, player name
    public static void setIsNew(Context ctx, int v) { putInt(ctx, "isNew", v); }
    /**
     * The daily flag and the first-run flag share the "isNew" key, so setting one overwrites the
     * other.
     */
    public static void setDailyFlag(Context ctx, int v) { setIsNew(ctx, v); }
    public static void setTodayDate(Context ctx, String v) { putString(ctx, "TodayDate", v); }
    public static void setDailyBonus(Context ctx, int v) { putInt(ctx, "DailyBonuse", v); }
    /**
     * Daily count, last reward and daily bonus all land on "DailyBonuse"; writing any of them
     * replaces the value of the others.
     */
    public static void setDailyCount(Context ctx, int v) { setDailyBonus(ctx, v); }
    public static void setLastReward(Context ctx, int v) { setDailyBonus(ctx, v); }
    public static void setUserName(Context ctx, String v) { putString(ctx, "UserName", v); }
    public static void setPlayerName(Context ctx, String v) { setUserName(ctx, v); }

    // coins
    public static int getCoins(Context ctx) { return getInt(ctx, "TotalCoin", 0); }
    /**
     * No floor or cap is applied: any int, negative included, is stored as given.
     */
    public static void setCoins(Context ctx, int v) { putInt(ctx, "TotalCoin", v); }
    public static int getTotalCoins(Context ctx) { return getCoins(ctx); }
    public static void setTotalCoins(Context ctx, int v) { setCoins(ctx, v); }

    // hearts (the play fee is paid in hearts)
    public static int getHearts(Context ctx) { return getInt(ctx, "TotalHeart", 0); }
    public static void setHearts(Context ctx, int v) { putInt(ctx, "TotalHeart", v); }
    /**
     * Play coins are stored as hearts: setPlayCoins(ctx, 5) makes getHearts return 5.
     */
    public static void setPlayCoins(Context ctx, int v) { setHearts(ctx, v); }

    // free plays
    public static int getFreeSpin(Context ctx) { return getInt(ctx, "FreeSpin", 0); }
    public static void setFreeSpin(Context ctx, int v) { putInt(ctx, "FreeSpin", v); }
    public static int getFreeSpins(Context ctx) { return getFreeSpin(ctx); }
    public static void setFreeSpins(Context ctx, int v) { setFreeSpin(ctx, v); }
    public static void setSpinChances(Context ctx, int v) { setFreeSpin(ctx, v); }

    public static int getFreeScratch(Context ctx) { return getInt(ctx, "FreeScratch", 0); }
    public static void setFreeScratch(Context ctx, int v) { putInt(ctx, "FreeScratch", v); }
    public static int getScratchTickets(Context ctx) { return getFreeScratch(ctx); }
    public static void setScratchTickets(Context ctx, int v) { setFreeScratch(ctx, v); }
    public static void setScratchChances(Context ctx, int v) { setFreeScratch(ctx, v); }

    /**
     * All seven flip-card methods here reach the one key "FreeFlipCard", so setFlipChances(ctx, 3)
     * makes getFreeCards return 3.
     */
    public static int getFreeFlipCard(Context ctx) { return getInt(ctx, "FreeFlipCard", 0); }
    public static void setFreeFlipCard(Context ctx, int v) { putInt(ctx, "FreeFlipCard", v); }
    public static int getFreeCards(Context ctx) { return getFreeFlipCard(ctx); }
    public static void setFreeCards(Context ctx, int v) { setFreeFlipCard(ctx, v); }
    public static int getFlipTickets(Context ctx) { return getFreeFlipCard(ctx); }
    public static void setFlipTickets(Context ctx, int v) { setFreeFlipCard(ctx, v); }
    public static void setFlipChances(Context ctx, int v) { setFreeFlipCard(ctx, v); }

    public static int getFreeSlot(Context ctx) { return getInt(ctx, "FreeSlot", 0); }
    public static void setFreeSlot(Context ctx, int v) { putInt(ctx, "FreeSlot", v); }
    public static int getFreeSlots(Context ctx) { return getFreeSlot(ctx); }
    public static void setFreeSlots(Context ctx, int v) { setFreeSlot(ctx, v); }
    public static int getSlotTickets(Context ctx) { return getFreeSlot(ctx); }
    public static void setSlotTickets(Context ctx, int v) { setFreeSlot(ctx, v); }
    public static void setSlotChances(Context ctx, int v) { setFreeSlot(ctx, v); }

    public static int getFreeUpDown(Context ctx) { return getInt(ctx, "FreeUpDown", 0); }
    public static void setFreeUpDown(Context ctx, int v) { putInt(ctx, "FreeUpDown", v); }
    public static int getFreeUpDowns(Context ctx) { return getFreeUpDown(ctx); }
    public static void setFreeUpDowns(Context ctx, int v) { setFreeUpDown(ctx, v); }
    public static void setUpDownChances(Context ctx, int v) { setFreeUpDown(ctx, v); }

    // avatar (0 = default), sound (1 = on; never seeded by HomeScreen, so on by default)
    public static int getAvatar(Context ctx) { return getInt(ctx, "Avtar", 0); }
    public static int getAvatarIndex(Context ctx) { return getAvatar(ctx); }
    public static void setAvatar(Context ctx, int v) { putInt(ctx, "Avtar", v); }
    public static int getSound(Context ctx) { return getInt(ctx, "Sound", 1); }
    public static int getMusicState(Context ctx) { return getSound(ctx); }
    public static void setSound(Context ctx, int v) { putInt(ctx, "Sound", v); }

    // local "$" balances: wallet total and bank
    public static int getDollars(Context ctx) { return getInt(ctx, "TotalDoller", 0); }
    /**
     * Wallet and bank are two separate keys. Moving money between them takes two writes, each
     * applied on its own, with nothing joining them into one step.
     */
    public static void setDollars(Context ctx, int v) { putInt(ctx, "TotalDoller", v); }
    public static int getTotalBalance(Context ctx) { return getDollars(ctx); }
    public static void setTotalBalance(Context ctx, int v) { setDollars(ctx, v); }
    public static int getBankDollars(Context ctx) { return getInt(ctx, "BankDoller", 0); }
    public static void setBankDollars(Context ctx, int v) { putInt(ctx, "BankDoller", v); }
    public static int getBankBalance(Context ctx) { return getBankDollars(ctx); }
    public static void setBankBalance(Context ctx, int v) { setBankDollars(ctx, v); }
}
