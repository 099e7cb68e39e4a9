/*
 * Decides, from counters kept in SharedPreferences, whether to ask the user to rate the app, show
 * an interstitial ad, or send them to another page, and then closes. onCreate loads the stored
 * values into fields and the info object, picks the image and button layout, may increment the
 * "indo" counter, and may start loading an ad through atlanta. The primary button's MainListener
 * opens the store listing, the developer page or the mackenzie screen; the other button's
 * UnlockListener counts and shows an ad that has already loaded. Each counter is written with
 * apply and mirrored in its field, so later checks in the same instance see the new value.
 */
package com.TorleRa.nature.apps.hd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class word extends Activity
{
	
	/**
	 * Counts onResume calls for this instance only; it is reset in onCreate and never stored.
	 */
	long resumeCount; 
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	identities info;
	
	long exceptionCount;
    long adCount;
    long convexCount; 
    long presumedCount;
    long dentalCount; 
    long soupsCount;
    long seoulCount; 
    long interestedCount;
    long daisyCount;
    long marketOpens;
    long promptCount;
	
	Button continueButton;
	Button primaryButton;
	
	public Activity host;
	
	private InterstitialAd interstitialAd;
	
	/**
	 * Stays 0 unless UnlockListener sets it; 0 makes onResume finish on the second resume, any
	 * other value on the third.
	 */
	long adDelay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		resumeCount =0;
		info = new identities();
		prefs = getSharedPreferences(getString(R.string.naotau), Context.MODE_PRIVATE);
		info.title = prefs.getString("nickname", null);
		info.subtitle = prefs.getString("missing",null);
		info.timestamp = prefs.getLong("placing", 0);
		info.count = prefs.getLong("glitter", 0);
		info.size = prefs.getLong("lettering", 0);
		info.duration = prefs.getLong("pathology", 0);
		info.progress = prefs.getLong("vinegar", 0);
		
		info.imageUrl = prefs.getString("county", null);
		info.label = prefs.getString("condom", null);
		info.category = prefs.getString("libby", null);
		
		exceptionCount = prefs.getLong("exception", 0);
		adCount = prefs.getLong("gardens", 0);
		convexCount = prefs.getLong("convex", 0);
		presumedCount = prefs.getLong("presumed", 0);
		dentalCount = prefs.getLong("dental", 0);
		soupsCount = prefs.getLong("soups", 0);
		seoulCount = prefs.getLong("seoul", 0);
		interestedCount = prefs.getLong("interested", 0);
		daisyCount = prefs.getLong("daisy", 0);
		marketOpens = prefs.getLong("optimal", 0);
		promptCount = prefs.getLong("indo", 0);

	    setContentView(R.layout.luna);
	    
	    primaryButton =(Button)findViewById(R.id.dillon);
	    continueButton =(Button)findViewById(R.id.maadhav);
	    
	    primaryButton.setOnClickListener(new MainListener(this));	
	    continueButton.setOnClickListener(new UnlockListener(this));
	    
	    ImageView rate_img = (ImageView) findViewById(R.id.rate_5star_img);
	    Button close_text =(Button)findViewById(R.id.guards);
	    close_text.setVisibility(View.GONE);
		
	    close_text.setOnClickListener(new CloseListener(this));	
	    
	    // The rate prompt is offered only while "exception" and "gardens" are both zero, the store
	    // was never opened from here ("optimal" below 1) and the prompt has been shown fewer than
	    // three times; otherwise the shadow image is used.
	    if(exceptionCount + adCount==0 && marketOpens<1 && promptCount<3)
		{					 rate_img.setImageResource(R.drawable.kyoto);
							 // Because && binds tighter than ||, this passes either on the first
							 // three tests together or on the last pair alone; for example
							 // seoulCount 6, interestedCount 5, dentalCount 1 and soupsCount 1
							 // pass whatever the info fields hold.
							 if((info.count==0 || info.subtitle.equals("")) && dentalCount>info.progress && info.imageUrl.equals("RATE") || (seoulCount+interestedCount>10 && dentalCount + soupsCount > 1))
				 	 		{ 
							 	// Show only the centered primary button and the close button
							 	Button secondButton = (Button)findViewById(R.id.maadhav); 
							 	secondButton.setVisibility(View.GONE);
							 	Button firstButton =(Button)findViewById(R.id.dillon); 
								RelativeLayout.LayoutParams p =(RelativeLayout.LayoutParams)firstButton.getLayoutParams();
								// ALIGN_PARENT_RIGHT is cleared before CENTER_IN_PARENT is added
								// so the lone button sits centred in place of the hidden one.
								p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
								p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); 
			 					firstButton.setLayoutParams(p); 
			 					close_text.setVisibility(View.VISIBLE);
			 					editor=prefs.edit();
								// Updating the field as well lets the promptCount check in the ad
								// condition below count this showing.
								editor.putLong("indo", prefs.getLong("indo", 0)+1);
								editor.apply();
								promptCount= promptCount+1;
				 	 		} 
					 	}
					else
					{
					 rate_img.setImageResource(R.drawable.shadow);
					}	
	    
	TextView headingMain = (TextView)findViewById(R.id.shimano);
	 headingMain.setText(prefs.getString("foremost", null));
	 	 
	 // An ad is loaded only with a non-empty subtitle and a non-zero duration, and only if the
	 // rate-related test, a positive count, or at least one prompt showing holds.
	 if(!info.subtitle.equals("") && info.duration != 0 && (( info.count == 0 && (dentalCount>info.progress&&info.imageUrl.equals("AD"))) || info.count>0 || promptCount>0)){
	 	 atlanta.setNetwork(info.title);			
		atlanta.loadAd(info.subtitle, this);
	 }
   }
	
@Override
protected void onDestroy() {			 
	atlanta.destroyAd();			
	super.onDestroy();		
}	
	 
@Override
protected void onResume() {			 
	super.onResume(); 
	// The first resume follows onCreate directly, so a count of 2 means the user has come back
	// from whatever this screen opened.
	resumeCount = resumeCount + 1;
	// Close once the user comes back from the opened page or ad
	if(adDelay == 0){
		if(resumeCount > 1){
			finish();
		}
	}
	else if (resumeCount > 2){
		finish();
	}
}
	
			  
         		 
@Override
protected void onActivityResult( int requestCode, int resultCode, Intent data )  
	{  
	// Forwards every result to atlanta so the ad code receives returns from activities it
	// launched.
	atlanta.onAdActivityResult(requestCode, resultCode, data);
}	
	
	
// Opens the store page of the given package, preferring the Play Store app over the browser
public static void openMarketOrWeb(Context app, String rate) 
	{	

			 Intent rateIntent  =  new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + rate));

			 PackageManager pm = app.getPackageManager(); 

			 // Of all activities that handle the market URI, only one from the com.android.vending
			 // package is used, and its explicit component skips the chooser.
			 List<ResolveInfo> resolveInfos = pm.queryIntentActivities(rateIntent, 0); 

			 boolean resolved = false; 

			 for(ResolveInfo resolveInfo: resolveInfos){ 

			      if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")){ 

			           ActivityInfo activity=resolveInfo.activityInfo;  

			           ComponentName componentName=new ComponentName(activity.applicationInfo.packageName, activity.name); 

			           // NEW_TASK is needed because openMarketOrWeb accepts any Context, not only an
			           // Activity.
			           rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 

			  		  rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
			  		  rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 

			           rateIntent.setComponent(componentName); 

			           app.startActivity(rateIntent); 

			           resolved = true; 

			           break; 

			      } 

			 } 
			 // An empty list or no matching package falls back to the web URL; if nothing handles
			 // that either, startActivity throws ActivityNotFoundException, which MainListener
			 // catches.
			 if(!resolved)
			 {
				 app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse ("https://play.google.com/store/apps/details?id=" + rate)));
			 }

			 } 
	
	class UnlockListener implements View.OnClickListener 
	{
		final word activity;
		UnlockListener(word activity)
		{
			this.activity = activity;	
		}
		@Override
		public void onClick(View v) 
		{
			// The ad is offered only while "pathology" exceeds "gardens", so it caps how many ads
			// this button shows; for example with pathology 3 and gardens 3 the screen just
			// closes. The other tests mirror the loading condition in onCreate, plus atlanta's
			// click count below 5 and the store never opened.
			if(activity.prefs.getLong("pathology", 0)>activity.prefs.getLong("gardens", 0) && ((activity.info.count == 0 && (activity.dentalCount>activity.info.progress&&activity.info.imageUrl.equals("AD"))) || activity.prefs.getLong("glitter", 0)>0 || activity.promptCount>0) && atlanta.getClickCount(activity) < 5 && activity.prefs.getLong("optimal", 0)<1 )
			{
				// If the ad has not finished loading, the screen closes without touching any
				// counter.
				if(atlanta.isAdLoaded()  && atlanta.getClickCount(activity) < 5 ){ 
										
					activity.editor=activity.prefs.edit();
					// Raising "gardens" and adCount makes the rate checks in onCreate and
					// MainListener fail from now on.
					activity.editor.putLong("gardens", activity.prefs.getLong("gardens", 0)+1);
					activity.editor.putLong("presumed", activity.prefs.getLong("presumed", 0)+1);
					activity.editor.apply();
						
					activity.adCount= activity.adCount+1;
					activity.presumedCount= activity.presumedCount+1; 
								 
					String infoValues = activity.prefs.getString("luther", "");
					// "luther" must hold at least two comma-separated fields, the second a long,
					// or the parse below throws.
					String[] rateInfo = infoValues.split(",");
				
					// A non-zero adDelay changes how many resumes onResume allows before
					// closing.
					adDelay = Long.parseLong(rateInfo[1]);
						atlanta.showWithDelay(adDelay);
					}
					else
					{
							activity.finish();
					}
			}
	    		else
					{
						activity.finish();
					}					
		}
	}
	
	class CloseListener implements View.OnClickListener 
	{
		final word activity;
		CloseListener(word activity)
		{
			this.activity = activity;	
		}
		@Override
		public void onClick(View v) 
		{
								activity.finish();											    
		}
	}
	
	
    class MainListener implements View.OnClickListener 
	{		
		final word activity;
		
		MainListener(word activity)
		{
			this.activity = activity;	
		}

		@Override
		public void onClick(View v) 
		{
			// Same gate as in onCreate but read from the fields, so a prompt counted during
			// onCreate is included.
			if(activity.exceptionCount+activity.adCount==0 && activity.marketOpens < 1 &&  activity.promptCount<3)
			{
				 try 
				 {
					 openMarketOrWeb(activity, activity.getPackageName());
					 activity.editor=activity.prefs.edit();
					 // "optimal" is counted only when openMarketOrWeb returned without throwing.
					 activity.editor.putLong("optimal", activity.prefs.getLong("optimal", 0)+1);
					 activity.editor.apply();
					 activity.marketOpens= activity.marketOpens+1;
				 }
				 catch (ActivityNotFoundException exception){
						activity.finish();					
				 }
			}
			else if(((activity.dentalCount+activity.soupsCount)%2==0 && activity.info.label.toLowerCase().equals("both")) || activity.info.label.toLowerCase().equals("publisher"))
			{
				// Reached when the rate gate fails: the developer page opens if the label is
				// "publisher", or "both" with an even dental plus soups sum, e.g. 1+1 opens it
				// while 2+1 goes to mackenzie.
				Intent appPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + activity.prefs.getString("libby", null)));
				appPage.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);					
				try 
				{	
					activity.startActivity(appPage);
				}
				catch (ActivityNotFoundException exception){
					activity.finish();
				}
			}
			else{
				// Any other label, or "both" with an odd sum, lands here.
				Intent intent = new Intent(activity, mackenzie.class);
				activity.startActivity(intent);
			}
				
			// Runs after every branch, so this screen closes even when the next activity started
			// normally.
			activity.finish();
		
			}
		}
	
}
