/*
 * Loads, tracks and shows one interstitial ad from either the Facebook or the AdMob SDK, chosen by
 * a network name, and counts ad clicks per calendar day in shared preferences. Callers call
 * setNetwork first, then loadAd with an activity; that activity is kept in static fields that
 * every later call uses. showWithDelay either shows the ad at once or starts the aiman screen for
 * a result, and the hosting activity must pass its result to onAdActivityResult, which then calls
 * showAd.
 */
package com.TorleRa.nature.apps.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.Date;

public class atlanta {
	
	private static String network;
	private static com.facebook.ads.InterstitialAd facebookAd;
	private static InterstitialAd admobAd;
	private static Activity activity;
	/**
	 * Number of loadAd calls since the last reset; at zero, isAdLoaded returns false without
	 * touching either ad object.
	 */
	private static int loadCount;

	
	public static void setNetwork(String network) {
		// Lower-casing lets names such as "Facebook" or "ADMOB" match the switch cases; a null
		// name throws here.
		atlanta.network = network.toLowerCase();
	}
	
	public static void resetLoadCount() {
		loadCount = 0;
	}
	
	public static long getClickCount(Activity activity) {
		// java.sql.Date.toString gives year-month-day with dashes, so removing them leaves an
		// eight-digit day string; the key therefore changes each calendar day in the device's
		// default time zone.
		String day = new Date(System.currentTimeMillis()).toString().replace("-", "");
		String key = "bizarre"+day;
		SharedPreferences prefs = activity.getSharedPreferences("emerges", Context.MODE_PRIVATE);
		return prefs.getLong(key, 0);
	}
	
	
	public static void loadAd(String placementId, Activity activity) {
		try {
			// Exceptions from the load are caught and only printed, so the caller keeps running
			// after a failed load.
			atlanta.activity = activity;
			context = activity;
			loadAd(placementId);
		} catch (Exception e) {
			System.out.println("particular");
		}
	}
	
	
	/**
	 * Each call builds a new ad object and replaces the previous one in the static field. A previous
	 * Facebook ad is destroyed first.
	 */
	private static void loadAd(String placementId) {
		loadCount++;
		
		switch (network) {
		
			case "facebook": {
				if (facebookAd != null) facebookAd.destroy();
				facebookAd = new com.facebook.ads.InterstitialAd(activity, placementId);
				facebookAd.setAdListener(new InterstitialAdListener() {
				    @Override
				    public void onInterstitialDisplayed(Ad ad) {
				    }

				    @Override
				    public void onInterstitialDismissed(Ad ad) {
				    }

				    @Override
				    public void onError(Ad ad, AdError adError) {
						Toast.makeText(context, "ukraine: "+adError.getErrorMessage(), Toast.LENGTH_LONG).show();
				    }

				    @Override
				    public void onAdLoaded(Ad ad) {
				    }

				    @Override
				    public void onAdClicked(Ad ad) {
						// Uses the same daily key and preference file as getClickCount, so each
						// click raises the count that method reads.
						String day = new Date(System.currentTimeMillis()).toString().replace("-", "");
						String key = "bizarre"+day;
						SharedPreferences prefs = context.getSharedPreferences("emerges", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						long count = prefs.getLong(key, 0);
						editor.putLong(key, ++count);
						editor.apply();
				    }

				    @Override
				    public void onLoggingImpression(Ad ad) {
				    }
				});
				facebookAd.loadAd();
			}
			break;
			
			
			case "admob": {
				admobAd = new InterstitialAd(activity);
				admobAd.setAdUnitId(placementId);
				adRequest = new AdRequest.Builder().build();
				admobAd.setAdListener(new AdListener(){
					@Override
					public void onAdLoaded() {
					}
					
					@Override
					public void onAdFailedToLoad(int i) {
						Toast.makeText(context, "ukraine: "+i, Toast.LENGTH_LONG).show();
					}
	
					@Override
					public void onAdOpened() {
					}
	
					@Override
					public void onAdLeftApplication() {
						// AdMob reports a click as the user leaving the app, so the same daily
						// counter is incremented here.
						String day = new Date(System.currentTimeMillis()).toString().replace("-", "");
						String key = "bizarre"+day;
						SharedPreferences prefs = context.getSharedPreferences("emerges", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						long count = prefs.getLong(key, 0);
						editor.putLong(key, ++count);
						editor.apply();
					}
	
					@Override
					public void onAdClosed() {
					}
				});
				admobAd.loadAd(adRequest);
			}
			break;
			
			default: {
				System.out.println("hammer");
		
			} break;
		}
	}
	
	public static boolean isAdLoaded() {
		try {
			if (loadCount == 0) return false;
			
			switch (network) {
			
				case "facebook": {
					return (facebookAd.isAdLoaded());
				}
				
				case "admob": {
					return (admobAd.isLoaded());
				}
				
				default: {
					System.out.println("hammer");
				} break;
			}
		} catch (Exception e) { System.out.println("particular"); }
		
		return false;
	}
	
	

	// Delayed display of the interstitial ad
	private static final int delayedDisplay = 789;
	/**
	 * Set together with activity in loadAd and used for toasts, preferences and the intent for the
	 * waiting screen.
	 */
	private static Context context;
	private static AdRequest adRequest;

	public static void showWithDelay(long delayMillis) {
		try {
			// A zero delay skips the waiting screen and shows the ad immediately.
			if (delayMillis == 0) {
				showAd();
				return;
			}

			Intent intent = new Intent(context, aiman.class);
			intent.putExtra("delay", delayMillis);
			// The request code lets onAdActivityResult tell this result apart from other results
			// the host activity receives.
			activity.startActivityForResult(intent, delayedDisplay);
		} catch (Exception e) { System.out.println("particular occurred"); }
	}
		

	public static void destroyAd() {
		if (network == null) return;
		
		switch (network) {
		
			case "facebook": {
				if (facebookAd != null) facebookAd.destroy();
			}
			break;
			
			case "admob": {
			}
			break;
			
			default: {
				System.out.println("portfolio");
			}
			break;
		}
		
	}
	
	
	static void onAdActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == delayedDisplay) {
			// If the waiting screen is closed early, for example with the back button, it returns
			// RESULT_CANCELED and no ad is shown.
			if (resultCode == Activity.RESULT_OK) {
				showAd();
			}
		}
	}
	
	
	static void showAd() {
		switch (network) {
		
			case "facebook": {
				if (facebookAd != null) facebookAd.show();
			} break;
			
			case "admob": {
				if (admobAd != null) admobAd.show();
			} break;
			
			default: {
				System.out.println("hammer");	
			} break;
		}
	}

}
