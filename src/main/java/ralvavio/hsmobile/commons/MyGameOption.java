package ralvavio.hsmobile.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The level being played and the chosen child, with the best level and the sound option kept in
 * the preferences.
 */
public class MyGameOption {
	public int level = 1;
	public boolean isboy = true;
	Preferences preferences = Gdx.app.getPreferences("babycardriver");

	public int getBestLevel() {
		return preferences.getInteger("bestlevel", 0);
	}

	// A lower level never replaces the best one.
	public void setBestLevel(int bestLevel) {
		if (bestLevel > getBestLevel())
			preferences.putInteger("bestlevel", bestLevel).flush();
	}

	public boolean getSound() {
		return preferences.getBoolean("sound", true);
	}

	public void setSound(boolean sound) {
		preferences.putBoolean("sound", sound).flush();
	}
}
