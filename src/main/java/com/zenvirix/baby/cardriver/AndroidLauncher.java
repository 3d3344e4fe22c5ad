/*
 * Android entry activity that sizes the libGDX game from the display, reads the saved premium
 * flag, creates the ad manager and the Leaderboard bridge used by the game, and then builds the
 * screen. loadData runs before the ad manager is created so that isPremium starts from stored
 * preferences. The game view is added to rl_game first and InitAD runs after it, so the ads are
 * stacked above the game. The activity's pause, resume and destroy calls are passed on to the ad
 * manager.
 */
package com.zenvirix.baby.cardriver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import ralvavio.hsmobile.commons.Leaderboard;
import ralvavio.hsmobile.commons.LoadImageListenner;
import ralvavio.hsmobile.commons.MyOSType;

public class AndroidLauncher extends AndroidApplication {
	
	static final int RC_REQUEST = 10001;
	/**
	 * Also used as the preferences key for the stored premium flag.
	 */
	static final String SKU_PREMIUM = "removeads";
	static final String TAG = "BabyDrivingCar";
	private ADSManagerAndroid adsManagerAndroid;
	Leaderboard leaderboard;
	boolean mIsPremium = false;
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
     
		//Graphics
        Boolean isPortrait = false;
        Boolean isTest = true;
		// Display metrics replace these values. Null metrics give 0 by 0, and an exception while
		// reading them gives 960 by 640 in landscape.
		double width = 640, height = 960;
		DisplayMetrics metrics = null;
		try {
			metrics = getResources().getDisplayMetrics();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (metrics != null)
			{
				width = metrics.widthPixels;
				height = metrics.heightPixels;
			}
			else
			{
				width = 0;
				height = 0;
			}
			} catch (Exception e) {
				if(!isPortrait)
				{
					width = 960;
					height = 640;	
				}}
	     float width_scale, height_scale;
		 float width_game, height_game;
		 double standard_size = 123;
		 double w, h, padding_left = 0, padding_top = 0,padding_right=0,padding_bottom;
		 
		 // The game is 640 units on one side, the other side follows the screen's aspect ratio
		 if(isPortrait)
	        {
	        	// The sides are swapped so width is the longer one; w becomes the short side and h
	        	// the long side.
	        	if (width <= height){
	        		double temp = width;
	        		width = height;
	        		height = temp;
	        	}
	        	width_game = 640;
	        	height_game = (int) (640 * width / height);
	        	width_scale = 1;
	        	height_scale = height_game / 960f;
	        	w = height;
        		h = width;
	        }else{
	        	// Example: 1080 by 1920 metrics swap to 1920 by 1080, so width_game is 1137,
	        	// width_scale is about 1.184, and w=1920, h=1080.
	        	if (width < height)
	        	{
	        		double temp = width;
	        		width = height;
	        		height = temp;
	        	}
	        	width_game = (int) (640 * width / height);
	        	height_game = 640;
	        	width_scale = width_game / 960f;
	        	height_scale = 1;
	        	w = width;
	        	h = height;
	        }
    	// The smaller of the two scales; 1 in the example above.
    	float ratio = 1;
		if (width_scale <  height_scale)
			ratio = width_scale;
		else
			ratio = height_scale;
       
		loadData();
		
		String ID_Banner = getString(R.string.admob_banner_id);
		String ID_Interstitial = getString(R.string.admob_interstitial_id);
		
		adsManagerAndroid = new ADSManagerAndroid(isPortrait, isTest, ID_Interstitial, true,
				ID_Banner,
			 ADSManagerAndroid.BannerType.Medium,false,
			  w, h, padding_left, padding_right,
			  padding_bottom = ratio * standard_size * (h / height_game),
			  padding_top,
			   this);
		adsManagerAndroid.isPremium = mIsPremium;
		// The game calls this bridge. Only the ad calls and F_Purchase do any work; the other
		// methods are empty or return fixed values.
		leaderboard = new Leaderboard() {
			
			@Override
			public void F_UnlockAchievement(int ID) {
			}
			
			@Override
			public void F_ShowToast(String Mess) {
			}
			
			@Override
			public void F_ShowLeaderBoard() {
			}
			
			@Override
			public String F_GetDeviceID() {
				return "";
			}
			
			@Override
			public void F_SubmitScore(int score) {
			}
			@Override
			public void F_SignInGooglePlayServices() {
			}

			@Override
			public void F_SetAlignADS(Boolean isLeft) {
			}
			
			@Override
			public Boolean isPurchased() {
				// Returns true whatever mIsPremium holds.
				return true;
			}
			
			@Override
			public void F_Purchase() {
				
					showpurchase();
			}
			
			@Override
			public void F_ShowADS(ADSType adsType) {
				if (adsType == ADSType.Banner)
				{
					adsManagerAndroid.showBanner();
				}
				if (adsType == ADSType.Interstitial)
				{
					adsManagerAndroid.showInterstitial();
				}
				
			}
			
			@Override
			public void F_HideADS(ADSType adsType) {
				// A null type is ignored, and only Banner has anything to hide.
				if (adsType != null)
            		if (adsType == ADSType.Banner)
            		{
            			adsManagerAndroid.hideBanner();
            		}
            		
			}
			
			@Override
			public void F_OpenMoreAppStore(String packageApp) {
				try{
		            // An empty package opens the publisher search and any other value opens that
		            // app's page. The market URI is tried first, and an http store URL is used
		            // when no activity handles it.
		            if (packageApp.equals(""))
		            {
		                try {		                	
		                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+ "SamplePublisher")));
		                } catch (ActivityNotFoundException anfe) {
		                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id="+ "SamplePublisher")));
		                }		            	
		            }
		            else
		            {
		                try {		                	
		                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageApp)));
		                } catch (ActivityNotFoundException anfe) {
		                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ packageApp))
		                    );
		                }		            	
		            }	
	        	}
	        	catch(Exception e){

	        	}
			}
			
			@Override
			public void getImageFromUrlForGWT(String Url, LoadImageListenner listener) {
				
			}
			
		};
		MyGdxGame myGdxGame = new MyGdxGame(MyOSType.ANDROID, width_game,
				height_game, width_scale, height_scale,leaderboard);
		
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		
		RelativeLayout rl_game = new RelativeLayout(this);
		// Added before InitAD so the ad views end up on top of the game view.
		rl_game.addView(initializeForView(myGdxGame,cfg));
		setContentView(rl_game);
		
		  //Keep device on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Runs after setContentView, with rl_game as the parent for the banner.
		adsManagerAndroid.InitAD(rl_game);
		adsManagerAndroid.InitInterstitial();
	}
	   /** Updates the ads to reflect the premium state. */
    public void updateUi() {
    	adsManagerAndroid.isPremium = mIsPremium;
        // A false flag does not show the banner again; only the premium case hides it.
        if (mIsPremium) {
        	if (adsManagerAndroid != null) {
        	    adsManagerAndroid.hideBanner();
        	}
        }

    }
    void alert(String message) {
              
        }
    void complain(String message) {
        // Logs under TAG; alert is empty, so the message is only logged.
        Log.e(TAG, "**** Error: " + message);
        alert("Error: " + message);
    }

    void saveData() {
    	// Uses the activity's private preferences, with commit writing synchronously.
    	SharedPreferences.Editor spe = getPreferences(MODE_PRIVATE).edit();
        spe.putBoolean(SKU_PREMIUM, mIsPremium);
        spe.commit();
    }

    void loadData() {
    	SharedPreferences sp = getPreferences(MODE_PRIVATE);
        mIsPremium = sp.getBoolean(SKU_PREMIUM, false);
    }
    
    @Override
    protected void onPause() {
    	// Ads are paused before super.onPause, resumed after super.onResume and destroyed before
    	// super.onDestroy.
    	if (adsManagerAndroid != null)
    		adsManagerAndroid.onPause();
    	super.onPause();
    	
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	if (adsManagerAndroid != null)
    		adsManagerAndroid.onResume();
    	
    }
    @Override
    protected void onDestroy() {
    	if (adsManagerAndroid != null)
    		adsManagerAndroid.onDestroy();
    	
    	super.onDestroy();
    	
    }
    
    void setWaitScreen(boolean b) {
    }
    
    
    public void showpurchase()
    {  
    }
}
