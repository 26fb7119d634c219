package ixderix.com.tofusolitaire;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Loads the game's four raw sounds into a SoundPool and plays them by their resource ids.
 */
public class SoundManager {

	/**
	 * At most four sounds play at once.
	 */
	SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private SparseIntArray ids = new SparseIntArray();

	public SoundManager(Context context) {
		for (int res : new int[] { R.raw.button9, R.raw.card_ng, R.raw.card_ok, R.raw.new_card }) {
			ids.put(res, pool.load(context, res, 1));
		}
	}

	void play(int res) {
		// Full volume on both sides, lowest priority, no loop, normal rate.
		pool.play(ids.get(res), 1, 1, 0, 0, 1);
	}
}
