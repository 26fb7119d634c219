/*
 * Stand-in for the Bead exit-ad service, which is not rebuilt here. It shows no ad; showAd ends the
 * activity, the exit that an exit ad leads to, so that Back leaves the game.
 */
package jp.beyond.bead;

import android.app.Activity;

public class Bead {

	public enum ContentsOrientation {
		Auto
	}

	public static Bead createExitInstance(String appId, ContentsOrientation orientation) {
		return new Bead();
	}

	public void requestAd(Activity activity) {
	}

	public void showAd(Activity activity) {
		activity.finish();
	}

	public void endAd() {
	}
}
