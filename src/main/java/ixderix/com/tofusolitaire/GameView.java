package ixderix.com.tofusolitaire;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Klondike solitaire, one card turned at a time, laid out in a 480-wide frame that is drawn scaled
 * to the view's width. Piles: 0 the stock, 1 the open pile p, 2 to 5 the foundations a (clubs), b
 * (diamonds), c (hearts) and d (spades), 6 to 12 the seven columns. A card is suit * 13 + rank - 1,
 * the suits in the order clubs, diamonds, hearts, spades.
 */
public class GameView extends View {

	static final int STOCK = 0, P = 1, A = 2, COLUMN = 6;
	/**
	 * Columns sit 68 apart, so 63-wide cards leave a gap of 5; each card in a column lies 25 below
	 * the one before.
	 */
	static final int CARD_W = 63, CARD_H = 92, COLUMN_TOP = 157, FAN = 25;
	/**
	 * Indexed by card number, so the order must stay clubs, diamonds, hearts, spades, each from
	 * ace to king.
	 */
	static final int[] FACES = {
			R.drawable.ca, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c7,
			R.drawable.c8, R.drawable.c9, R.drawable.c10, R.drawable.cj, R.drawable.cq, R.drawable.ck,
			R.drawable.da, R.drawable.d2, R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6, R.drawable.d7,
			R.drawable.d8, R.drawable.d9, R.drawable.d10, R.drawable.dj, R.drawable.dq, R.drawable.dk,
			R.drawable.ha, R.drawable.h2, R.drawable.h3, R.drawable.h4, R.drawable.h5, R.drawable.h6, R.drawable.h7,
			R.drawable.h8, R.drawable.h9, R.drawable.h10, R.drawable.hj, R.drawable.hq, R.drawable.hk,
			R.drawable.sa, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7,
			R.drawable.s8, R.drawable.s9, R.drawable.s10, R.drawable.sj, R.drawable.sq, R.drawable.sk };
	static final int[] MARKS = { R.drawable.tca, R.drawable.tda, R.drawable.tha, R.drawable.tsa };

	/** Tenths of a second; GameActivity's timer counts it. */
	int timer_count;
	int music;
	final Position pos = new Position();
	final SoundManager sm;
	final List<List<Integer>> piles = new ArrayList<List<Integer>>();
	/**
	 * Indexed by card number, not by place; true means face up.
	 */
	final boolean[] up = new boolean[52];
	/** Each move as {from, to, count, 1 if it turned up the card left on top of from}. */
	final List<int[]> history = new ArrayList<int[]>();
	private final int width, height;
	private final float scale;
	private final Handler handler;
	private final Drawable[] faces = new Drawable[52], marks = new Drawable[4];
	private final Drawable back;
	private int dragFrom = -1, dragCount;
	private float touchX, touchY, grabX, grabY;

	public GameView(Context context, int width, int height, int music, int layout_position, Handler handler) {
		super(context);
		this.width = width;
		this.height = height;
		this.music = music;
		this.handler = handler;
		// Touches are divided by this and drawing is multiplied by it, e.g. a 1080-wide view gives
		// 2.25.
		scale = width / 480f;
		pos.setPotition(layout_position);
		sm = new SoundManager(context);
		for (int c = 0; c < 52; c++) {
			faces[c] = getResources().getDrawable(FACES[c]);
		}
		for (int s = 0; s < 4; s++) {
			marks[s] = getResources().getDrawable(MARKS[s]);
		}
		back = getResources().getDrawable(R.drawable.backimg);

		List<Integer> deck = new ArrayList<Integer>();
		for (int c = 0; c < 52; c++) {
			deck.add(c);
		}
		Collections.shuffle(deck);
		for (int k = 0; k < 13; k++) {
			piles.add(new ArrayList<Integer>());
		}
		for (int i = 0; i < 7; i++) {
			List<Integer> column = piles.get(COLUMN + i);
			for (int j = 0; j <= i; j++) {
				column.add(deck.remove(0));
			}
			// Column i holds i + 1 cards, so index i is its top card. That deals 28 cards, and the
			// 24 left form the stock.
			up[column.get(i)] = true;
		}
		piles.get(STOCK).addAll(deck);
	}

	void setMusic(int music) {
		this.music = music;
	}

	private void sound(int res) {
		if (music == 1) {
			sm.play(res);
		}
	}

	/** The stock lies in the 63-wide slot on p's far side, 10 from it. */
	int left(int pile) {
		switch (pile) {
		case STOCK:
			// 73 is a card's 63 plus the gap of 10.
			return pos.position_p_left < pos.position_a_left ? pos.position_p_left - 73 : pos.position_p_right + 10;
		case P:
			return pos.position_p_left;
		case A:
			return pos.position_a_left;
		case A + 1:
			return pos.position_b_left;
		case A + 2:
			return pos.position_c_left;
		case A + 3:
			return pos.position_d_left;
		}
		// Column 12 starts at 5 + 6 * 68 = 413 and ends at 476, inside the 480 frame.
		return 5 + (pile - COLUMN) * 68;
	}

	int top(int pile, int index) {
		return pile < COLUMN ? pos.position_top : COLUMN_TOP + index * FAN;
	}

	/** The top row's piles span its height; each column's area reaches down to the bottom. */
	private int pileAt(float x, float y) {
		for (int k = 0; k < 13; k++) {
			if (x >= left(k) && x <= left(k) + CARD_W && (k < COLUMN
					? y >= pos.position_top && y <= pos.position_bottom : y > pos.position_bottom)) {
				return k;
			}
		}
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Updated on every action, ACTION_MOVE too, so onDraw moves the dragged cards with the
		// finger.
		touchX = event.getX() / scale;
		touchY = event.getY() / scale;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int k = pileAt(touchX, touchY);
			if (k == STOCK) {
				turnStock();
			} else if (k > STOCK) {
				List<Integer> pile = piles.get(k);
				int j = k < COLUMN ? pile.size() - 1
						: Math.min(pile.size() - 1, Math.max(0, (int) (touchY - COLUMN_TOP) / FAN));
				// A face-down card cannot be grabbed, nor can a run that starts at one.
				if (j >= 0 && up[pile.get(j)]) {
					dragFrom = k;
					dragCount = pile.size() - j;
					// Keeps the grabbed point under the finger while dragging.
					grabX = touchX - left(k);
					grabY = touchY - top(k, j);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragFrom >= 0) {
				// A drop outside every pile gives -1, which fits refuses.
				drop(pileAt(touchX, touchY));
				dragFrom = -1;
			}
			break;
		}
		invalidate();
		return true;
	}

	/** Turns the stock's top card onto p, or with the stock empty turns p back into it. */
	private void turnStock() {
		List<Integer> p = piles.get(P);
		if (!piles.get(STOCK).isEmpty()) {
			move(STOCK, P, 1);
			sound(R.raw.new_card);
		} else if (!p.isEmpty()) {
			// Recorded as one move. Each card leaves from p's top, so the stock comes back in its
			// first order.
			move(P, STOCK, p.size());
		}
	}

	private void drop(int to) {
		List<Integer> from = piles.get(dragFrom);
		// Only the lowest card of the dragged run is checked against the target.
		if (to != dragFrom && fits(from.get(from.size() - dragCount), dragCount, to)) {
			move(dragFrom, to, dragCount);
			sound(R.raw.card_ok);
			int done = 0;
			for (int s = 0; s < 4; s++) {
				done += piles.get(A + s).size();
			}
			if (done == 52) {
				handler.sendEmptyMessage(GameActivity.MSG_WIN);
			}
		} else {
			sound(R.raw.card_ng);
		}
	}

	/** A column takes a card one rank lower and of the other colour, or a king when empty; a foundation its suit's next rank alone. */
	boolean fits(int card, int count, int to) {
		if (to >= COLUMN) {
			List<Integer> pile = piles.get(to);
			if (pile.isEmpty()) {
				return card % 13 == 12;
			}
			int last = pile.get(pile.size() - 1);
			return last % 13 == card % 13 + 1 && red(last) != red(card);
		}
		// A single card of the foundation's suit, whose rank index equals the pile's size. An
		// empty foundation takes the ace, and one holding two cards takes the three. Stock, p and
		// -1 never take a drop.
		return to >= A && count == 1 && card / 13 == to - A && card % 13 == piles.get(to).size();
	}

	static boolean red(int card) {
		return card / 13 == 1 || card / 13 == 2;
	}

	/** Moves the top count cards, turns up a face-down card that it leaves on top of a column, and records the move. */
	private void move(int from, int to, int count) {
		shift(from, to, count);
		List<Integer> rest = piles.get(from);
		// Only a column can leave a face-down card on top; cards that shift puts on the stock are
		// already face down.
		int flip = from >= COLUMN && !rest.isEmpty() && !up[rest.get(rest.size() - 1)] ? 1 : 0;
		if (flip == 1) {
			up[rest.get(rest.size() - 1)] = true;
		}
		history.add(new int[] { from, to, count, flip });
	}

	/**
	 * Moves the top count cards together, or one at a time to or from the stock, which reverses
	 * their order. Cards on the stock lie face down, all others face up.
	 */
	private void shift(int from, int to, int count) {
		List<Integer> source = piles.get(from);
		int at = source.size() - count;
		for (int i = 0; i < count; i++) {
			// Removing at the same index keeps the run's order, because later cards slide down
			// into it. Moves to or from the stock take the top card each time instead, which
			// reverses the run.
			int card = source.remove(from == STOCK || to == STOCK ? source.size() - 1 : at);
			up[card] = to != STOCK;
			piles.get(to).add(card);
		}
	}

	/** Takes back the last stock turn or move, and the flip that it caused. */
	void undos() {
		if (history.isEmpty()) {
			return;
		}
		int[] m = history.remove(history.size() - 1);
		List<Integer> from = piles.get(m[0]);
		if (m[3] == 1) {
			// Must come before the shift back, while the flipped card is still on top of from.
			up[from.get(from.size() - 1)] = false;
		}
		// Shifting the other way also restores a stock move, because its order is reversed twice.
		shift(m[1], m[0], m[2]);
		sound(R.raw.button9);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFF1B6B3A);
		canvas.scale(scale, scale);
		for (int k = 0; k < 13; k++) {
			List<Integer> pile = piles.get(k);
			// The dragged run is left out here and drawn last, over every pile, at the finger.
			int end = pile.size() - (k == dragFrom ? dragCount : 0);
			if (k >= A && k < COLUMN && end == 0) {
				draw(canvas, marks[k - A], left(k), pos.position_top);
			}
			// The stock, p and the foundations show only their top card; columns show every card
			// fanned.
			for (int j = k < COLUMN ? Math.max(0, end - 1) : 0; j < end; j++) {
				draw(canvas, pile.get(j), left(k), top(k, j));
			}
		}
		for (int i = 0; dragFrom >= 0 && i < dragCount; i++) {
			List<Integer> pile = piles.get(dragFrom);
			draw(canvas, pile.get(pile.size() - dragCount + i), touchX - grabX, touchY - grabY + i * FAN);
		}
	}

	private void draw(Canvas canvas, int card, float x, float y) {
		draw(canvas, up[card] ? faces[card] : back, x, y);
	}

	private void draw(Canvas canvas, Drawable image, float x, float y) {
		image.setBounds((int) x, (int) y, (int) x + CARD_W, (int) y + CARD_H);
		image.draw(canvas);
	}
}
