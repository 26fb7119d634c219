/*
 * Drives GameActivity through Robolectric and checks what the player sees: the clock text, the
 * GameView held in the scroll view, and the settings dialog's sound, layout, new game, ranking and
 * exit buttons. Each test starts from a fully set-up activity that has been given window focus.
 * Time moves by idling the main looper in 100 ms steps, and dialog clicks are followed by an idle
 * so the work they post has run before anything is read.
 */
package ixderix.com.tofusolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rankpark.RankPark;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** GameActivity as Android drives it: the screen, its clock and the settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// Each test that replaces the game repeats this focus call before reading game() again.
		activity.onWindowFocusChanged(true);
	}

	private GameView game() {
		return (GameView) ((ViewGroup) activity.findViewById(R.id.view1)).getChildAt(0);
	}

	private String clock() {
		return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
	}

	/**
	 * One step per tenth of a second, the unit of timer_count, so tick(10) moves the clock text
	 * from TIME 00:00 to TIME 00:01.
	 */
	static void tick(int tenths) {
		for (int i = 0; i < tenths; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	private Dialog settings() {
		activity.findViewById(R.id.button2).performClick();
		// Idling lets the dialog the click posts come up before it is fetched.
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startShowsGameOfScrollViewSizeAndCountsTime() {
		assertEquals("TIME 00:00", clock());
		tick(10);
		assertEquals("TIME 00:01", clock());
		ViewGroup scroll = activity.findViewById(R.id.view1);
		assertEquals(scroll.getWidth(), game().getWidth());
		assertEquals(scroll.getHeight(), game().getHeight());
	}

	@Test
	public void settingsShowBestTimeAndSwitchSound() {
		Dialog dialog = settings();
		assertEquals("40:00", ((TextView) dialog.findViewById(R.id.textView4)).getText().toString());
		// In this dialog button2 turns sound off (se false, music 2) and button1 turns it back on
		// (music 1), but once the ringer is silent button1 leaves it at 2.
		click(dialog, R.id.button2);
		assertFalse(new Prefcounts(activity).se);
		assertEquals(2, game().music);
		click(dialog, R.id.button1);
		assertTrue(new Prefcounts(activity).se);
		assertEquals(1, game().music);
		((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		click(dialog, R.id.button1);
		assertEquals(2, game().music);
		click(dialog, R.id.close_button);
		assertFalse(dialog.isShowing());
		// Turning the device with the dialog open rebuilds the activity without a crash.
		settings();
		controller.recreate();
		assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("show"));
	}

	@Test
	public void layoutTwoAsksThenStartsMirroredGame() {
		tick(10);
		GameView old = game();
		Dialog dialog = settings();
		click(dialog, R.id.layout_select_2);
		// The negative answer keeps layout 1 and leaves the running clock alone; the positive one
		// stores layout 2 and restarts the clock from zero.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, new Prefcounts(activity).layout_position);
		assertEquals("TIME 00:01", clock());
		click(dialog, R.id.layout_select_2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, new Prefcounts(activity).layout_position);
		assertEquals("TIME 00:00", clock());
		activity.onWindowFocusChanged(true);
		assertNotSame(old, game());
		// Under left(), 5 is p's left edge less 73 with p left of the foundations, and 408 is p's
		// right edge plus 10 with p on their right, so the stock has crossed to the other side.
		assertEquals(5, old.left(GameView.STOCK));
		assertEquals(408, game().left(GameView.STOCK));
	}

	@Test
	public void newGameResetsClockAndReplacesView() {
		tick(10);
		GameView old = game();
		Dialog dialog = settings();
		click(dialog, R.id.positive_button);
		assertEquals("TIME 00:00", clock());
		assertFalse(dialog.isShowing());
		activity.onWindowFocusChanged(true);
		assertNotSame(old, game());
		tick(10);
		assertEquals("TIME 00:01", clock());
	}

	@Test
	public void rankingSendsBestTimeAndExitEnds() throws InterruptedException {
		RankPark.scores.clear();
		Dialog dialog = settings();
		click(dialog, R.id.positive_button3);
		// The click does not wait for the score to be sent, so this polls for up to 2 seconds, 100
		// tries of 20 ms.
		for (int i = 0; i < 100 && RankPark.scores.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals(Arrays.asList(60000), RankPark.scores);
		GameView game = game();
		// The same GameView is kept so its timer_count can be read after the activity is
		// destroyed; later ticks must leave it unchanged.
		click(dialog, R.id.positive_button2);
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		int count = game.timer_count;
		tick(10);
		assertEquals(count, game.timer_count);
	}

	@Test
	public void backEndsThroughExitAd() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveStopsClockAndResumeRestartsIt() {
		tick(10);
		// Pausing and saving writes timer_count to Prefcounts and holds the clock still until
		// resume.
		controller.pause().saveInstanceState(new Bundle());
		int count = game().timer_count;
		assertEquals(count, new Prefcounts(activity).getTime());
		tick(10);
		assertEquals(count, game().timer_count);
		controller.resume();
		tick(10);
		assertTrue(game().timer_count > count);
		// Leaving before focus has built the game saves without a crash.
		Robolectric.buildActivity(GameActivity.class).setup().pause().saveInstanceState(new Bundle());
	}
}
