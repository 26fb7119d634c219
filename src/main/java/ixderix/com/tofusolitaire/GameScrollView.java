/*
 * A ScrollView that never intercepts touch events, so every touch reaches its child, the game
 * board, instead of being taken as a scroll.
 */
package ixderix.com.tofusolitaire;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class GameScrollView extends ScrollView {

	public GameScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GameScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

}
