/*
 * Robolectric tests that launch the app's launcher activity and check its startup state: the web
 * view's first URL and the style and visibility of four text views and a button that overlay it.
 * They also check how the progress bar fills over real time, and how either a tap or a full bar
 * hides the bar at once and the overlay about a second later.
 */
package eu.ralnonex.scoutingsportapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RalnoNexWebTest {

	/**
	 * The four overlay text views, which are checked together with button1 as one overlay.
	 */
	static final int[] TEXTS = { R.id.text1, R.id.text2, R.id.text3, R.id.text4 };

	// Starts the app as Android's launcher does: the manifest's launcher activity, with its intent.
	static Activity start() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage( "eu.ralnonex.scoutingsportapp" );
		// Reads the activity class from the launch intent's component, so the tests follow the
		// manifest. asSubclass throws if that class is not an Activity.
		Class<? extends Activity> type = Class.forName( launch.getComponent().getClassName() ).asSubclass( Activity.class );
		// Robolectric's setup() drives the activity through create, start, resume and visible
		// before returning it.
		return Robolectric.buildActivity( type, launch ).setup().get();
	}

	static void assertOverlay( Activity a, int visibility )
	{
		for( int id : TEXTS )
			assertEquals( visibility, a.findViewById( id ).getVisibility() );
		assertEquals( visibility, a.findViewById( R.id.button1 ).getVisibility() );
	}

	@Test
	public void startShowsPortalUnderOverlay() throws Exception
	{
		Activity a = start();
		assertEquals( "http://www.portal.example", shadowOf( (WebView)a.findViewById( R.id.webview ) ).getLastLoadedUrl() );
		for( int id : TEXTS )
		{
			TextView text = a.findViewById( id );
			assertEquals( Color.RED, text.getCurrentTextColor() );
			assertEquals( Color.argb( 200, 18, 112, 113 ), ((ColorDrawable)text.getBackground()).getColor() );
			assertEquals( Gravity.CENTER, text.getGravity() );
		}
		assertOverlay( a, View.VISIBLE );
	}

	@Test
	public void timerFillsBarInProportionToTime() throws Exception
	{
		ProgressBar bar = start().findViewById( R.id.adprogress_progressBar );
		// Waits in real time rather than idling the looper. Accepting 40 to 60 at five seconds
		// means the bar is expected to fill in about ten seconds.
		Thread.sleep( 5000 );
		int half = bar.getProgress();
		assertTrue( half >= 40 && half <= 60 );
		// Polls for at most 200 × 50 ms, which is ten more seconds.
		for( int i = 0; i < 200 && bar.getProgress() < 100; i++ )
			Thread.sleep( 50 );
		assertEquals( 100, bar.getProgress() );
	}

	@Test
	public void tapHidesBarThenOverlay() throws Exception
	{
		Activity a = start();
		a.findViewById( R.id.button1 ).performClick();
		assertEquals( View.GONE, a.findViewById( R.id.adprogress_progressBar ).getVisibility() );
		assertOverlay( a, View.VISIBLE );
		// The overlay is still visible right after the click. Advancing the main looper one
		// simulated second runs the delayed hide.
		ShadowLooper.idleMainLooper( 1, TimeUnit.SECONDS );
		assertOverlay( a, View.INVISIBLE );
	}

	@Test
	public void endOfLoadingHidesOverlay() throws Exception
	{
		Activity a = start();
		View bar = a.findViewById( R.id.adprogress_progressBar );
		Thread.sleep( 5000 );
		// Runs main-thread tasks queued during the sleep, so visibility reflects the updates
		// posted so far.
		ShadowLooper.idleMainLooper();
		assertEquals( View.VISIBLE, bar.getVisibility() );
		assertOverlay( a, View.VISIBLE );
		for( int i = 0; i < 200 && bar.getVisibility() != View.GONE; i++ )
		{
			Thread.sleep( 50 );
			ShadowLooper.idleMainLooper();
		}
		ShadowLooper.idleMainLooper( 1, TimeUnit.SECONDS );
		assertEquals( View.GONE, bar.getVisibility() );
		assertOverlay( a, View.INVISIBLE );
	}
}
