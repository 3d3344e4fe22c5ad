/*
 * Wraps a libGDX AssetManager that queues the game's icon atlas, bitmap fonts, background music
 * and sound effects, and keeps a separate path-keyed cache of textures built directly from
 * internal files. Callers queue with F_Load, and with F_LoadTexture for extra textures, then call
 * F_Update until it returns true. Only then may the get methods read those assets, because
 * AssetManager.get throws for an asset that is not loaded. The texture, atlas and font getters
 * switch filtering to Linear before returning. F_Dispose releases both the manager and the cache
 * and nulls both fields, so it has to be the last call.
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

public class MyAssetManager {
	/**
	 * Owns every asset queued through this class. F_Dispose sets it to null, which is why F_Update
	 * and F_LoadTexture test it before use.
	 */
	AssetManager am;
	/**
	 * Holds the textures made by getTextureOrLoad, keyed by path. They live outside am, so
	 * F_Dispose has to free them separately.
	 */
	public HashMap<String, Texture> hmTempTexture;
	MyGame mGame;
	public MyAssetManager(MyGame mAndroid) {
		this.mGame = mAndroid;
		
		hmTempTexture = new HashMap<String, Texture>();
		
		am = new AssetManager();
	}
	
	//------------------------------------------------------------
	public Boolean isLoaded = false;
	//------------------------------------------------------------
	public static String ps_smash = "sounds/smash.mp3";
	/**
	 * These paths are relative to the internal assets folder and also serve as the keys for
	 * am.get, so the load and the read must use the same string.
	 */
	public static String ps_background = "sounds/bg.mp3";
	public static String ps_win = "sounds/goodieSound.mp3";
	public static String ps_touch = "sounds/touch.mp3";

	//------------------------------------------------------------
	public static String pi_dialog_bg1 = "images/bg1.png";
	/**
	 * F_Load does not queue these image paths, so they must be queued with F_LoadTexture before
	 * getTexture is used, or fetched with getTextureOrLoad.
	 */
	public static String pi_dialog_title_bg1 = "images/dialog_title_bg1.png";
	public static String pi_moreappbg = "images/levelbg.jpg";
	public static String pi_progressbg = "images/progressbg.png";
	public static String pi_progressnode = "images/progressnode.png";
	
	public static String pi_dialog_border1 = "images/border1.png";
	public static String pi_dialog_border2 = "images/border2.png";
	
	//------------------------------------------------------------
	public String path_icon = "images/babycardrivericons.atlas";
	//------------------------------------------------------------
	char nhay = '"';
	public String strCharter = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890" + nhay
			+ "!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*\u007f\u00c3\u201a\u00e2\u20ac\u0161\u00c3\u201a\u00c6\u2019\u00c3\u201a\u00e2\u20ac\u017e\u00c3\u201a\u00e2\u20ac\u00a6\u00c3\u201a\u00e2\u20ac\u00a0\u00c3\u201a\u00e2\u20ac\u00a1\u00c3\u201a\u00cb\u2020\u00c3\u201a\u00e2\u20ac\u00b0\u00c3\u201a\u00ef\u00bf\u00bd\u00c3\u201a\u00e2\u20ac\u00b9\u00c3\u201a\u00c5\u2019\u00c3\u201a\u00ef\u00bf\u00bd\u00c3\u201a\u00ef\u00bf\u00bd\u00c3\u201a\u00ef\u00bf\u00bd\u00c3\u201a\u00ef\u00bf\u00bd\u00c3\u201a\u00e2\u20ac\u02dc\u00c3\u201a\u00e2\u20ac\u2122\u00c3\u201a\u00e2\u20ac\u0153\u00c3\u201a\u00e2\u20ac\ufffd\u00c3\u201a\u00e2\u20ac\u00a2\u00c3\u201a\u00e2\u20ac\u201c\u00c3\u201a\u00e2\u20ac\u201d\u00c3\u201a\u00cb\u0153\u00c3\u201a\u00e2\u201e\u00a2\u00c3\u201a\u00ef\u00bf\u00bd\u00c3\u201a\u00e2\u20ac\u00ba\u00c3\u201a\u00c5\u201c\u00c3\u201a\u00ef\u00bf\u00bd\u00c3\u201a\u00c2\u00a0\u00c3\u201a\u00c2\u00a1\u00c3\u201a\u00c2\u00a2\u00c3\u201a\u00c2\u00a3\u00c3\u201a\u00c2\u00a4\u00c3\u201a\u00c2\u00a5\u00c3\u201a\u00c2\u00a6\u00c3\u201a\u00c2\u00a7\u00c3\u201a\u00c2\u00a8\u00c3\u201a\u00c2\u00a9\u00c3\u201a\u00c2\u00aa\u00c3\u201a\u00c2\u00ab\u00c3\u201a\u00c2\u00ac\u00c3\u201a\u00c2\u00ad\u00c3\u201a\u00c2\u00ae\u00c3\u201a\u00c2\u00af\u00c3\u201a\u00c2\u00b0\u00c3\u201a\u00c2\u00b1\u00c3\u201a\u00c2\u00b2\u00c3\u201a\u00c2\u00b3\u00c3\u201a\u00c2\u00b4\u00c3\u201a\u00c2\u00b5\u00c3\u201a\u00c2\u00b6\u00c3\u201a\u00c2\u00b7\u00c3\u201a\u00c2\u00b8\u00c3\u201a\u00c2\u00b9\u00c3\u201a\u00c2\u00ba\u00c3\u201a\u00c2\u00bb\u00c3\u201a\u00c2\u00bc\u00c3\u201a\u00c2\u00bd\u00c3\u201a\u00c2\u00be\u00c3\u201a\u00c2\u00bf\u00c4\u201a\u00e2\u201a\u00ac\u00c4\u201a\u00ef\u00bf\u00bd\u00c3\u00a1\u00c2\u00ba\u00c2\u00a0\u00c3\u00a1\u00c2\u00ba\u00c2\u00a2\u00c4\u201a\u00c6\u2019\u00c3\u201e\u00e2\u20ac\u0161\u00c3\u00a1\u00c2\u00ba\u00c2\u00b0\u00c3\u00a1\u00c2\u00ba\u00c2\u00ae\u00c3\u00a1\u00c2\u00ba\u00c2\u00b2\u00c3\u00a1\u00c2\u00ba\u00c2\u00b4\u00c3\u00a1\u00c2\u00ba\u00c2\u00b6\u00c4\u201a\u00e2\u20ac\u0161\u00c3\u00a1\u00c2\u00ba\u00c2\u00a6\u00c3\u00a1\u00c2\u00ba\u00c2\u00a4\u00c3\u00a1\u00c2\u00ba\u00c2\u00a8\u00c3\u00a1\u00c2\u00ba\u00c2\u00aa\u00c3\u00a1\u00c2\u00ba\u00c2\u00ac\u00c4\u201a\u00e2\u20ac\u00a0\u00c4\u201a\u00e2\u20ac\u00a1\u00c4\u201a\u00cb\u2020\u00c4\u201a\u00e2\u20ac\u00b0\u00c3\u00a1\u00c2\u00ba\u00c2\u00ba\u00c3\u00a1\u00c2\u00ba\u00c2\u00b8\u00c3\u00a1\u00c2\u00ba\u00c2\u00bc\u00c4\u201a\u00ef\u00bf\u00bd\u00c3\u00a1\u00c2\u00bb\u00e2\u201a\u00ac\u00c3\u00a1\u00c2\u00ba\u00c2\u00be\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u0161\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u017e\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u00a0\u00c4\u201a\u00c5\u2019\u00c4\u201a\u00ef\u00bf\u00bd\u00c3\u00a1\u00c2\u00bb\u00cb\u2020\u00c3\u201e\u00c2\u00a8\u00c3\u00a1\u00c2\u00bb\u00ef\u00bf\u00bd\u00c3\u201e\u00ef\u00bf\u00bd\u00c4\u201a\u00e2\u20ac\u02dc\u00c4\u201a\u00e2\u20ac\u2122\u00c4\u201a\u00e2\u20ac\u0153\u00c3\u00a1\u00c2\u00bb\u00ef\u00bf\u00bd\u00c4\u201a\u00e2\u20ac\u00a2\u00c3\u00a1\u00c2\u00bb\u00c5\u2019\u00c4\u201a\u00e2\u20ac\ufffd\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u2122\u00c3\u00a1\u00c2\u00bb\u00ef\u00bf\u00bd\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\ufffd\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u201c\u00c3\u00a1\u00c2\u00bb\u00cb\u0153\u00c3\u2020\u00c2\u00a0\u00c3\u00a1\u00c2\u00bb\u00c5\u201c\u00c3\u00a1\u00c2\u00bb\u00ef\u00bf\u00bd\u00c3\u00a1\u00c2\u00bb\u00ef\u00bf\u00bd\u00c3\u00a1\u00c2\u00bb\u00c2\u00a0\u00c3\u00a1\u00c2\u00bb\u00c2\u00a2\u00c4\u201a\u00e2\u20ac\u201d\u00c4\u201a\u00cb\u0153\u00c4\u201a\u00e2\u201e\u00a2\u00c4\u201a\u00ef\u00bf\u00bd\u00c3\u00a1\u00c2\u00bb\u00c2\u00a6\u00c3\u2026\u00c2\u00a8\u00c3\u00a1\u00c2\u00bb\u00c2\u00a4\u00c3\u2020\u00c2\u00af\u00c3\u00a1\u00c2\u00bb\u00c2\u00aa\u00c3\u00a1\u00c2\u00bb\u00c2\u00a8\u00c3\u00a1\u00c2\u00bb\u00c2\u00ac\u00c3\u00a1\u00c2\u00bb\u00c2\u00ae\u00c3\u00a1\u00c2\u00bb\u00c2\u00b0\u00c3\u00a1\u00c2\u00bb\u00c2\u00b2\u00c4\u201a\u00ef\u00bf\u00bd\u00c3\u00a1\u00c2\u00bb\u00c2\u00b6\u00c3\u00a1\u00c2\u00bb\u00c2\u00b8\u00c3\u00a1\u00c2\u00bb\u00c2\u00b4\u00c4\u201a\u00ef\u00bf\u00bd\u00c4\u201a\u00c5\u00b8\u00c4\u201a\u00c2\u00a0\u00c4\u201a\u00c2\u00a1\u00c3\u00a1\u00c2\u00ba\u00c2\u00a1\u00c3\u00a1\u00c2\u00ba\u00c2\u00a3\u00c4\u201a\u00c2\u00a3\u00c3\u201e\u00c6\u2019\u00c3\u00a1\u00c2\u00ba\u00c2\u00b1\u00c3\u00a1\u00c2\u00ba\u00c2\u00af\u00c3\u00a1\u00c2\u00ba\u00c2\u00b3\u00c3\u00a1\u00c2\u00ba\u00c2\u00b5\u00c3\u00a1\u00c2\u00ba\u00c2\u00b7\u00c4\u201a\u00c2\u00a2\u00c3\u00a1\u00c2\u00ba\u00c2\u00a7\u00c3\u00a1\u00c2\u00ba\u00c2\u00a5\u00c3\u00a1\u00c2\u00ba\u00c2\u00a9\u00c3\u00a1\u00c2\u00ba\u00c2\u00ab\u00c3\u00a1\u00c2\u00ba\u00c2\u00ad\u00c4\u201a\u00c2\u00a6\u00c4\u201a\u00c2\u00a7\u00c4\u201a\u00c2\u00a8\u00c4\u201a\u00c2\u00a9\u00c3\u00a1\u00c2\u00ba\u00c2\u00bb\u00c3\u00a1\u00c2\u00ba\u00c2\u00bd\u00c3\u00a1\u00c2\u00ba\u00c2\u00b9\u00c4\u201a\u00c2\u00aa\u00c3\u00a1\u00c2\u00bb\u00ef\u00bf\u00bd\u00c3\u00a1\u00c2\u00ba\u00c2\u00bf\u00c3\u00a1\u00c2\u00bb\u00c6\u2019\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u00a6\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u00a1\u00c4\u201a\u00c2\u00ac\u00c4\u201a\u00c2\u00ad\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u00b0\u00c3\u201e\u00c2\u00a9\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u00b9\u00c3\u201e\u00e2\u20ac\u02dc\u00c4\u201a\u00c2\u00b1\u00c4\u201a\u00c2\u00b2\u00c4\u201a\u00c2\u00b3\u00c3\u00a1\u00c2\u00bb\u00ef\u00bf\u00bd\u00c4\u201a\u00c2\u00b5\u00c3\u00a1\u00c2\u00bb\u00ef\u00bf\u00bd\u00c4\u201a\u00c2\u00b4\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u0153\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u02dc\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u00a2\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u201d\u00c3\u00a1\u00c2\u00bb\u00e2\u201e\u00a2\u00c3\u2020\u00c2\u00a1\u00c3\u00a1\u00c2\u00bb\u00ef\u00bf\u00bd\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u00ba\u00c3\u00a1\u00c2\u00bb\u00c5\u00b8\u00c3\u00a1\u00c2\u00bb\u00c2\u00a1\u00c3\u00a1\u00c2\u00bb\u00c2\u00a3\u00c4\u201a\u00c2\u00b7\u00c4\u201a\u00c2\u00b8\u00c4\u201a\u00c2\u00b9\u00c4\u201a\u00c2\u00ba\u00c3\u00a1\u00c2\u00bb\u00c2\u00a7\u00c3\u2026\u00c2\u00a9\u00c3\u00a1\u00c2\u00bb\u00c2\u00a5\u00c3\u2020\u00c2\u00b0\u00c3\u00a1\u00c2\u00bb\u00c2\u00ab\u00c3\u00a1\u00c2\u00bb\u00c2\u00a9\u00c3\u00a1\u00c2\u00bb\u00c2\u00ad\u00c3\u00a1\u00c2\u00bb\u00c2\u00af\u00c3\u00a1\u00c2\u00bb\u00c2\u00b1\u00c3\u00a1\u00c2\u00bb\u00c2\u00b3\u00c4\u201a\u00c2\u00bd\u00c3\u00a1\u00c2\u00bb\u00c2\u00b7\u00c3\u00a1\u00c2\u00bb\u00c2\u00b9\u00c3\u00a1\u00c2\u00bb\u00c2\u00b5\u00c4\u201a\u00c2\u00be\u00c4\u201a\u00c2\u00bf";
	//------------------------------------------------------------
	public static String  pf_goodchoice36 = "fonts/Number_GoodChoice36.fnt";
	/**
	 * The AssetManager's BitmapFont loader also loads the page images that each .fnt file
	 * references, which getBitmapFont later filters.
	 */
	public static String  pf_goodchoice72 = "fonts/Number_Calculate_GoodChoice72.fnt";
	public static String  pf_UVBanhMi40 = "fonts/UVBanhMi40.fnt";
	//------------------------------------------------------------
	public void F_Load(){
		//------------------------------------------------------------
		am.load(path_icon, TextureAtlas.class);
		//------------------------------------------------------------
		am.load(pf_goodchoice36, BitmapFont.class);
		am.load(pf_goodchoice72, BitmapFont.class);
		am.load(pf_UVBanhMi40, BitmapFont.class);
		//------------------------------------------------------------
		am.load(ps_background, Music.class);
		// Music streams from its file, while Sound is held fully in memory; the background track
		// is the one path loaded as Music.
		am.load(ps_smash, Sound.class);
		am.load(ps_win, Sound.class);
		am.load(ps_touch, Sound.class);
		// Reset after queueing, because the new items are not loaded until F_Update reports
		// completion.
		isLoaded = false;
	}
	//------------------------------------------------------------
	public void F_LoadTexture(String texturePath){
		if (am!=null) {
			// Only queues the texture; getTexture can read it once a later F_Update returns true.
			// Does nothing after F_Dispose has run.
			am.load(texturePath, Texture.class);
		}	
	}
	
	//------------------------------------------------------------
	public TextureAtlas getIcons(){
		// Needs the atlas queued by F_Load to have finished loading.
		return getTextureAtlas(path_icon);
	}

	
	//------------------------------------------------------------

	public Boolean F_Update() {
		if (am!=null) {
			// update() loads part of the queue and returns true only when the whole queue is done,
			// so the caller keeps polling until it does.
			isLoaded = am.update();
		}else{
			// After F_Dispose there is nothing left to wait for, so the manager reports loaded.
			isLoaded = true;
		}
		return isLoaded;
	}
	//------------------------------------------------------------
	public AssetManager getAssetManager() {
		return am;
	}

	//------------------------------------------------------------
	public TextureAtlas getTextureAtlas(String path) {
		// am.get throws if the path was never queued or is still loading, so this is only valid
		// once F_Update has returned true.
		TextureAtlas atlas = am.get(path, TextureAtlas.class);
		if (atlas!=null) {
			// An atlas can span several page textures. Each page gets Linear min and mag
			// filtering, so scaled sprites are smoothed instead of using libGDX's default Nearest
			// sampling. This runs on every call and simply reapplies the same setting.
			for (Texture texture : atlas.getTextures()) {
				if (texture!=null) {
					texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				}
			}
		}
		return atlas;
	}
	
	//------------------------------------------------------------
	public Texture getTexture(String path) {
		// Same loading precondition as the atlas getter; only textures queued through
		// F_LoadTexture are found here.
		Texture texture = am.get(path, Texture.class);
		if (texture!=null) {
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return texture;
	}
	//------------------------------------------------------------
	public Sound getSound(String path){
		// AssetManager returns the same instance to every caller for a path, so MyAudioManager and
		// any other holder share these Sound and Music objects.
		return am.get(path, Sound.class);
	}
	//------------------------------------------------------------
	public Music getMusic(String path){
		return am.get(path, Music.class);
	}
	//------------------------------------------------------------
	public BitmapFont getBitmapFont(String path){
		BitmapFont font = am.get(path, BitmapFont.class);
		if (font!=null) {
			// A font may have several page regions. The filter is set on each region's texture,
			// which repeats the work when regions share a texture.
			for (TextureRegion textureRegion : font.getRegions()) {
				if (textureRegion!=null) {
					textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				}
			}
		}
		
		return font;
	}
	//------------------------------------------------------------
	public BitmapFont LoadFont(String font, int fontsize) {
		return null;
	}
	//------------------------------------------------------------
	public void F_FreetypeFontLoad(String path, int fontsize, String characters){
	}
	
	//------------------------------------------------------------
	public Texture getTextureOrLoad(String path){
		Texture t = null;
		// A repeated path returns the cached Texture object, so callers share it and F_Dispose is
		// what frees it.
		if(hmTempTexture.containsKey(path)){
			t = hmTempTexture.get(path);
		}else{
			// Built synchronously from the internal file, outside am, so no F_Update polling is
			// needed, but the call blocks until the image is decoded. A missing file throws here,
			// and nothing is cached.
			t = new Texture(Gdx.files.internal(path));
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			hmTempTexture.put(path, t);
		}
		return t;
	}
	//------------------------------------------------------------
	public void F_Dispose() {
		if (am!=null) {
			// Disposing the AssetManager frees every asset it loaded, including the objects
			// already handed out by the getters.
			am.dispose();
			am = null;
		}
		
		if(hmTempTexture!=null && hmTempTexture.values()!=null && hmTempTexture.values().size()>0){
			for (Texture element : hmTempTexture.values()) {
				if(element!=null){
					element.dispose();
				}
			}
			// The cached textures are disposed and cleared, and the map itself is then nulled, so
			// getTextureOrLoad cannot be used after F_Dispose.
			hmTempTexture.clear();
		}
		hmTempTexture = null;
	}
}
