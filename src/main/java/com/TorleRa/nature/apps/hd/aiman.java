/*
 * Shows a full-screen, title-less screen with a centered waiting message, waits for the delay
 * passed in the intent, then finishes with RESULT_OK. atlanta.showWithDelay starts it for a
 * result, and atlanta.onAdActivityResult shows the interstitial when that OK result arrives.
 */
package com.TorleRa.nature.apps.hd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class aiman extends Activity {

	Bundle extras;
	/**
	 * Delay in milliseconds from the "delay" extra, used as both the timer's total length and its
	 * tick interval.
	 */
	long delayMillis;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extras bundle, or a missing "delay" key (getLong defaults to 0), gives a
		// zero delay, so the screen finishes at once.
		extras = getIntent().getExtras();
		if (extras == null) {
			delayMillis = 0;
		} else {
			delayMillis = extras.getLong("delay");
		}

		// Both window calls must come before setContentView, because window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout l = new RelativeLayout(this);
		TextView t = new TextView(this);

		LayoutParams mainParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		l.setLayoutParams(mainParams);

		t.setText("Please wait, ad is loading...");
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		t.setTextColor(Color.WHITE);
		LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		l.addView(t, params);

		setContentView(l);

		new CountDownTimer(delayMillis, delayMillis) {
			@Override
			public void onTick(long millisUntilFinished) {
				// idle
			}

			@Override
			public void onFinish() {
				// The OK result code is what makes atlanta.onAdActivityResult show the ad; the
				// "result" extra is not read there.
				Intent i = new Intent();
				i.putExtra("result", "");
				setResult(RESULT_OK, i);
				finish();
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
