/*
 * Shows Google Mobile Ads banners and interstitials over a libGDX AndroidApplication. The
 * constructor stores the layout and ad settings, sets child-directed, G-rated request settings for
 * the whole SDK and then starts the SDK. InitAD must run with the parent layout before showBanner
 * and hideBanner have views to change, and InitInterstitial must run before showInterstitial can
 * find a loaded ad. The banner_AcceptShow and isPremium flags are shared by the show and hide
 * calls and by the banner's load callback, so a banner that finishes loading later still follows
 * the last request. Every view change after setup is posted with runOnUiThread.
 */
package com.zenvirix.baby.cardriver;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public class ADSManagerAndroid {
	/**
	 * Top and Bottom get a smart banner pinned to that edge of the parent; Medium gets a medium
	 * rectangle centred inside its own padded container.
	 */
	public static enum BannerType { Top, Bottom, Medium };

	private  Boolean isPortrait = true;
	private  Boolean isTest = false;
	private String interstitial_ID = "";
	private String banner_ID = "";
	private BannerType bannerType = BannerType.Medium;
	/**
	 * The banner load callback reads this, so a banner that loads after hideBanner stays hidden.
	 */
	private Boolean banner_AcceptShow = false;
	/**
	 * Pixel values: w and h are the whole area, and the paddings are taken off it to size and
	 * offset the Medium container.
	 */
	private double padding_left = 0,padding_right = 0,padding_top=0,padding_bottom=0,w = 0,h=0;
	private Boolean interstitial_AcceptReload = true;

	AndroidApplication androidApplication;
	InterstitialAd mInterstitial;
	AdView mAdView;
	RelativeLayout rl_AdView, rl_parent;

	/**
	 * Time of the last interstitial shown, in milliseconds since the epoch; 0 means none has been
	 * shown yet.
	 */
	private long interstitial_TimeLastShow = 0;

	/**
	 * Set from outside; when true, showBanner and showInterstitial do nothing and a freshly loaded
	 * banner is hidden.
	 */
	public Boolean isPremium = false;

	public ADSManagerAndroid(Boolean p_isPortrait,
	 Boolean p_isTest,
	 String p_interstitial_ID,
	 Boolean p_interstitial_AcceptReload, 
	String p_banner_ID,
	 BannerType p_bannerType,
	 Boolean p_banner_AcceptShow,
	 double p_w, double p_h,
	 double p_padding_left,
	  double p_padding_right,
	   double p_padding_bottom,
	    double p_padding_top,
	      AndroidApplication p_androidApplication) {
		isPortrait = p_isPortrait;
		isTest = p_isTest;
		interstitial_ID = p_interstitial_ID;
		interstitial_AcceptReload = p_interstitial_AcceptReload;
		banner_ID = p_banner_ID;
		bannerType = p_bannerType;
		banner_AcceptShow = p_banner_AcceptShow;
		w = p_w;
		h = p_h;
		padding_left = p_padding_left;
		padding_right = p_padding_right;
		padding_bottom = p_padding_bottom;
		padding_top = p_padding_top;
		androidApplication = p_androidApplication;
		//Set tag for child
		MobileAds.setRequestConfiguration(
			    MobileAds.getRequestConfiguration()
			            .toBuilder()
			            .setTagForChildDirectedTreatment(
			                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
			             .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
			            .build());

		// The request configuration is set before this call and before any ad is loaded.
		MobileAds.initialize(androidApplication.getApplicationContext(),androidApplication.getApplicationContext().getString(R.string.admob_appid));
	}

	/**
	 * Adds views to p_rl_parent, so call it from the UI thread once the parent exists.
	 */
	public void InitAD(RelativeLayout p_rl_parent) {
		rl_parent = p_rl_parent;
		AdSize adSize = AdSize.SMART_BANNER;
		if (bannerType == BannerType.Medium) {
			adSize = AdSize.MEDIUM_RECTANGLE;
			rl_AdView = new RelativeLayout(androidApplication.getApplicationContext());
			// Each value is cut to an int before subtracting, so with w=960, h=640 and
			// padding_bottom=100.7 the container is 960 by 540.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w - (int) padding_left - (int) padding_right,
					(int) h - (int) padding_bottom - (int) padding_top);
			params.setMargins((int) padding_left,
					(int) padding_top, 
					(int) padding_right,
			 (int) padding_bottom);
			rl_AdView.setLayoutParams(params);
		}

		// Keep the previous handler so crashes from other threads still reach it.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		try {
			// Swallow crashes from the ad SDK's worker threads, pass everything else on
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable throwable) {
					// An exception on a thread named with this prefix is only logged, and the
					// process is not ended.
					if (thread.getName().startsWith("AdWorker")) {
						Log.w("ADMOB", "AdWorker thread thrown an exception.", throwable);
					}
					else {
						if (defaultHandler != null) {
							defaultHandler.uncaughtException(thread, throwable);
						}
						else {
							// With no earlier handler, the throwable is thrown again, wrapped.
							throw new RuntimeException("No default uncaught exception handler.", throwable);
						}
					}
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			mAdView = new AdView(androidApplication.getApplicationContext());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				mAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			mAdView.setAdUnitId(banner_ID);
			mAdView.setAdSize(adSize);
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					try {
						
						// The flags are checked again here because a load can finish after
						// hideBanner or after isPremium has changed.
						if(banner_AcceptShow && !isPremium){
							try {
								androidApplication.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											if (rl_AdView != null)
												rl_AdView.setVisibility(View.VISIBLE);
											if (mAdView != null){
												mAdView.setVisibility(View.VISIBLE);
												mAdView.bringToFront();
											}
										} catch (Exception e) {
										}
									}
								});
							} catch (Exception e) {
							}
							
						}else{
							try {
								androidApplication.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											if (mAdView != null)
												mAdView.setVisibility(View.GONE);
											if (rl_AdView != null)
												rl_AdView.setVisibility(View.GONE);
										} catch (Exception e) {
										}
									}
								});
							} catch (Exception e) {
							}
						}
						
						
					} catch (Exception e) {
					}
				}
			});
			
			
			
			// Top and Bottom add their edge rule plus horizontal centring; Medium centres the
			// banner inside its container.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (bannerType == BannerType.Top)
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			if (bannerType == BannerType.Bottom)
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			if (bannerType == BannerType.Medium)
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
			else
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mAdView.setLayoutParams(params);
			
			// For Medium, the container's first visibility follows banner_AcceptShow. Other types
			// add the banner straight to the parent, where it stays visible until onAdLoaded
			// decides.
			if (bannerType == BannerType.Medium){
				rl_AdView.addView(mAdView);
				rl_parent.addView(rl_AdView);
				if(banner_AcceptShow)
				rl_AdView.setVisibility(View.VISIBLE);
				else 
				rl_AdView.setVisibility(View.GONE);
			}
			else
				rl_parent.addView(mAdView);
			Bundle extras = new Bundle();
			extras.putBoolean("is_designed_for_families", true);//this is a child friendly app
			extras.putString("npa", "1"); // npa: non-personalized ads
			// Test builds register the two test devices; otherwise the request is the same.
			if (isTest)
				mAdView.loadAd(new AdRequest.Builder()
						.tagForChildDirectedTreatment(true)
					    .addNetworkExtrasBundle(AdMobAdapter.class,extras)
						.addTestDevice("0879CFE0CD36C50AED4F3E8D2ABC2B5D")
						.addTestDevice("C058E5B0B8D493111729836EBACC0E4B")
						.build());
			else
				mAdView.loadAd(new AdRequest.Builder()
						.tagForChildDirectedTreatment(true)
					    .addNetworkExtrasBundle(AdMobAdapter.class,extras)
					    .build());
			// Draws the banner above the views that were added to the parent before it.
			mAdView.bringToFront();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Creates the interstitial and starts its first load; showInterstitial shows it only once
	 * isLoaded is true.
	 */
	public void InitInterstitial() {
		try {
			mInterstitial = new InterstitialAd(androidApplication.getApplicationContext());
			mInterstitial.setAdUnitId(interstitial_ID);
			mInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);
				}
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
				}
				@Override
				public void onAdClosed() {
					super.onAdClosed();

					// Loads the next ad after one is closed, so a later show call has one ready.
					// These reload requests add no test devices.
					if (interstitial_AcceptReload) {
						Bundle extras = new Bundle();
						extras.putBoolean("is_designed_for_families", true);
						extras.putString("npa", "1");
						mInterstitial.loadAd(new AdRequest.Builder()
								.tagForChildDirectedTreatment(true)
							    .addNetworkExtrasBundle(AdMobAdapter.class,extras)
								.build());
					}
				}
			});
			// Load ads into Interstitial Ads
			Bundle extras = new Bundle();
			extras.putBoolean("is_designed_for_families", true);
			extras.putString("npa", "1");
			if (isTest)
				mInterstitial.loadAd(new AdRequest.Builder()
						.tagForChildDirectedTreatment(true)
					    .addNetworkExtrasBundle(AdMobAdapter.class,extras)
						.addTestDevice("0879CFE0CD36C50AED4F3E8D2ABC2B5D")
						.addTestDevice("C058E5B0B8D493111729836EBACC0E4B")
						.build());
			else
				mInterstitial.loadAd(new AdRequest.Builder()
						.tagForChildDirectedTreatment(true)
					    .addNetworkExtrasBundle(AdMobAdapter.class,extras)
						.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showInterstitial() {
		if(!isPremium)
		if (androidApplication != null)
			androidApplication.runOnUiThread(new Runnable() {
				public void run() {
					if (mInterstitial != null && mInterstitial.isLoaded()){
						long time =  System.currentTimeMillis();
						// The gap is 300000 ms. If an ad was shown at t, a call at t+200000 is
						// skipped and one at t+300001 shows. The time is only updated when an ad
						// is actually shown.
						if(interstitial_TimeLastShow == 0 || time - interstitial_TimeLastShow > 5 * 60 * 1000 )
						{
							interstitial_TimeLastShow = time;
						mInterstitial.show();
						}
					}
				}
			});
	}

	/**
	 * Sets the flag before touching views, so a banner that loads later is shown too. Does nothing
	 * for premium users.
	 */
	public void showBanner() {
		if(!isPremium)
		{
			banner_AcceptShow = true;
		try {
			if (androidApplication != null) {
				androidApplication.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if (rl_AdView != null)
								rl_AdView.setVisibility(View.VISIBLE);
							if (mAdView != null)
								mAdView.setVisibility(View.VISIBLE);
						} catch (Exception e) {
						}
					}
				});
			}
		} catch (Exception e) {
		}
		}
	}

	/**
	 * Runs even for premium users. Clearing the flag keeps any later-loaded banner hidden.
	 */
	public void hideBanner() {
		banner_AcceptShow = false;
		try {
			if (androidApplication != null) {
				androidApplication.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if (mAdView != null)
								mAdView.setVisibility(View.GONE);
							if (rl_AdView != null)
								rl_AdView.setVisibility(View.GONE);
						} catch (Exception e) {
						}
					}
				});
			}
		} catch (Exception e) {
		}
	}
	/**
	 * mAdView stays null until InitAD, hence the checks in these lifecycle methods.
	 */
	public void onPause(){
		try {
			if (mAdView != null)
			mAdView.pause();
		} catch (Exception e) {
		}
		
	}
	
	public void onResume(){
		try {
			if (mAdView != null)
				mAdView.resume();
		} catch (Exception e) {
		}
	}
	
	public void onDestroy(){
		try {
			if (mAdView != null)
				mAdView.destroy();
		} catch (Exception e) {
		}
	}
	
}
