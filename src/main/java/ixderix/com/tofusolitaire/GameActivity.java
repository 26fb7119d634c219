/*
 * Runs the game screen. Once the window has a size, it places a GameView inside the scroll
 * container. A handler that keeps rescheduling itself drives an elapsed-time counter, and a menu
 * dialog offers new game, sound, layout, ranking and exit. The lifecycle callbacks, the win
 * handler and the dialog's listeners all share pref, mGv, music and loopEngine on the main thread;
 * only the ranking upload runs elsewhere. A win arrives as a message whose callback is this
 * activity, which stops the timer and offers the time as a new best. Game state survives
 * recreation because the GameView is Java-serialized into the saved bundle.
 */
package ixderix.com.tofusolitaire;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rankpark.RankPark;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import jp.beyond.bead.Bead;

public class GameActivity extends FragmentActivity implements OnClickListener,Handler.Callback{

	/**
	 * Container that the GameView is added to and removed from; its measured width and height set
	 * the board's size.
	 */
	private GameScrollView sfv;
	private GameView mGv;
	private GameScrollView mGsv;
	private TextView timer;
	private Button btn,btn2;
	private Prefcounts pref;
	private SoundManager sm;
	private boolean setGameView;
	/**
	 * Routes messages posted to it, such as MSG_WIN, to this activity's handleMessage; it is
	 * created together with the first GameView.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// CustomDialog cannot be rebuilt by the fragment manager, so its saved state is dropped.
		if (savedInstanceState != null) savedInstanceState.remove("android:support:fragments");
		super.onCreate(savedInstanceState);

		// The title bar must be dropped before setContentView, because requestFeature is not
		// allowed after content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_view);

		sfv = findViewById(R.id.view1);
		timer = findViewById(R.id.textView1);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		btn = findViewById(R.id.button1);
		btn.setOnClickListener(this);

		btn2 = findViewById(R.id.button2);
		btn2.setOnClickListener(this);
		
		// The exit ad is requested as soon as it is created, shown on Back, and ended in
		// onDestroy.
		mBeadExit = Bead.createExitInstance("BEAD_APP_ID_PLACEHOLDER",Bead.ContentsOrientation.Auto);
		
		mBeadExit.requestAd(this);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are loaded here, so pref is ready before onWindowFocusChanged and the menu
		// dialog read it.
		if (pref==null){
			pref = new Prefcounts(this);
		}
		getMusicMode();
		
		// Resumes the timer only for a game already under way, since a count of zero means no tick
		// has run since a reset; isUpdate keeps a running loop from being started twice.
		if (mGv!=null)
			if (mGv.timer_count!=0)
			if (!loopEngine.isUpdate) loopEngine.start();
	}

	/**
	 * Sound mode handed to GameView: 0 until first computed, 1 for sound on, 2 for muted.
	 */
	int music = 0;
	private void getMusicMode(){
		// Sound plays only when the user setting is on and the ringer is normal; a silent or
		// vibrate ringer mutes it even with the setting on.
		if (pref.se) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int mode = audioManager.getRingerMode();
			switch (mode) {
			case AudioManager.RINGER_MODE_SILENT:
			case AudioManager.RINGER_MODE_VIBRATE:
				music = 2;
				break;
			default:
				music = 1;
			}
		} else {
			music = 2;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.v("onWindowFocusChanged", "TextView width=" + sfv.getWidth()
				+ ", height=" + sfv.getHeight());

		// The board is built here rather than in onCreate because sfv has no width or height
		// before layout. It is built only when none exists, so a restored game is kept and a game
		// cleared by newGame is replaced on the next focus change.
		if (mGv==null){
			if (music==0) {
				getMusicMode();
			}
			handler = new Handler(this);
		mGv = new GameView(this, sfv.getWidth(), sfv.getHeight(),music,pref.layout_position,handler);

		sfv.addView(mGv);
		loopEngine.start();
		}
	}
	
	
	@Override
	protected void onDestroy(){
		 super.onDestroy();
		 // After stop, the next pending tick sees isUpdate false and does not schedule another.
		 loopEngine.stop();
	     mBeadExit.endAd();
	}
	
	private Bead mBeadExit = null;
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     boolean result = false;
	     
	     // Back is consumed to show the exit ad, so the activity is not finished directly here.
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	// Bead を呼び出すタイミング
	        mBeadExit.showAd( this );
	        result = true;
	    } else {
	        result = super.onKeyDown( keyCode, event );
	     }
	     
	     return result;
	}

	@Override
	public void onClick(View v) {
		// Button1 undoes a move; any other click reaching this listener, which is only button2,
		// opens the menu dialog.
		if (v == btn) {
			mGv.undos();
		}else{
			CustomDialog cd = new CustomDialog();
			cd.show(getSupportFragmentManager(), "show");
		}

	}

	public void newGame() {
		// Only detaches and drops the board. A new one is built by onWindowFocusChanged when focus
		// returns to the window, for example after the menu dialog closes.
		sfv.removeView(mGv);
		mGv=null;
		
	}

	private LoopEngine loopEngine = new LoopEngine();
	
	
	/**
	 * Timer loop on the main thread. Each tick shows the count, schedules the next tick 100 ms
	 * later, then increments timer_count, so the count is in tenths of a second.
	 */
	class LoopEngine extends Handler {
		   private boolean isUpdate;
		   public void start() {
		      isUpdate = true;
		      // The first tick runs at once on the caller's thread; later ticks arrive as delayed
		      // message 0.
		      handleMessage(new Message());
		   }
		   public void stop() {
		      isUpdate = false;
		   }
		   public void reset() {
		      // Reads mGv, so callers must run reset before newGame sets mGv to null.
		      isUpdate = false;
		      mGv.timer_count=0;
		      timer.setText("TIME " + formatTime(mGv.timer_count));
		   }
		   @Override
		   public void handleMessage(Message msg) {
		      // Clearing any pending tick first keeps at most one in the queue, so calling start
		      // on a running loop does not double the tick rate.
		      removeMessages(0);
		      if (isUpdate) {
		    	  timer.setText("TIME " + formatTime(mGv.timer_count));
		         sendMessageDelayed(obtainMessage(0), 100);
		         mGv.timer_count++;
		      }
		   }
		}
	public static final int MSG_WIN = 1001;
	@Override
	public boolean handleMessage(Message msg) {
		boolean retValue = true;
		switch (msg.what) {
		case MSG_WIN:
			loopEngine.stop();
			// The finishing count is offered as a best time; Prefcounts keeps it only if it is
			// lower than the stored one.
			pref.checkTime(mGv.timer_count);
			break;
		default:
			retValue = false;
			break;
		}
		return retValue;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	
		super.onSaveInstanceState(outState);
			byte[] buf = null;
			try {
				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				ObjectOutputStream objectOut = new ObjectOutputStream(byteOut);
				// On failure a null array is stored and restore keeps the new game.
				objectOut.writeObject(mGv);
				buf = byteOut.toByteArray();
			} catch (Exception e) {
				buf = null;
			}
			outState.putByteArray("SAVED_ENTITY", buf);
			// The current count is also persisted, unless no board exists yet.
			if (mGv!=null) pref.setTime(mGv.timer_count);
			// The timer pauses here, and onResume restarts it for a game in progress.
			loopEngine.stop();
	}

	@Override
	protected void onRestoreInstanceState (Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		Log.d("Lifecycle", "onRestoreInstanceState()");
		if (savedInstanceState != null) {
		byte[] buf = savedInstanceState.getByteArray("SAVED_ENTITY");
		if (buf != null) {
			try {
				ByteArrayInputStream byteInput = new ByteArrayInputStream(buf);
				ObjectInputStream objectInput = new ObjectInputStream(byteInput);
				// The board is restored before the first focus change, so onWindowFocusChanged
				// finds mGv set and keeps it. A failed read leaves mGv null, and a new game is
				// built there instead.
				mGv=(GameView) objectInput.readObject();
				sfv.addView(mGv);
			} catch (Exception e) {
			}
			}
		}
		}

	
	/**
	 * Turns a count in tenths of a second into mm:ss, dropping the tenths and wrapping minutes at
	 * 60. For example, 754 gives 75 s, shown as 01:15, and 60000 gives 100 min, shown as 40:00.
	 */
	public String formatTime(long count) {
		long milli = count;
		long second = milli/10;
		long minutes = second/60;
		milli = milli%10;
		second = second%60;
		minutes = minutes%60;
		String millis = String.valueOf(milli);
		String seconds = String.valueOf(second);
		String minute = String.valueOf(minutes);
		if (milli < 10) {
			millis = String.valueOf(milli);
		}
		if (second < 10) {
			seconds = "0" + second;
		}
		if (minutes < 10) {
			minute = "0" + minutes;
		}
		// タイマー表示
		return  minute + ":" + seconds;
	}

	/**
	 * An inner, non-static fragment so it can reach pref, loopEngine and mGv; the lint warning is
	 * suppressed, and onCreate drops its saved state.
	 */
	@SuppressLint("ValidFragment")
	public class CustomDialog extends DialogFragment {
		/**
		 * Builds a full-screen dialog with no title and a transparent background. It swaps
		 * backgrounds when sound is off or layout 2 is active, so bg_button_ok marks the current
		 * choice, and it shows the best time as mm:ss.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Dialog dialog = new Dialog(getActivity());
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN
					);
			dialog.setContentView(R.layout.dialog_custom);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			if (!pref.se) {
				dialog.findViewById(R.id.button2).setBackgroundResource(
						R.drawable.bg_button_ok);
				dialog.findViewById(R.id.button1).setBackgroundResource(
						R.drawable.bg_button_no);
			}
			if (pref.layout_position == 2) {
				dialog.findViewById(R.id.layout_select_2).setBackgroundResource(
						R.drawable.bg_button_ok);
				dialog.findViewById(R.id.layout_select_1).setBackgroundResource(
						R.drawable.bg_button_no);
			}
			
			((TextView)dialog.findViewById(R.id.textView4)).setText(""+formatTime(pref.hi_score));

			// ニューゲーム
			dialog.findViewById(R.id.positive_button).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The timer is zeroed while mGv still exists. The new board appears
							// when focus returns after dismiss.
							loopEngine.stop();
							loopEngine.reset();
		 				newGame();
		 				
		 				dismiss();
						}
					});
			// 終了
			dialog.findViewById(R.id.positive_button2).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dismiss();
							// Finishing leads to onDestroy, which stops the timer loop and ends
							// the exit ad.
							finish();
						}
					});
			
//ランキング
			dialog.findViewById(R.id.positive_button3).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Both ranking calls run on a new thread and send pref.hi_score, the
							// best time in tenths of a second.
							new Thread(new Runnable() {
							    @Override
							    public void run() {
							        RankPark.startActivity(GameActivity.this);
							        Log.e("send", "send"+pref.hi_score );
							        RankPark.sendScore(GameActivity.this, pref.hi_score);
							    }
							}).start();
						}
					});

			// クローズボタン
			dialog.findViewById(R.id.close_button).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
		 				dismiss();
						}
					});

			// ON
			dialog.findViewById(R.id.button1).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Saving the setting is not enough on its own: getMusicMode recomputes
							// music from the setting and the ringer, and the result is pushed to
							// the running board.
							pref.setSE(true);
							getMusicMode();
							mGv.setMusic(music);
							dialog.findViewById(R.id.button2).setBackgroundResource(
									R.drawable.bg_button_no);
							dialog.findViewById(R.id.button1).setBackgroundResource(
									R.drawable.bg_button_ok);
						}
					});
			// OFF
			dialog.findViewById(R.id.button2).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							pref.setSE(false);
							getMusicMode();
							mGv.setMusic(music);
							dialog.findViewById(R.id.button2).setBackgroundResource(
									R.drawable.bg_button_ok);
							dialog.findViewById(R.id.button1).setBackgroundResource(
									R.drawable.bg_button_no);
						}
					});
			
			// layout_select_1
			dialog.findViewById(R.id.layout_select_1).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only a switch away from layout 2 asks for confirmation; tapping the
							// layout already active does nothing.
							if (pref.layout_position==2) {
			 				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
			 						GameActivity.this);
			 				alertDialog.setTitle("CAUTION!");
			 				alertDialog.setMessage("Game will be reset when you change the layout.");
			 		        alertDialog.setPositiveButton("OK",
			 						new DialogInterface.OnClickListener() {
			 							@Override
										public void onClick(DialogInterface dialogs,
			 									int which) {
			 								// OK saves the new layout, resets the game the same
			 								// way New Game does, then closes the menu; Cancel
			 								// changes nothing.
			 								pref.setPosition(1);
			 								loopEngine.stop();
			 								loopEngine.reset();
			 				 				newGame();
			 				 				dialog.dismiss();
			 								
			 							}
			 						});
			 				alertDialog.setNegativeButton("CANCEL",
			 						new DialogInterface.OnClickListener() {
			 							@Override
			 							public void onClick(DialogInterface dialog, int which) {
			 							}
			 						});

			 				alertDialog.create();
			 				alertDialog.show();
							}
			 				}
					});
			
			// layout_select_2
			dialog.findViewById(R.id.layout_select_2).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (pref.layout_position==1) {
			 				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
			 						GameActivity.this);
			 				alertDialog.setTitle("CAUTION!");
			 				alertDialog.setMessage("Game will be reset when you change the layout.");
			 		        alertDialog.setPositiveButton("OK",
			 						new DialogInterface.OnClickListener() {
			 							@Override
										public void onClick(DialogInterface dialogs,
			 									int which) {
			 								pref.setPosition(2);
			 								loopEngine.stop();
			 								loopEngine.reset();
			 				 				newGame();
			 				 				dialog.dismiss();
			 								
			 							}
			 						});
			 				alertDialog.setNegativeButton("CANCEL",
			 						new DialogInterface.OnClickListener() {
			 							@Override
			 							public void onClick(DialogInterface dialog, int which) {
			 							}
			 						});

			 				alertDialog.create();
			 				alertDialog.show();
							}
							// This check runs right after the confirmation is shown, before OK can
							// be pressed, so it repaints only when layout 2 was already active.
							if (pref.layout_position==2) {
								dialog.findViewById(R.id.layout_select_1).setBackgroundResource(
										R.drawable.bg_button_no);
								dialog.findViewById(R.id.layout_select_2).setBackgroundResource(
										R.drawable.bg_button_ok);
								}
			 				}
					});
						
			
			return dialog;
		}

	}
	
}
