package com.TorleRa.nature.apps.hd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

public class mackenzie extends Activity {


	/**
	 * Takes a View so it can serve as a click handler; it just closes this screen.
	 */
	public void exits(View view) {
		finish();
	}

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.antigua);

		prefs = getSharedPreferences("cutters", Context.MODE_PRIVATE);

		// Each block below follows one pattern: set an entry's caption from a string resource,
		// then make its image open the store page for a package name held in another string
		// resource. desc and im are reused for every pair, so each id must match a view in the
		// antigua layout, or findViewById returns null.
		TextView desc = (TextView) findViewById(R.id.traveler);
		desc.setText(R.string.expiry);
		ImageView im = (ImageView) findViewById(R.id.vehicle);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mackenzie.this is needed because plain this inside the listener is the anonymous
				// OnClickListener, not a Context.
				openMarketOrWeb(mackenzie.this,
						getString(R.string.howard));
			}
		});

		desc = (TextView) findViewById(R.id.bachelor);
		desc.setText(R.string.soviet);
		im = (ImageView) findViewById(R.id.beer);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMarketOrWeb(mackenzie.this,
						getString(R.string.macintosh));
			}
		});

		desc = (TextView) findViewById(R.id.amps);
		desc.setText(R.string.prevents);
		im = (ImageView) findViewById(R.id.richardson);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMarketOrWeb(mackenzie.this,
						getString(R.string.societal));
			}
		});

		desc = (TextView) findViewById(R.id.sonny);
		desc.setText(R.string.anomalies);
		im = (ImageView) findViewById(R.id.ecuador);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMarketOrWeb(mackenzie.this,
						getString(R.string.vinayak));
			}
		});

		desc = (TextView) findViewById(R.id.situ);
		desc.setText(R.string.elvis);
		im = (ImageView) findViewById(R.id.ashley);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMarketOrWeb(mackenzie.this,
						getString(R.string.electrical));
			}
		});

		desc = (TextView) findViewById(R.id.thesis);
		desc.setText(R.string.exhausted);
		im = (ImageView) findViewById(R.id.dilawar);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMarketOrWeb(mackenzie.this,
						getString(R.string.rajat));
			}
		});

		desc = (TextView) findViewById(R.id.clin);
		desc.setText(R.string.crazy);
		im = (ImageView) findViewById(R.id.danielle);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMarketOrWeb(mackenzie.this,
						getString(R.string.fictional));
			}
		});

		desc = (TextView) findViewById(R.id.educated);
		desc.setText(R.string.tenor);
		im = (ImageView) findViewById(R.id.avoided);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMarketOrWeb(mackenzie.this,
						getString(R.string.anglo));
			}
		});

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.mainLL);
		rl.setBackgroundColor(Color.BLACK);
		Bitmap bgimg = BitmapFactory.decodeResource(getResources(),R.drawable.bakery);
		BitmapDrawable ob = new BitmapDrawable(bgimg);
		// setBackgroundDrawable replaces the black color background set two lines above, so the
		// bitmap is what shows.
		rl.setBackgroundDrawable(ob);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_share:
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				// The link is built from getPackageName at run time, so it points at the installed
				// app's own listing.
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id="
						+ getPackageName());
				sharingIntent.setType("text/plain");
				startActivity(sharingIntent);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static void openMarketOrWeb(Context context, String packageName) {
		// Records whether the Play Store handler was found and launched, which decides whether the
		// web fallback runs.
		boolean result = false;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ packageName));
		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);
		for (Iterator<ResolveInfo> iterator = list.iterator(); iterator.hasNext();) {
			ResolveInfo resolveInfo = iterator.next();
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
			{
				ActivityInfo activity = resolveInfo.activityInfo;
				ComponentName componentName = new ComponentName(
						activity.applicationInfo.packageName, activity.name);
				// NEW_TASK lets a non-Activity context start the store; the other two flags bring
				// an existing store task forward and clear activities above the target.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Setting the component sends the intent straight to the store app, so no chooser
				// appears among other market handlers.
				intent.setComponent(componentName);
				context.startActivity(intent);
				result = true;
				break;
			}
		}
		// Runs when no Play Store handler exists, for example on a device without it; the https
		// page then opens in a browser or any other handler of the link.
		if (result == false)
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ packageName)));
	}
}
