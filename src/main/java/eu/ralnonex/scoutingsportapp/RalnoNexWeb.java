/*
 * Shows a web page in a WebView under a styled overlay of four text views, a progress bar and a
 * button. onCreate styles the overlay, loads the page and starts a background thread that advances
 * the bar through updateProgress in 200 ms steps for ten seconds. When that thread ends,
 * onContinue posts a button click to the UI thread, so the same listener a user tap triggers hides
 * the bar at once and the button and texts a second later.
 */
package eu.ralnonex.scoutingsportapp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RalnoNexWeb extends Activity {

	Button HideProgressBar;
	TextView loading;
	TextView copyright;
	
	/**
	 * Length of the countdown in milliseconds; at 200 ms per step the bar fills in 50 steps.
	 */
	protected static final int TIMER_RUNTIME = 10000;
	protected boolean mbActive;
	protected ProgressBar mProgressBar;
	
	private String url = "http://www.portal.example";
	private WebView mWebView;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scouting_sport_web);
		
		mProgressBar = findViewById( R.id.adprogress_progressBar );
		HideProgressBar = findViewById( R.id.button1 );
		
		// These finals are captured by the delayed runnable in the click listener, which hides
		// them.
		final TextView loading = findViewById( R.id.text1 );
		final TextView copyright = findViewById( R.id.text2 );
		final TextView author= findViewById( R.id.text3 );
		final TextView portal= findViewById( R.id.text4 );
		
		loading.setTextColor(Color.RED);
		loading.setBackgroundColor(Color.argb(200, 18, 112, 113));
		loading.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
		
		copyright.setTextColor(Color.RED);
		copyright.setBackgroundColor(Color.argb(200, 18, 112, 113));
		copyright.setGravity(Gravity.CENTER);
		
		author.setTextColor(Color.RED);
		author.setBackgroundColor(Color.argb(200, 18, 112, 113));
		author.setGravity(Gravity.CENTER);
		
		portal.setTextColor(Color.RED);
		portal.setBackgroundColor(Color.argb(200, 18, 112, 113));
		portal.setGravity(Gravity.CENTER);
		
		mWebView = findViewById(R.id.webview);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.setVerticalScrollBarEnabled(true);
		
		// With a WebViewClient set, links open inside this WebView rather than being handed to
		// another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());			
        mWebView.loadUrl(url);	
        
		HideProgressBar.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					mProgressBar.setVisibility(View.GONE);
					
					// make the button and the overlay texts disappear about 1s after being tapped
					HideProgressBar.postDelayed( new Runnable() 
								{
										public void run() 
										{
											HideProgressBar.setVisibility( View.INVISIBLE );
											loading.setVisibility( View.INVISIBLE );
											copyright.setVisibility( View.INVISIBLE );
											author.setVisibility( View.INVISIBLE );
											portal.setVisibility( View.INVISIBLE );
										}
							}, 1000 );
				}
		});
		
		Thread timerThread = new Thread()
			{
				public void run() 
						{
							mbActive = true;
							try 
							{
								int waited = 0;
		                    	// Runs until ten seconds have been counted or mbActive is cleared.
		                    	while( mbActive && ( waited < TIMER_RUNTIME ) )
		    					{			               
		                    		sleep( 200 );
		                    		// Checked again after the sleep so that progress does not
		                    		// advance once mbActive has been cleared during the wait.
		                    		if( mbActive )
		                    		{
		                    			waited += 200;
		                    			updateProgress( waited );
		                    		}
		    					}
							}
						catch( InterruptedException e ) 
							{
								// do nothing
							} 
						finally 
							{
								// Runs in finally, so the overlay is dismissed whether the loop
								// ends on time or by interruption.
								onContinue();
							}
						}
			};
		timerThread.start();
	}
	
	@Override
	public void onDestroy()	
			{           
				super.onDestroy();
			}
	
	public void updateProgress( final int timePassed ) 
			{
			    if( null != mProgressBar )
			    {
			    	
			    	// Multiplies before dividing: with a max of 100 and 2000 ms passed, 100 * 2000
			    	// / 10000 = 20, while dividing first would give 0.
			    	final int progress = mProgressBar.getMax() * timePassed / TIMER_RUNTIME;            
			    	mProgressBar.setProgress( progress );
			    }
			}
			
	public void onContinue() 
			{
				// Loading has ended: go on past the overlay as a tap on the button does.
				runOnUiThread( new Runnable() 
					{
						public void run() 
						{
							// Dispatched through runOnUiThread because it is called from the timer
							// thread, and it reuses the tap listener's hiding steps.
							HideProgressBar.performClick();
						}
					});
			} 
}
