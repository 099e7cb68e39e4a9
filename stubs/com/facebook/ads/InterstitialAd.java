// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here). No ad is
// fetched: a load without a placement id fails, any other load succeeds at once, and show()
// puts a plain dialog over the activity. Tapping "Open ad" is the ad click.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd implements Ad {
	private final Context context;
	private final String placementId;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.context = context;
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = placementId != null && !placementId.isEmpty();
		if (loaded) {
			listener.onAdLoaded(this);
		} else {
			listener.onError(this, new AdError("No placement id"));
		}
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		new AlertDialog.Builder(context)
				.setMessage("Ad")
				.setPositiveButton("Open ad", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onAdClicked(InterstitialAd.this);
					}
				})
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						listener.onInterstitialDismissed(InterstitialAd.this);
					}
				})
				.show();
		listener.onInterstitialDisplayed(this);
		listener.onLoggingImpression(this);
	}

	public void destroy() {
		loaded = false;
	}
}
