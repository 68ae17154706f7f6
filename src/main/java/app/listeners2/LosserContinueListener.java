/*
 * Sends a single code, 680, to the static handlers of the spin wheel, lucky scratch card, lucky
 * flip card, slot machine and up-down screens, skipping any that are null, then runs the back
 * action on the loser screen. sendMessage only queues each message, so the game screens react
 * after this click has returned. Unlike the winner screen's listener, it sends nothing to the free
 * scratch card or free flip card screens.
 */
package app.listeners2;

import android.view.View;


import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.LuckyFlipCardScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCard.LuckyScratchCardScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin.SlotMachine1;
import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin.SlotMachine2;
import com.zallerix.toitokvideoplayer.SpinWheel.UpDown.UpDownScreen1;
import com.zallerix.toitokvideoplayer.SpinWheel.UpDown.UpDownScreen2;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel1;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel2;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel3;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel4;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel5;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel6;

import android.os.Message;

import utils.SoundPlayer;

/**
 * Continue button on the loser screen: sends code 680 to each game screen whose static handler is
 * set, then goes back from this screen.
 */
public class LosserContinueListener implements View.OnClickListener {
    
    public final LosserScreen screen;

    public LosserContinueListener(LosserScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Sound is stopped first, before any game screen gets its message.
        SoundPlayer.stopSound();

        // Send message 680 to every game screen that has a live handler
        
        // SpinWheel screens
        if (SpinWheel1.resultHandler != null) {
            // Each send builds its own Message, since one Message can't be queued on several
            // handlers at once.
            Message msg = new Message();
            msg.what = 680;
            SpinWheel1.resultHandler.sendMessage(msg);
        }
        
        // The same null check and send repeats for each spin wheel screen, and the sends happen in
        // this listed order.
        if (SpinWheel2.resultHandler != null) {
            Message msg = new Message();
            msg.what = 680;
            SpinWheel2.resultHandler.sendMessage(msg);
        }
        
        if (SpinWheel3.resultHandler != null) {
            Message msg = new Message();
            msg.what = 680;
            SpinWheel3.resultHandler.sendMessage(msg);
        }
        
        if (SpinWheel4.resultHandler != null) {
            Message msg = new Message();
            msg.what = 680;
            SpinWheel4.resultHandler.sendMessage(msg);
        }
        
        if (SpinWheel5.resultHandler != null) {
            Message msg = new Message();
            msg.what = 680;
            SpinWheel5.resultHandler.sendMessage(msg);
        }
        
        // The sixth spin wheel keeps its handler in spinHandler rather than resultHandler.
        if (SpinWheel6.spinHandler != null) {
            Message msg = new Message();
            msg.what = 680;
            SpinWheel6.spinHandler.sendMessage(msg);
        }

        // ScratchCard screens
        if (LuckyScratchCardScreen.callbackHandler != null) {
            // Only the lucky scratch card screen is messaged here.
            Message msg = new Message();
            msg.what = 680;
            LuckyScratchCardScreen.callbackHandler.sendMessage(msg);
        }

        // FlipCard screens
        if (LuckyFlipCardScreen.resultHandler != null) {
            // Only the lucky flip card screen is messaged here.
            Message msg = new Message();
            msg.what = 680;
            LuckyFlipCardScreen.resultHandler.sendMessage(msg);
        }

        // SlotMachine screens
        if (SlotMachine1.messageHandler != null) {
            // A null handler is skipped, so a screen that never set its handler gets nothing.
            Message msg = new Message();
            msg.what = 680;
            SlotMachine1.messageHandler.sendMessage(msg);
        }
        
        if (SlotMachine2.messageHandler != null) {
            Message msg = new Message();
            msg.what = 680;
            SlotMachine2.messageHandler.sendMessage(msg);
        }

        // UpDown screens
        if (UpDownScreen1.messageHandler != null) {
            // Both up-down screens are checked on their own, so either may receive the code
            // without the other.
            Message msg = new Message();
            msg.what = 680;
            UpDownScreen1.messageHandler.sendMessage(msg);
        }
        
        if (UpDownScreen2.messageHandler != null) {
            Message msg = new Message();
            msg.what = 680;
            UpDownScreen2.messageHandler.sendMessage(msg);
        }

        // Going back comes last, after all sends have been queued.
        screen.getOnBackPressedDispatcher().onBackPressed();
    }
}
