/*
 * Runs the hub screen of the spin-wheel mini-games. onCreate either seeds first-launch values in
 * CoinPrefs or resets the daily chances when the date has changed, finds the views, starts the
 * pulse chain and the two countdowns, and shows the coin, heart and avatar values. onClick sends
 * each button to its screen; some screens open straight away, others only after adManager.showAd
 * calls back through onAdClose. A static Handler built around HomeScreenMessageHandler is created
 * last in onCreate, and onResume sends it message 100. Back must be pressed twice within 2 seconds
 * to open the exit dialog.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdManager.AdCloseListener;

import com.airbnb.lottie.LottieAnimationView;
import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.LiveVideoCall.LiveVideoCallMainActivity;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Activity.StatusSaver_MainActivity;
import com.zallerix.toitokvideoplayer.activity.COC_MainActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import androidx.appcompat.app.AppCompatActivity;

import helpers.StringHelper;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.listeners2.HomeScreenAnimatorListener;
import app.listeners2.HomeScreenAnimatorRetryListener;
import app.listeners2.HomeScreenBonusRunnable;
import app.listeners2.HomeScreenMessageHandler;
import app.listeners2.RateLaterListener;
import app.listeners2.RateNowListener;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

public class HomeScreen extends AppCompatActivity implements View.OnClickListener {
   /**
    * Static and reassigned at the end of every onCreate; onResume depends on it already being set.
    */
   public static Handler handler;
   public ImageView flipCardButton, profileButton, scratchCardButton, slotMachineButton, spinWheelButton,upDownButton;
   public LottieAnimationView coinAnimation;
   public LinearLayout watchVideoButton;
   public Button menuButton;
   public Intent intent;
   public TextView coinText, dailyBonusText, gameBonusCounter, heartText, watchVideoText;
   public ConstraintLayout coinStoreButton, heartStoreButton;
   public FrameLayout dailyBonusButton, gameBonusButton;
   public Typeface carterFont;
   /**
    * gameBonusReady and watchVideoReady stop a second countdown from starting while one is
    * running; exitPending records a recent first back press.
    */
   public boolean gameBonusReady, watchVideoReady, exitPending;

   public HomeScreen() {
      // Starts true so the first startGameBonusTimer call from onCreate actually starts a
      // countdown.
      gameBonusReady = true;
      watchVideoReady = true;
      exitPending = false;
   }

   /**
    * Pulses the watch-video button once; what happens after the pulse is left to
    * HomeScreenAnimatorListener.
    */
   public static void pulseWatchVideoButton(HomeScreen homeScreen) {
      YoYo.with(Techniques.Pulse).withListener(new HomeScreenAnimatorListener(homeScreen)).repeat(1).playOn(homeScreen.findViewById(R.id.btnWatchVideo));
   }

   public static void pulseCoinLayout(HomeScreen homeScreen) {
      YoYo.with(Techniques.Pulse).withListener(new HomeScreenAnimatorRetryListener(homeScreen)).repeat(1).playOn(homeScreen.findViewById(R.id.constraintLayout3));
   }

   /**
    * Pulses constraintLayout2 once, then hands over to pulseWatchVideoButton whether the animation
    * ends or is cancelled.
    */
   public final void startPulseAnimation() {
      YoYo.with(Techniques.Pulse).withListener(new Animator.AnimatorListener() {
         public void onAnimationStart(Animator animator) {
         }

         public void onAnimationRepeat(Animator animator) {
         }

         public void onAnimationCancel(Animator animator) {
            HomeScreen.pulseWatchVideoButton(HomeScreen.this);
         }

         public void onAnimationEnd(Animator animator) {
            HomeScreen.pulseWatchVideoButton(HomeScreen.this);
         }
      }).repeat(1).playOn(this.findViewById(R.id.constraintLayout2));
   }

   public final void startGameBonusTimer() {
      // Clearing the flag right away means repeated calls during the countdown do nothing until
      // onFinish sets it again.
      if (this.gameBonusReady) {
         this.gameBonusReady = false;
         // The bonus is ready again after 5 minutes, the time the counter shows at start; until
         // then onTick counts it down.
         new CountDownTimer(300000, 500) {
            public void onTick(long bonusTime) {
               // Breaks the remaining milliseconds into hours, minutes and seconds; for example
               // 125000 ms gives 0 hours, 2 − 0 = 2 minutes and 125 − 120 = 5 seconds, shown as
               // "00:02:05".
               String milisecToTime = String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toHours(bonusTime)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(bonusTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(bonusTime))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(bonusTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(bonusTime)))});
               gameBonusReady = false;
               gameBonusCounter.setText(milisecToTime+"");
            }

            public void onFinish() {
               // Only here does the bonus become collectable again, which lets onClick hand out
               // the bonus and restart the timer.
               gameBonusReady = true;
               gameBonusCounter.setText("Collect!");
            }
         }.start();
      }
   }

   /**
    * Takes all three values from CoinPrefs each time, so it shows whatever the other screens have
    * stored since.
    */
   public final void refreshCounters() {
      this.coinText.setText(StringHelper.newBuilder("").append(CoinPrefs.getCoins(this)).toString());//设置金币的数量
      this.heartText.setText(StringHelper.newBuilder("").append(CoinPrefs.getHearts(this)).toString());//设置红心数量
      // The stored avatar is an index that ViewUtils maps to a drawable resource.
      this.profileButton.setImageResource(ViewUtils.getAvatarResource(CoinPrefs.getAvatar(this)));
   }

   /**
    * Same pattern as startGameBonusTimer, guarded by watchVideoReady. Its 0 ms duration ends at
    * once and shows "Collect".
    */
   public final void startWatchVideoTimer() {
		if(watchVideoReady) {
			watchVideoReady = false;
			CountDownTimer cTime = new CountDownTimer(0,500) {
				public void onTick(long pTime) {
					String videoTime = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(pTime),
							TimeUnit.MILLISECONDS.toMinutes(pTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(pTime)),
							TimeUnit.MILLISECONDS.toSeconds(pTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(pTime)));
					watchVideoReady = false;
					watchVideoText.setText(videoTime+"");
				}

				public void onFinish() {
					watchVideoReady = true;
					watchVideoText.setText("Collect");
				}
			}.start();
		}
	}
   
	public void onBackPressed() {
		// Always true; a first press arms the exit, and the Runnable below disarms it 2 seconds
		// later.
		boolean pending = true;
		// Reached only by a second press within the 2-second window: it opens a dialog that can't
		// be dismissed by tapping outside, whose two buttons are handled by RateLaterListener and
		// RateNowListener.
		if (exitPending) {
			Dialog s_Dialog = new Dialog(HomeScreen.this);
			s_Dialog.requestWindowFeature(1);
			s_Dialog.setContentView(R.layout.gallery_exit_app_dialog);
			s_Dialog.setCancelable(false);
			s_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			s_Dialog.getWindow().getAttributes().windowAnimations = R.style.ExirDialogAnimation;
			s_Dialog.findViewById(R.id.asklater).setOnClickListener(new RateLaterListener(HomeScreen.this, s_Dialog));
			s_Dialog.findViewById(R.id.rate).setOnClickListener(new RateNowListener(HomeScreen.this, s_Dialog));
			s_Dialog.show();
			return;
		}
		// First press: record it, show the hint and schedule the reset, so a press after 2 seconds
		// starts over.
		exitPending = pending;
		Toast.makeText(HomeScreen.this, "Please click BACK again to exit", 0).show();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				HomeScreen.this.exitPending = false;
			}
		}, 2000);
	}

   public void onClick(View view) {
      // Every click gets the tap animation and the click sound before the button is identified.
      ViewUtils.animateClick(view);
      SoundPlayer.playClickSound();
      if (view == profileButton){ //when click PROFILE button
         startActivity(new Intent(HomeScreen.this, ProfileScreen.class));
     } else if (view == this.menuButton) {//when click MENU button
    	  startActivity(new Intent(HomeScreen.this, ManuScreen.class));
     
    	  
      } else if (view == this.coinStoreButton) {//when click COIN STORE button
         // The store, scratch-card, slot and up-down screens open only from onAdClose, after the
         // shared adManager has been given the application context.
         HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
			HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdCloseListener() {
				public void onAdClose(Context context) {
					Intent intent = new Intent(HomeScreen.this, CoinStoreScreen.class);
					startActivity(intent);
				}
			});
      } 
     else if (view == this.heartStoreButton) {//when click HEART STORE button
    	 HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
    		HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdCloseListener() {
    			public void onAdClose(Context context) {
      Intent intent = new Intent(HomeScreen.this, HeartStoreScreen.class);
      startActivity(intent);
    		}
    		});
      }
      
      else if (view == this.gameBonusButton) {//when click GAME BONUS button
         // Ignored while the bonus countdown runs: the coin animation shows,
         // HomeScreenBonusRunnable runs 1100 ms later, and the timer restarts, which clears
         // gameBonusReady again.
         if (this.gameBonusReady) {
        	 this.coinAnimation.setVisibility(View.VISIBLE);
            SoundPlayer.playCoinSound();
            // Made non-clickable so taps on the shown animation don't trigger anything of their
            // own.
            this.coinAnimation.setClickable(false);
            new Handler().postDelayed(new HomeScreenBonusRunnable(this), 1100);
            this.startGameBonusTimer();
         }
      } 
      
      else if (view == this.watchVideoButton) {
    	  // the watch video button has no action here
      	}
      
      else if (view == this.dailyBonusButton) {//when click DAILY BONUS button
         // Daily bonus, profile, menu, spin wheel and flip card open directly without an ad.
         startActivity(new Intent(HomeScreen.this, DailyBonuseScreen.class));
      } else if (view == this.spinWheelButton) {//when click SPIN WHEEL button
         intent = new Intent(HomeScreen.this, SpinWheelScreen.class);
         startActivity(intent);
      } else if (view == this.scratchCardButton) {//when click SCRATCH CARD button
		 HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
		HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdCloseListener() {
			public void onAdClose(Context context) {
				Intent intent = new Intent(HomeScreen.this, ScratchCardScreen.class);
				startActivity(intent);
			}
		});    
      } else if (view == this.flipCardButton) {//when click FLIP CARD button
         intent = new Intent(HomeScreen.this, FlipCardScreen.class);
         startActivity(intent);
      } else if (view == this.slotMachineButton) {//when click SLOT MACHINE button
    	  HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
  		HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdCloseListener() {
  			public void onAdClose(Context context) {
  			  Intent intent = new Intent(HomeScreen.this, SlotMachineScreen.class);      
  			  startActivity(intent);

  			}
  		});   
        
      }
      else if (view == this.upDownButton) {
    	  HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
    		HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdCloseListener() {
    			public void onAdClose(Context context) {
    				Intent intent = new Intent(HomeScreen.this, UpDownGameScreen.class);
    		      startActivity(intent);
    			}
    		});  
      }

   }

   /**
    * Coins, hearts and the avatar change on the screens this hub opens; code 100 refreshes them.
    */
   @Override
   protected void onResume() {
      super.onResume();
      // handler is set at the end of onCreate, which always runs before the first onResume, so it
      // isn't null here.
      handler.sendEmptyMessage(100);
   }

   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setContentView(R.layout.spin_activity_home_screen);
      // These animated shortcuts open other parts of the app after an ad and then finish this hub,
      // so it is removed from the back stack.
      LottieAnimationView videoplayer4 = (LottieAnimationView) findViewById(R.id.videoplayer4);
		videoplayer4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
				HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdCloseListener() {
					public void onAdClose(Context context) {
						Intent intent = new Intent(HomeScreen.this, COC_MainActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}
		});
		LottieAnimationView gallery4 = (LottieAnimationView) findViewById(R.id.gallery4);
		gallery4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
				HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdCloseListener() {
					public void onAdClose(Context context) {
						Intent intent = new Intent(HomeScreen.this, com.zallerix.toitokvideoplayer.Gallery.MainActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}
		});
		LottieAnimationView livecall4 = (LottieAnimationView) findViewById(R.id.livecall4);
		livecall4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
				HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdCloseListener() {
					public void onAdClose(Context context) {
						Intent intent = new Intent(HomeScreen.this, LiveVideoCallMainActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}
		});
		LottieAnimationView spin4 = (LottieAnimationView) findViewById(R.id.spin4);
		spin4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			}
		});
		LottieAnimationView status4 = (LottieAnimationView) findViewById(R.id.status4);
		status4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
				HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdCloseListener() {
					public void onAdClose(Context context) {
						Intent intent = new Intent(HomeScreen.this, StatusSaver_MainActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}
		});
      // Sound setup comes before the preference checks below, which may change
      // SoundPlayer.soundEnabled.
      SoundPlayer.init(this);
      // Today's date as text in the device's default date format; the daily reset below compares
      // these strings, so any difference in the text counts as a new day.
      String today = DateFormat.getDateInstance().format(Calendar.getInstance().getTime());
      // Reads "isNew" straight from the "PlayGameStore" preferences; 0, which is also the default
      // when the key is missing, means a first launch, so the player gets 100 coins, 100 hearts, 3
      // chances in each game and a default name and avatar.
      if (getSharedPreferences("PlayGameStore", 0).getInt("isNew", 0) == 0) {
         CoinPrefs.setDailyFlag(this, 1);
         CoinPrefs.setCoins(this, 100);
         CoinPrefs.setHearts(this, 100);
         CoinPrefs.setDailyCount(this, 0);
         CoinPrefs.setSpinChances(this, 3);
         CoinPrefs.setScratchChances(this, 3);
         CoinPrefs.setFlipChances(this, 3);
         CoinPrefs.setSlotChances(this, 3);
         CoinPrefs.setUpDownChances(this, 3);
         CoinPrefs.setTodayDate(this, today);
         CoinPrefs.setAvatar(this, 0);
         CoinPrefs.setPlayerName(this, "Player2410");
         // Set last so that the seeding above runs in full before the first-launch flag is marked
         // done.
         CoinPrefs.setIsNew(this, 1);
      } else {
         // On a new day the bonus flag, daily count and spin, scratch, flip, slot and up-down
         // chances are reset; coins, hearts and avatar are kept.
         if (!today.equals(getSharedPreferences("PlayGameStore", 0).getString("TodayDate", ""))) {
            CoinPrefs.setDailyFlag(this, 1);
            CoinPrefs.setDailyCount(this, 0);
            CoinPrefs.setSpinChances(this, 3);
            CoinPrefs.setScratchChances(this, 3);
            CoinPrefs.setFlipChances(this, 3);
            CoinPrefs.setSlotChances(this, 3);
            CoinPrefs.setUpDownChances(this, 3);
            CoinPrefs.setTodayDate(this, today);
         }
         // Read only on later launches. On the first launch soundEnabled keeps SoundPlayer's
         // current value.
         if (CoinPrefs.getMusicState(this) == 1) {
            SoundPlayer.soundEnabled = true;
         } else {
            SoundPlayer.soundEnabled = false;
         }
      }
      // Every view has to be found here before the timers, refreshCounters and the listeners below
      // use it.
      this.coinAnimation = (LottieAnimationView) findViewById(R.id.coinAnimations);//when click game bonuse video coin animation play
      this.coinText = this.findViewById(R.id.txtCoin);
      this.heartText = this.findViewById(R.id.txtHeart);
      this.gameBonusCounter = this.findViewById(R.id.txtGameBonusCounter);
      this.dailyBonusText = this.findViewById(R.id.txtDailyBonuse);
      this.watchVideoText = this.findViewById(R.id.txtWatchVideo);
      this.profileButton = findViewById(R.id.btnProfile);
      this.coinStoreButton = this.findViewById(R.id.btnCoinStore);
      this.heartStoreButton = this.findViewById(R.id.btnHartStore);
      this.menuButton = this.findViewById(R.id.btnMenu);
      this.gameBonusButton =  findViewById(R.id.btnGameBonuse);
      this.watchVideoButton = this.findViewById(R.id.btnWatchVideo);
      this.dailyBonusButton = this.findViewById(R.id.btnDailyBonuse);
      this.scratchCardButton = this.findViewById(R.id.btnScratchCard);
      this.spinWheelButton = this.findViewById(R.id.btnSpeenWheel);
      this.flipCardButton = this.findViewById(R.id.btnFlipCard);
      this.slotMachineButton = this.findViewById(R.id.btnslotMachine);
      this.upDownButton = this.findViewById(R.id.btnsUpDown);


      this.carterFont = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
      Typeface montserratFont = Typeface.createFromAsset(getAssets(), "Montserrat_Regular.ttf");

      // These start texts are replaced by the timers started below.
      this.gameBonusCounter.setText("05:00");
      this.watchVideoText.setText("00:05:00");
      this.dailyBonusText.setText("Daily Bonuse");//设置每日的奖励

      this.coinText.setTypeface(carterFont);//设置金币的字体
      this.heartText.setTypeface(carterFont);//设置红心的字体
      this.watchVideoText.setTypeface(carterFont);
      this.gameBonusCounter.setTypeface(carterFont);
      this.dailyBonusText.setTypeface(carterFont);

      // Hidden until a game bonus is collected.
      this.coinAnimation.setVisibility(View.GONE);

      this.profileButton.setOnClickListener(this);
      this.coinStoreButton.setOnClickListener(this);
      this.heartStoreButton.setOnClickListener(this);
      this.menuButton.setOnClickListener(this);
      this.gameBonusButton.setOnClickListener(this);
      this.watchVideoButton.setOnClickListener(this);
      this.dailyBonusButton.setOnClickListener(this);
      this.scratchCardButton.setOnClickListener(this);
      this.spinWheelButton.setOnClickListener(this);
      this.flipCardButton.setOnClickListener(this);
      this.slotMachineButton.setOnClickListener(this);
      this.upDownButton.setOnClickListener(this);

      // The pulse chain and both timers start on every onCreate, so a recreated activity begins
      // new countdowns.
      startPulseAnimation();
      startGameBonusTimer();
      startWatchVideoTimer();
      refreshCounters();

      // Created last, after the views it may update exist; onResume sends it message 100.
      handler = new Handler(new HomeScreenMessageHandler(this));
   }
}
