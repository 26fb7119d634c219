/*
 * Stand-in for the RankPark ranking service, which is not rebuilt here. It opens no screen and keeps
 * each score sent to it in memory, and logs it, so that what the game sent can be seen.
 */
package com.rankpark;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RankPark {

	/** Every score sent, oldest first. */
	public static final List<Integer> scores = new CopyOnWriteArrayList<Integer>();

	public static void startActivity(Context context) {
	}

	public static void sendScore(Context context, int score) {
		scores.add(score);
		Log.i("RankPark", "score " + score);
	}
}
