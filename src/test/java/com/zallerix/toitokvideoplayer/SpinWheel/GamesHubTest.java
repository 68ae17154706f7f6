/*
 * Drives the game hub's screens under Robolectric and checks their effect on the PlayGameStore
 * preferences, which hold coins, hearts, dollars, free plays, the daily date and bonus, and the
 * sound flag. Most tests seed a returning player through player(), open screens with Robolectric,
 * click views and idle the main looper, then read back the store and the visible labels. setUp
 * clears the FileProvider root cache, turns the static sound flag on and pauses the Choreographer,
 * so that the hub's pulsing views advance only as the clock moves. tearDown unpauses it for the
 * tests that follow.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.Screens;
import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin.SlotMachine1;
import com.zallerix.toitokvideoplayer.activity.COC_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import utils.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
public class GamesHubTest {

    /**
     * This is the running test's application, so each test starts from an empty store; the
     * first-run test depends on that.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    private SharedPreferences store() {
        return context.getSharedPreferences("PlayGameStore", 0);
    }

    /** A returning player (first-run seeding already done) with the given balances. */
    private void player(int coins, int hearts) {
        // Setting isNew to 1 and TodayDate to today's date in the default date format marks
        // first-run seeding and the daily reset as done. The hub screens then keep the given
        // balances instead of seeding or resetting them.
        store().edit().putInt("isNew", 1).putString("TodayDate", java.text.DateFormat.getDateInstance()
                .format(java.util.Calendar.getInstance().getTime())).putInt("TotalCoin", coins)
                .putInt("TotalHeart", hearts).apply();
    }

    /**
     * Unlike the GamePlay helper, this leaves the screen created and resumed but not made visible.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper for ms plus a few frames, so a layout pass lets queued messages through. */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms + 50));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        // performClick returns false when the view has no click listener, so a button with no
        // handler fails the test here rather than passing silently.
        assertTrue(a.findViewById(id).performClick());
        idle(0);
    }

    /**
     * Each call takes the next started intent off the shadow's queue, so consecutive calls see
     * consecutive starts in order.
     */
    private static Class<?> next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull(intent);
        return shadowOf(intent).getIntentClass();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The share test resolves its image through the FileProvider, so roots cached by an
        // earlier test must not survive into this one.
        Screens.forgetFileProviderRoots();
        // The sound test leaves the static flag off, so it is switched back on before every test.
        SoundPlayer.soundEnabled = true;
        // The home screen pulses its views forever: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void firstRunSeedsBalancesAndANewDayResetsTheDailyCounters() {
        // An empty store counts as a first run: opening home seeds the balances and free plays and
        // marks the player as no longer new.
        HomeScreen home = open(HomeScreen.class);
        assertEquals(1, store().getInt("isNew", 0));
        assertEquals(100, store().getInt("TotalCoin", 0));
        assertEquals(100, store().getInt("TotalHeart", 0));
        assertEquals(3, store().getInt("FreeSpin", 0));
        assertEquals(3, store().getInt("FreeUpDown", 0));
        assertEquals("Player2410", store().getString("UserName", ""));
        assertEquals("100", text(home, R.id.txtCoin));
        assertEquals("100", text(home, R.id.txtHeart));

        // A stored date that differs from today's triggers the daily reset. Free spins, slots and
        // up-down plays go back to 3 and the daily bonus back to 0, while coins are kept, so 250
        // stays 250.
        store().edit().putString("TodayDate", "yesterday").putInt("TotalCoin", 250).putInt("DailyBonuse", 500)
                .putInt("FreeSpin", 0).putInt("FreeSlot", 1).putInt("FreeUpDown", 0).apply();
        home = open(HomeScreen.class);
        assertEquals(250, store().getInt("TotalCoin", 0));
        assertEquals(0, store().getInt("DailyBonuse", -1));
        assertEquals(3, store().getInt("FreeSpin", 0));
        assertEquals(3, store().getInt("FreeSlot", 0));
        assertEquals(3, store().getInt("FreeUpDown", -1));
        assertEquals("250", text(home, R.id.txtCoin));
    }

    @Test
    public void gameBonusAndVideoRewardAddCoinsAndRefreshTheLabel() {
        player(100, 100);
        // The controller is kept so that the screen can later be paused and resumed in place.
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = controller.get();
        // the bonus is ready 5 minutes after the hub opens, and again 5 minutes after each collect
        click(home, R.id.btnGameBonuse);
        idle(1100);
        assertEquals(100, store().getInt("TotalCoin", 0));
        // After five minutes of clock, the click shows the coin animation. About a second later it
        // is hidden again and 100 coins are credited, 100 to 200, with the label refreshed.
        idle(300_000);
        click(home, R.id.btnGameBonuse);
        assertEquals(View.VISIBLE, home.coinAnimation.getVisibility());
        idle(1100);
        assertEquals(200, store().getInt("TotalCoin", 0));
        assertEquals("200", text(home, R.id.txtCoin));
        assertEquals(View.GONE, home.coinAnimation.getVisibility());
        // The collect starts the five-minute wait again, so an immediate third click pays nothing.
        click(home, R.id.btnGameBonuse);
        idle(1100);
        assertEquals(200, store().getInt("TotalCoin", 0));

        // Message 333 sent to the static handler credits 150 coins the same animated way, taking
        // 200 to 350.
        HomeScreen.handler.sendEmptyMessage(333);
        idle(0);
        assertEquals(View.VISIBLE, home.coinAnimation.getVisibility());
        idle(1100);
        assertEquals(350, store().getInt("TotalCoin", 0));
        assertEquals("350", text(home, R.id.txtCoin));

        // A heart balance changed in the store behind the screen is shown after a pause and
        // resume.
        store().edit().putInt("TotalHeart", 90).apply();
        controller.pause().resume();
        idle(0);
        assertEquals("90", text(home, R.id.txtHeart));
    }

    @Test
    public void homeButtonsOpenTheirScreensSomeThroughTheAd() {
        player(100, 100);
        HomeScreen home = open(HomeScreen.class);
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i].
        int[] ids = {R.id.btnProfile, R.id.btnMenu, R.id.btnDailyBonuse, R.id.btnSpeenWheel, R.id.btnFlipCard,
                R.id.btnCoinStore, R.id.btnHartStore, R.id.btnScratchCard, R.id.btnslotMachine, R.id.btnsUpDown};
        Class<?>[] screens = {ProfileScreen.class, ManuScreen.class, DailyBonuseScreen.class, SpinWheelScreen.class,
                FlipCardScreen.class, CoinStoreScreen.class, HeartStoreScreen.class, ScratchCardScreen.class,
                SlotMachineScreen.class, UpDownGameScreen.class};
        for (int i = 0; i < ids.length; i++) {
            click(home, ids[i]);
            assertEquals(screens[i], next(home));
        }
        // None of those buttons finishes the hub; only the video player button below does, while
        // it opens the player screen.
        assertFalse(home.isFinishing());
        click(home, R.id.videoplayer4);
        assertEquals(COC_MainActivity.class, next(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backTwiceOpensTheExitDialogAndLaterLeaves() {
        player(100, 100);
        HomeScreen home = open(HomeScreen.class);
        // The first back press only shows a toast and no dialog. The second opens the exit dialog,
        // whose later button dismisses it and finishes the hub.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.asklater).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void dailyBonusIsCollectedOnceADay() {
        player(100, 100);
        DailyBonuseScreen box = open(DailyBonuseScreen.class);
        click(box, R.id.btnCloseBox);
        // The reward is random, so the test checks its range and step, 100 to 1000 in hundreds,
        // and derives the balance from it; a reward of 300, for example, must leave 400.
        int reward = store().getInt("DailyBonuse", 0);
        assertTrue(reward >= 100 && reward <= 1000 && reward % 100 == 0);
        assertEquals(100 + reward, store().getInt("TotalCoin", 0));
        assertEquals("You Win \n" + reward, text(box, R.id.winCoin));

        // Opened again on the same day, the box is shown already open with no close-box button,
        // and nothing more is credited.
        DailyBonuseScreen again = open(DailyBonuseScreen.class);
        assertEquals(View.GONE, again.findViewById(R.id.btnCloseBox).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnOpenBox).getVisibility());
        assertEquals(100 + reward, store().getInt("TotalCoin", 0));
        // The profile reads the same stored bonus and reports it as collected.
        assertEquals("Daily Bonuse Collected", text(open(ProfileScreen.class), R.id.txtDailyBonuseStatus));

        click(again, R.id.btnClose);
        assertTrue(again.isFinishing());
    }

    @Test
    public void profileSavesTheNameAndShowsBalances() {
        player(1234, 100);
        store().edit().putInt("FreeFlipCard", 7).putString("UserName", "Player2410").apply();
        ActivityController<ProfileScreen> controller = Robolectric.buildActivity(ProfileScreen.class).setup();
        ProfileScreen profile = controller.get();
        assertEquals("1234", text(profile, R.id.txtCoin));
        assertEquals("7", text(profile, R.id.txtFlipCardValue));
        // No daily bonus is stored yet, so the status invites the player to collect it.
        assertEquals("Collect Daily Bonuse", text(profile, R.id.txtDailyBonuseStatus));

        // The edit dialog writes the typed name to both the store and the label, then closes.
        click(profile, R.id.btnEditName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editName)).setText("Zed");
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("Zed", store().getString("UserName", ""));
        assertEquals("Zed", text(profile, R.id.txtUserName));
        assertFalse(dialog.isShowing());

        click(profile, R.id.btnSelectAvtar);
        assertEquals(AvtarScreen.class, next(profile));
        // A nonzero DailyBonuse stored while the profile was away changes the status once it
        // resumes.
        store().edit().putInt("DailyBonuse", 300).apply();
        controller.pause().resume();
        idle(0);
        assertEquals("Daily Bonuse Collected", text(profile, R.id.txtDailyBonuseStatus));
    }

    @Test
    public void avatarIsBoughtOnlyWithEnoughCoins() {
        player(1500, 100);
        AvtarScreen avatars = open(AvtarScreen.class);
        // At 1500 coins the second avatar is refused: the coins, the stored avatar and its hidden
        // selector all stay as they were.
        click(avatars, R.id.btnAvtar2);
        assertEquals(1500, store().getInt("TotalCoin", 0));
        assertEquals(0, store().getInt("Avtar", 0));
        assertEquals(View.GONE, avatars.findViewById(R.id.btnSelecter2).getVisibility());

        // The first avatar costs 1000, taking 1500 to 500. It is stored as avatar 6 and its
        // selector is shown. Clicking it again charges nothing.
        click(avatars, R.id.btnAvtar1);
        assertEquals(500, store().getInt("TotalCoin", 0));
        assertEquals(6, store().getInt("Avtar", -1));
        assertEquals(View.VISIBLE, avatars.findViewById(R.id.btnSelecter1).getVisibility());
        click(avatars, R.id.btnAvtar1);
        assertEquals(500, store().getInt("TotalCoin", 0));

        // A newly opened avatar screen restores the selector from the stored choice.
        assertEquals(View.VISIBLE, open(AvtarScreen.class).findViewById(R.id.btnSelecter1).getVisibility());
    }

    /**
     * The first list row is the 100-heart pack, and its image opens the confirm dialog. OK either
     * buys the pack or refuses it; the dialog closes in both cases.
     */
    private static void buyFirstPack(HeartStoreScreen shop) {
        ListView list = shop.findViewById(R.id.recycler_view);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.heartImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.txtmsg).contains("100 heart"));
        dialog.findViewById(R.id.btnOk).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void heartPackIsRefusedWithoutCoinsAndBoughtWithThem() {
        // Five coins are too few for the first pack, so neither balance changes.
        player(5, 100);
        HeartStoreScreen shop = open(HeartStoreScreen.class);
        buyFirstPack(shop);
        assertEquals(5, store().getInt("TotalCoin", 0));
        assertEquals(100, store().getInt("TotalHeart", 0));

        store().edit().putInt("TotalCoin", 25).apply();
        // With 25 coins the pack costs 10, leaving 15, and it adds 100 hearts, 100 to 200; the
        // shop's coin label shows the new balance.
        buyFirstPack(shop);
        assertEquals(15, store().getInt("TotalCoin", 0));
        assertEquals(200, store().getInt("TotalHeart", 0));
        assertEquals("15", text(shop, R.id.txtCoin));
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle(0);
    }

    @Test
    public void coinStoreWalletAndBankMoveTheLocalBalances() {
        // The player starts with 2,500,000 coins, enough for the third spinner choice exactly
        // once.
        player(2_500_000, 100);
        store().edit().putInt("TotalDoller", 100).apply();
        CoinStoreScreen coinStore = open(CoinStoreScreen.class);
        // Position 2 shows $20.00. Submitting it turns 2,000,000 coins into 16 dollars, 100 to
        // 116. With 500,000 coins left, a second submit is refused.
        select(coinStore.findViewById(R.id.CoinSpinner), 2);
        assertEquals("$20.00", text(coinStore, R.id.txtDoller));
        click(coinStore, R.id.btnSubmit);
        assertEquals(500_000, store().getInt("TotalCoin", 0));
        assertEquals(116, store().getInt("TotalDoller", 0));
        assertEquals(" 500000", text(coinStore, R.id.txtTotalCoin));
        click(coinStore, R.id.btnSubmit);
        assertEquals(500_000, store().getInt("TotalCoin", 0));

        click(coinStore, R.id.btnWallet);
        assertEquals(WalletScreen.class, next(coinStore));
        // The piggy-bank button stays hidden while the bank holds no dollars.
        WalletScreen wallet = open(WalletScreen.class);
        assertEquals(View.GONE, wallet.btnPiggyBank.getVisibility());
        // A request of 99 is refused. The request of 110 below moves dollars from the wallet to
        // the bank, 116 to 6, and reveals the piggy-bank button.
        wallet.TxtEnterSubmitDolller.setText("99");
        wallet.TxtEnterSubmitName.setText("Ann");
        wallet.TxtEnterSubmitMno.setText("555");
        click(wallet, R.id.btnAddRequest);
        assertEquals(116, store().getInt("TotalDoller", 0));
        wallet.TxtEnterSubmitDolller.setText("110");
        click(wallet, R.id.btnAddRequest);
        assertEquals(6, store().getInt("TotalDoller", 0));
        assertEquals(110, store().getInt("BankDoller", 0));
        assertEquals(" 6", text(wallet, R.id.txtTotalDolller));
        assertEquals(View.VISIBLE, wallet.btnPiggyBank.getVisibility());

        // Wallet spinner position 2 turns 5 dollars into 500,000 coins, taking dollars from 6 to 1
        // and coins from 500,000 to 1,000,000.
        select(wallet.dolllerSpinner, 2);
        click(wallet, R.id.btnSubmit);
        assertEquals(1, store().getInt("TotalDoller", 0));
        assertEquals(1_000_000, store().getInt("TotalCoin", 0));

        click(wallet, R.id.btnPiggyBank);
        assertEquals(BankScreen.class, next(wallet));
        BankScreen bank = open(BankScreen.class);
        assertEquals("$1", text(bank, R.id.txtTotalBalance));
        // A withdrawal moves the whole bank back into the wallet, 1 plus 110 making 111, and
        // empties the bank. The total label is checked after the dialog's OK.
        click(bank, R.id.btnWithdrow);
        assertEquals(111, store().getInt("TotalDoller", 0));
        assertEquals(0, store().getInt("BankDoller", -1));
        BankScreen.dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("$111", text(bank, R.id.txtTotalBalance));
    }

    /**
     * Builds the intent a result screen receives. winnerCoin is an int for wins and a String for
     * losses, matching how the flip-card rounds send it, and type names what a ticket win pays.
     */
    private static Intent result(Class<?> cls, Object amount, String type) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("type", type);
        return amount instanceof Integer ? intent.putExtra("winnerCoin", (int) (Integer) amount)
                : intent.putExtra("winnerCoin", (String) amount);
    }

    @Test
    public void winnerCreditsCoinsOrTicketsAndContinueStartsANewRound() {
        player(100, 100);
        store().edit().putInt("FreeSpin", 1).putInt("FreeScratch", 0).apply();
        // The first instance credits 700 and saves its state. The second instance is built from
        // that state and must not credit again, so coins end at 800, not 1500.
        android.os.Bundle saved = new android.os.Bundle();
        Robolectric.buildActivity(WinnerScreen.class, result(WinnerScreen.class, 700, "")).setup()
                .saveInstanceState(saved).pause().stop().destroy();
        // recreated, as on a rotation: the reward is not credited again
        WinnerScreen coins = Robolectric.buildActivity(WinnerScreen.class, result(WinnerScreen.class, 700, ""))
                .setup(saved).get();
        assertEquals(800, store().getInt("TotalCoin", 0));
        assertEquals("700", text(coins, R.id.txtCoin));
        assertEquals(View.VISIBLE, coins.findViewById(R.id.btnCoinStore).getVisibility());

        // The Spin Wheell and Scratch Card types pay free tickets, not coins: free spins go from 1
        // to 3 and free scratches from 0 to 2.
        WinnerScreen spins = open(WinnerScreen.class, result(WinnerScreen.class, 2, "Spin Wheell"));
        open(WinnerScreen.class, result(WinnerScreen.class, 2, "Scratch Card"));
        assertEquals(800, store().getInt("TotalCoin", 0));
        assertEquals(3, store().getInt("FreeSpin", 0));
        assertEquals(2, store().getInt("FreeScratch", 0));
        assertEquals("You Win 2 free Spin Wheell Play Tickets", text(spins, R.id.txtTicketsWinner));
        // A ticket win hides the double-reward button.
        assertEquals(View.GONE, spins.findViewById(R.id.btnDubleRequest).getVisibility());

        List<Integer> received = new ArrayList<>();
        // A handler on the main looper collects the message codes that both result screens' close
        // buttons send to the slot machine's static handler. The finally block clears that handler
        // so no later test sees it.
        SlotMachine1.messageHandler = new Handler(Looper.getMainLooper(), m -> received.add(m.what));
        try {
            click(coins, R.id.btnClose);
            assertTrue(coins.isFinishing());
            LosserScreen loss = open(LosserScreen.class, result(LosserScreen.class, "1000", ""));
            assertEquals("1000", text(loss, R.id.txtCoin));
            click(loss, R.id.btnClose);
            assertTrue(loss.isFinishing());
            // Each close sends 680, the same code newRound sends to start a round.
            assertEquals(List.of(680, 680), received);
        } finally {
            SlotMachine1.messageHandler = null;
        }
    }

    @Test
    public void soundFlagOffSilencesAndIsKeptOnTheNextLaunch() throws Exception {
        player(100, 100);
        ManuScreen menu = open(ManuScreen.class);
        // The sound pool is a private static field that init fills, so it is read reflectively to
        // ask its shadow what was played.
        Field poolField = SoundPlayer.class.getDeclaredField("pool");
        poolField.setAccessible(true);
        SoundPool pool = (SoundPool) poolField.get(null);
        if (pool == null) {
            SoundPlayer.init(menu);
            pool = (SoundPool) poolField.get(null);
        }
        // Turning sound off stores 0, and the close click that follows must play no click sound.
        click(menu, R.id.btnSound);
        assertEquals(0, store().getInt("Sound", -1));
        shadowOf(pool).clearPlayed();
        click(menu, R.id.btnClose);
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.click));
        assertTrue(menu.isFinishing());

        // With the flag set back on by hand, opening home must turn it off again from the stored
        // 0, which then keeps the profile click silent.
        SoundPlayer.soundEnabled = true;
        HomeScreen home = open(HomeScreen.class);
        assertFalse(SoundPlayer.soundEnabled);
        click(home, R.id.btnProfile);
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.click));

        // Turning sound on again stores 1 and plays the click.
        click(open(ManuScreen.class), R.id.btnSound);
        assertEquals(1, store().getInt("Sound", -1));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click));
    }

    @Test
    public void menuRatesSharesTheBannerAndOpensThePolicy() throws Exception {
        player(100, 100);
        ManuScreen menu = open(ManuScreen.class);
        // The rate button opens this package's store page, and the policy button opens a fixed web
        // page.
        click(menu, R.id.btnRate);
        assertEquals("market://details?id=" + menu.getPackageName(),
                shadowOf(menu).getNextStartedActivity().getDataString());
        click(menu, R.id.btnPolicy);
        assertEquals("https://studio.example/p/privacy-policy.html",
                shadowOf(menu).getNextStartedActivity().getDataString());

        // The share chooser is not started at the click itself, so the test polls up to 100 times,
        // sleeping 20 ms and idling the looper each time.
        click(menu, R.id.btnShare);
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(20);
            idle(0);
            chooser = shadowOf(menu).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        android.net.Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is served by the app's FileProvider authority and must have at least
        // one readable byte.
        assertEquals(menu.getPackageName() + ".provider", image.getAuthority());
        assertTrue(context.getContentResolver().openInputStream(image).read() >= 0);
    }

    @Test
    public void splashChecksTheNetworkThenSeedsAndOpensHome() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows a dialog and seeds nothing, so isNew stays
        // absent.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(store().contains("isNew"));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity splash = open(MainActivity.class);
        // When online, the splash asks for the storage permission. The result callback, even with
        // empty arrays, seeds the store with 100 coins and sound on, and home opens after two
        // seconds while the splash finishes.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        splash.onRequestPermissionsResult(52, new String[0], new int[0]);
        assertEquals(100, store().getInt("TotalCoin", 0));
        assertEquals(1, store().getInt("Sound", 0));
        idle(2000);
        assertEquals(HomeScreen.class, next(splash));
        assertTrue(splash.isFinishing());
    }
}
