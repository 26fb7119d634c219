/*
 * Plays the game's rules through real touch events on the GameView that GameActivity builds, after
 * emptying piles and laying cards by hand to set up each position. Touches go through the scroll
 * view, scaled from the 480-wide frame, so hit testing, dragging, stock turns, the rules in fits,
 * undo, the win message and sound are all reached the way a player reaches them. The helpers put
 * cards straight into piles and up[] without recording history, so undo only ever sees moves made
 * by touch.
 */
package ixderix.com.tofusolitaire;

import static ixderix.com.tofusolitaire.GameView.A;
import static ixderix.com.tofusolitaire.GameView.COLUMN;
import static ixderix.com.tofusolitaire.GameView.P;
import static ixderix.com.tofusolitaire.GameView.STOCK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

/** The game's rules, played by touch on the GameView that GameActivity shows. */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

	static final int CLUBS = 0, DIAMONDS = 1, HEARTS = 2, SPADES = 3;
	private GameActivity activity;
	private GameScrollView scroll;
	private GameView game;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		activity.onWindowFocusChanged(true);
		// Runs the work posted during setup and the focus change before the view is looked up.
		ShadowLooper.idleMainLooper();
		scroll = activity.findViewById(R.id.view1);
		game = (GameView) scroll.getChildAt(0);
	}

	/**
	 * Matches GameView's card values: card(HEARTS, 8) is 2 * 13 + 8 - 1 = 33.
	 */
	static int card(int suit, int rank) {
		return suit * 13 + rank - 1;
	}

	private List<Integer> pile(int pile) {
		return game.piles.get(pile);
	}

	/** Lays the cards face up on the pile. */
	private void lay(int pile, int... cards) {
		for (int card : cards) {
			pile(pile).add(card);
			game.up[card] = true;
		}
	}

	/**
	 * Leaves up[] and history untouched; lay sets the face of each card it places.
	 */
	private void clear() {
		for (List<Integer> pile : game.piles) {
			pile.clear();
		}
	}

	/** Touches the scroll view at a point of the 480-wide frame. */
	private void touch(int action, float x, float y) {
		// onTouchEvent divides by this same width / 480 scale, so the view gets back the frame
		// point given here.
		float scale = game.getWidth() / 480f;
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * scale, y * scale, 0));
	}

	private void drag(int from, int index, int to) {
		// Pressing 10 below the card's top lands inside its 25-high fan: index 1 of a column gives
		// y 157 + 25 + 10 = 192, and (192 - 157) / 25 = 1. On a top-row pile the index is ignored,
		// as a press there always takes the top card.
		touch(MotionEvent.ACTION_DOWN, game.left(from) + 30, game.top(from, index) + 10);
		touch(MotionEvent.ACTION_MOVE, game.left(to) + 30, 100);
		// Drops use y 100 for the top row, where tap also presses, and y 400 for a column, which
		// pileAt only counts below position_bottom.
		touch(MotionEvent.ACTION_UP, game.left(to) + 30, to < COLUMN ? 100 : 400);
	}

	private void tap(int pile) {
		touch(MotionEvent.ACTION_DOWN, game.left(pile) + 30, 100);
		touch(MotionEvent.ACTION_UP, game.left(pile) + 30, 100);
	}

	@Test
	public void dealLaysOutColumnsAndStock() {
		Set<Integer> cards = new HashSet<Integer>(pile(STOCK));
		for (int i = 0; i < 7; i++) {
			List<Integer> column = pile(COLUMN + i);
			assertEquals(i + 1, column.size());
			for (int j = 0; j <= i; j++) {
				assertEquals(j == i, game.up[column.get(j)]);
			}
			cards.addAll(column);
		}
		assertEquals(24, pile(STOCK).size());
		// The columns hold 1 + 2 + ... + 7 = 28 cards and the stock 24; 52 distinct values mean no
		// card was dealt twice.
		assertEquals(52, cards.size());
	}

	@Test
	public void stockTurnsOneCardAndTakesPileBackInOrder() {
		List<Integer> first = new ArrayList<Integer>(pile(STOCK));
		tap(STOCK);
		// A turn takes the stock's last card, index 23, and lays it face up on p.
		assertEquals(Arrays.asList(first.get(23)), pile(P));
		assertTrue(game.up[first.get(23)]);
		for (int i = 0; i < 23; i++) {
			tap(STOCK);
		}
		assertTrue(pile(STOCK).isEmpty());
		// Turning p back takes its cards one at a time from its end, so the first card turned
		// returns last and the stock regains its dealt order, face down.
		tap(STOCK);
		assertEquals(first, pile(STOCK));
		assertTrue(pile(P).isEmpty());
		assertFalse(game.up[first.get(23)]);
	}

	@Test
	public void dropsFollowTheRules() {
		clear();
		// The five of clubs lies face down under the eight, so the first drop must turn it up.
		lay(COLUMN, card(CLUBS, 5), card(HEARTS, 8));
		game.up[card(CLUBS, 5)] = false;
		lay(COLUMN + 1, card(SPADES, 9));
		lay(COLUMN + 2, card(DIAMONDS, 9), card(CLUBS, 13));
		lay(P, card(CLUBS, 2), card(CLUBS, 1));

		drag(COLUMN, 1, COLUMN + 1);
		assertEquals(Arrays.asList(card(SPADES, 9), card(HEARTS, 8)), pile(COLUMN + 1));
		assertTrue(game.up[card(CLUBS, 5)]);
		// An empty column takes only a king, whose card % 13 is 12.
		drag(COLUMN + 2, 1, COLUMN + 3);
		assertEquals(Arrays.asList(card(CLUBS, 13)), pile(COLUMN + 3));
		// The ace of clubs is refused by the diamonds foundation, whose suit is 1, then taken by
		// the clubs one, where its rank index 0 equals the empty pile's size; the two follows at
		// size 1.
		drag(P, 1, A + 1);
		drag(P, 1, A);
		drag(P, 0, A);
		assertEquals(Arrays.asList(card(CLUBS, 1), card(CLUBS, 2)), pile(A));
		assertTrue(pile(A + 1).isEmpty());

		// the same colour, a card other than a king onto an empty column, the wrong suit onto a foundation,
		// two cards at once onto a foundation
		drag(COLUMN + 1, 1, COLUMN + 2);
		drag(COLUMN + 1, 1, COLUMN + 4);
		lay(COLUMN + 4, card(HEARTS, 3));
		// Only the suit fails here: clubs already holds two cards, and card % 13 for a three is 2.
		drag(COLUMN + 4, 0, A);
		lay(COLUMN + 5, card(CLUBS, 3), card(HEARTS, 2));
		// Index 0 grabs both cards; the three of clubs alone would fit, but a foundation takes one
		// card at a time.
		drag(COLUMN + 5, 0, A);
		assertEquals(Arrays.asList(card(SPADES, 9), card(HEARTS, 8)), pile(COLUMN + 1));
		assertEquals(Arrays.asList(card(DIAMONDS, 9)), pile(COLUMN + 2));
		assertEquals(2, pile(A).size());
		assertEquals(2, pile(COLUMN + 5).size());
	}

	@Test
	public void undoTakesBackMovesInOrder() {
		clear();
		lay(COLUMN, card(CLUBS, 5), card(HEARTS, 8));
		game.up[card(CLUBS, 5)] = false;
		lay(COLUMN + 1, card(SPADES, 9));
		pile(STOCK).add(card(DIAMONDS, 3));
		String before = game.piles.toString();
		// With no move recorded yet, undo changes nothing.
		activity.findViewById(R.id.button1).performClick();
		assertEquals(before, game.piles.toString());

		drag(COLUMN, 1, COLUMN + 1);
		tap(STOCK);
		// Undo goes newest first: the stock turn, which lays the three of diamonds back face down,
		// then the drop, which also turns the five of clubs back down through the move's flip
		// flag.
		activity.findViewById(R.id.button1).performClick();
		assertEquals(Arrays.asList(card(DIAMONDS, 3)), pile(STOCK));
		assertFalse(game.up[card(DIAMONDS, 3)]);
		activity.findViewById(R.id.button1).performClick();
		assertEquals(before, game.piles.toString());
		assertFalse(game.up[card(CLUBS, 5)]);
	}

	@Test
	public void lastCardOntoFoundationWins() {
		// Half a second passes first, so the win has a time to record.
		GameActivityTest.tick(5);
		clear();
		for (int suit = 0; suit < 4; suit++) {
			// Spades stops at the queen, so the king brings the foundations to 52 cards and drop
			// sends the win message.
			for (int rank = 1; rank <= (suit == SPADES ? 12 : 13); rank++) {
				lay(A + suit, card(suit, rank));
			}
		}
		lay(P, card(SPADES, 13));
		drag(P, 0, A + SPADES);
		// Delivers the win message to the activity's handler.
		ShadowLooper.idleMainLooper();
		int count = game.timer_count;
		assertEquals(count, new Prefcounts(activity).hi_score);
		GameActivityTest.tick(5);
		assertEquals(count, game.timer_count);
	}

	@Test
	public void soundPlaysOnlyWhileOn() {
		clear();
		lay(COLUMN, card(HEARTS, 8));
		lay(COLUMN + 1, card(SPADES, 9));
		lay(COLUMN + 2, card(DIAMONDS, 9));
		ShadowSoundPool pool = shadowOf(game.sm.pool);
		// The eight of hearts on the nine of diamonds is red on red, so the drop is refused with
		// card_ng.
		drag(COLUMN, 0, COLUMN + 2);
		assertTrue(pool.wasResourcePlayed(R.raw.card_ng));
		assertFalse(pool.wasResourcePlayed(R.raw.card_ok));
		drag(COLUMN, 0, COLUMN + 1);
		assertTrue(pool.wasResourcePlayed(R.raw.card_ok));

		pool.clearPlayed();
		// With music 2, sound() skips play, so neither the undo's button9 nor the repeated drop's
		// card_ok is heard; the undo puts the eight back so the same drop can be made again.
		game.setMusic(2);
		game.undos();
		drag(COLUMN, 0, COLUMN + 1);
		assertFalse(pool.wasResourcePlayed(R.raw.button9));
		assertFalse(pool.wasResourcePlayed(R.raw.card_ok));
	}

	@Test
	public void layoutTwoTouchesHitMirroredPiles() {
		// Stores layout 2, then rebuilds the activity so the new view lays its piles out by it.
		new Prefcounts(activity).setPosition(2);
		open();
		clear();
		pile(STOCK).add(card(SPADES, 1));
		// x 440 lies in the stock slot, which left() puts from 408 to 471 in this layout; 366 then
		// presses p, and the card is let go at 240, over the spades foundation.
		touch(MotionEvent.ACTION_DOWN, 440, 100);
		touch(MotionEvent.ACTION_UP, 440, 100);
		assertEquals(Arrays.asList(card(SPADES, 1)), pile(P));
		touch(MotionEvent.ACTION_DOWN, 366, 100);
		touch(MotionEvent.ACTION_UP, 240, 100);
		assertEquals(Arrays.asList(card(SPADES, 1)), pile(A + SPADES));
	}
}
