/*
 * Plays the looping background music and three short effects, all taken from MyGame's
 * mAssetManager in the constructor, so that manager must already have finished loading these
 * paths. Effects play only while mGame.mGameOption.getSound() returns true, checked at each play.
 * The music methods do not consult that option.
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class MyAudioManager {
	//------------------------------------------------------------
	MyGame mGame;
	Music music;
	Sound touch, win, over;
	public MyAudioManager(MyGame mGame) {
		this.mGame = mGame;
		music = mGame.mAssetManager.getMusic(MyAssetManager.ps_background);
		music.setLooping(true);
		win = mGame.mAssetManager.getSound(MyAssetManager.ps_win);
		over = mGame.mAssetManager.getSound(MyAssetManager.ps_smash);
		touch = mGame.mAssetManager.getSound(MyAssetManager.ps_touch);
	}
	public void playBackgroundMusic(){
		// Guarded so that calling it while the track is already playing does nothing.
		if (music!=null && !music.isPlaying()) {
			music.play();
		}
	}
	
	public void pauseBackgroundMusic(){
		if (music!=null && music.isPlaying()) {
			music.pause();
		}
	}
	
	public void stopBackgroundMusic(){
		// Unlike pause, stop rewinds, so the next play starts from the beginning.
		if(music!=null){
			music.stop();
		}
	}
	
	public void playTouchSound(){
		// The option is read on every play, so toggling sound takes effect on the next effect.
		if(touch!=null && mGame.mGameOption.getSound()){
			touch.play();
		}
	}
	
	public void playWinSound(){
		if(win!=null && mGame.mGameOption.getSound()){
			win.play();
		}
	}
	
	public void playOverSound(){
		if(over!=null && mGame.mGameOption.getSound()){
			over.play();
		}
	}
	
	//------------------------------------------------------------
	public void dispose() {
		// Each field is nulled so that later play and pause calls skip past their null checks.
		if(music!=null){
			music.dispose();
			music = null;
		}
		
		if(touch!=null){
			touch.dispose();
			touch = null;
		}
		
		if(win!=null){
			win.dispose();
			win = null;
		}
		
		if(over!=null){
			over.dispose();
			over = null;
		}
	}
}
