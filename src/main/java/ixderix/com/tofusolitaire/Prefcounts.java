/*
 * Keeps the sound setting, layout choice and best time in the private preferences file
 * toufu_solitaire, loading them into fields when constructed. Each setter updates its field and
 * writes with a synchronous commit.
 */
package ixderix.com.tofusolitaire;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Prefcounts extends Activity {
	SharedPreferences pref;
	private Context c;
	SharedPreferences.Editor editor;

	public Prefcounts(Context context) {
		pref = context.getSharedPreferences("toufu_solitaire", Context.MODE_PRIVATE);
		c = context;
		se = pref.getBoolean("se", true);
		layout_position = pref.getInt("layout_position", 1);
		// The best time defaults to 60000, so any first finished game below that count becomes the
		// record.
		hi_score = pref.getInt("hiscore", 60000);

	}
	

	public boolean se;
	int layout_position;
	int hi_score;

	void putkey(String key, int value) {
		editor = pref.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	void putboo(String key, boolean value) {
		editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	void putString(String key, String value) {
		editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	void setSE(boolean b) {
		se = b;
		editor = pref.edit();
		editor.putBoolean("se", se);
		editor.commit();
	}

	int getItem(String string) {
		return pref.getInt(string, 0);
	}

	public void setPosition(int position) {
		layout_position=position;
		editor = pref.edit();
		editor.putInt("layout_position", layout_position);
		editor.commit();
	}

	/**
	 * The saved count is read back only through getTime; hi_score is left alone.
	 */
	public void setTime(int count) {
		editor = pref.edit();
		editor.putInt("time", count);
		editor.commit();
		
	}

	public int getTime() {
		return pref.getInt("time", 0);
		
	}
	
	/**
	 * Lower times win: the stored best, not the field, is compared, and only a strictly smaller
	 * count replaces it; hi_score then follows.
	 */
	public void checkTime(int mt) {
		int x = pref.getInt("hiscore", 60000);
		if (x>mt) {
			hi_score = mt;
			editor = pref.edit();
			editor.putInt("hiscore", mt);
			editor.commit();
		}
	}


}
