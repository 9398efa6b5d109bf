/*
 * Runs the social network tag writers and the tweet reader against local Foursquare and Twitter
 * servers. The servers' addresses are stored in the default preferences before each test. The
 * venue writer finds nearby venues from the last known GPS location in a background search, so
 * venuesShown polls the main looper until a new list dialog appears. A picked or typed venue id is
 * written as a Foursquare venue URI. A tweet tag holds its own MIME record plus the application
 * record, and reading it signs in through TwitterWebActivity before the first post.
 */
package com.drarolor.nfc.tareas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.tech.Ndef;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.drarolor.nfc.Host;
import com.drarolor.nfc.R;
import com.drarolor.nfc.TwitterWebActivity;
import com.venues.model.Venue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nfctag.MemoryTag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.ndeftools.wellknown.UriRecord;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.FoursquareServer;
import servers.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class SocialTagsTest {

	private Context context;
	private FoursquareServer foursquare;
	private TwitterServer twitter;

	@Before
	public void setUp() throws Exception {
		Host.nfc(true);
		context = RuntimeEnvironment.getApplication();
		foursquare = FoursquareServer.start();
		twitter = TwitterServer.start();
		// commit writes the addresses at once, before any screen reads them.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("foursquare_api", foursquare.address())
				.putString("twitter_api", twitter.address()).commit();
	}

	@After
	public void tearDown() {
		// Both servers are stopped after each test, so each test starts fresh ones.
		foursquare.stop();
		twitter.stop();
	}

	private static MemoryTag write(Activity writer) throws Exception {
		MemoryTag tag = new MemoryTag(new byte[] { 8 }, Ndef.TYPE_2, 500, true);
		Host.touch(writer, tag);
		return tag;
	}

	/** Waits for the venue search that runs in the background to show its result. */
	private static AlertDialog venuesShown(AlertDialog before) throws Exception {
		// Polls up to 100 rounds of 50 ms, about five seconds. The dialog must differ from before
		// because a dismissed dialog stays the latest one until a new one is shown, and it must
		// hold the list view that marks the result dialog.
		for (int i = 0; i < 100; i++) {
			Host.idle();
			AlertDialog latest = (AlertDialog) ShadowDialog.getLatestDialog();
			if (latest != before && latest != null && latest.findViewById(R.id.appslist) != null) {
				return latest;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no venues shown");
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Venue) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void aVenueNearbyIsPickedAndWrittenAsItsFoursquareAddress() throws Exception {
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS is on and has a fresh last known location, so the search has a place to look near.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location sol = new Location(LocationManager.GPS_PROVIDER);
		sol.setLatitude(40.4168);
		sol.setLongitude(-3.7038);
		sol.setTime(System.currentTimeMillis());
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, sol);

		TareaRedesSocialesActivity social = Host.start(new Intent(context, TareaRedesSocialesActivity.class));
		// Card 0 of the social screen leads to the Foursquare menu, whose card 0 opens the venue
		// writer.
		Host.clickCard(social.findViewById(R.id.cardsviewTareas), 0);
		FoursquareActivity venueMenu = Host.next(social);
		Host.clickCard(venueMenu.findViewById(R.id.cardsviewTareas), 0);
		WriteFoursquareVenueActivity writer = Host.next(venueMenu);

		writer.findViewById(R.id.botonBuscar).performClick();
		AlertDialog venues = venuesShown(null);
		ListView list = (ListView) venues.findViewById(R.id.appslist);
		// The local server returns four venues for this location; a second search shows a new
		// dialog with the same count.
		assertEquals(Arrays.asList("Puerta del Sol", "Café del Centro", "Plaza Mayor", "Mercado de San Miguel"), names(list));
		venues.dismiss();
		writer.findViewById(R.id.botonBuscar).performClick();
		list = (ListView) venuesShown(venues).findViewById(R.id.appslist);
		assertEquals(4, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		// Picking row 2 fills the venue id field with that venue's id.
		shadowOf(list).performItemClick(2);
		assertEquals("4adcda7ef964a520f34721e3", ((EditText) writer.findViewById(R.id.campoIDvenue)).getText().toString());

		Message written = new Message(write(writer).getMessage());
		// The tag's first record is a URI built from whatever id is in the field, so a typed id is
		// written the same way as a picked one.
		assertEquals("http://foursquare.com/v/4adcda7ef964a520f34721e3", ((UriRecord) written.get(0)).getUri().toString());

		((EditText) writer.findViewById(R.id.campoIDvenue)).setText("4d5e6f708192a3b4c5d6e7f8");
		written = new Message(write(writer).getMessage());
		assertEquals("http://foursquare.com/v/4d5e6f708192a3b4c5d6e7f8", ((UriRecord) written.get(0)).getUri().toString());

		// With the server stopped, the search ends with the no-venues toast and its progress
		// dialog dismissed; the loop waits up to about five seconds for this.
		foursquare.stop();
		writer.findViewById(R.id.botonBuscar).performClick();
		Dialog searching = ShadowDialog.getLatestDialog();
		String none = writer.getString(R.string.no_lugares_cerca_foursquare);
		for (int i = 0; i < 100 && !none.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Host.idle();
			Thread.sleep(50);
		}
		assertEquals(none, ShadowToast.getTextOfLatestToast());
		assertFalse(searching.isShowing());
	}

	@Test
	public void withNoLocationAndLocationOffTheWriterOffersTheLocationSettings() throws Exception {
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// With GPS off and no location, the writer asks on start whether to open the location
		// settings, and a search then says the location is unknown.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		WriteFoursquareVenueActivity writer = Host.start(new Intent(context, WriteFoursquareVenueActivity.class));
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("La ubicación está desactivada. ¿Quieres abrir los ajustes de ubicación?",
				shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(writer).getNextStartedActivity().getAction());

		writer.findViewById(R.id.botonBuscar).performClick();
		assertEquals("No se conoce tu ubicación", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTweetTagSignsInOnceThenPosts() throws Exception {
		TareaRedesSocialesActivity social = Host.start(new Intent(context, TareaRedesSocialesActivity.class));
		// Card 1 of the social screen leads to the Twitter menu, whose card 0 opens the tweet
		// writer.
		Host.clickCard(social.findViewById(R.id.cardsviewTareas), 1);
		TwitterActivity tweetMenu = Host.next(social);
		Host.clickCard(tweetMenu.findViewById(R.id.cardsviewTareas), 0);
		WriteTwitterActivity writer = Host.next(tweetMenu);
		((EditText) writer.findViewById(R.id.campoTweet)).setText("Hola desde mi etiqueta");
		MemoryTag tag = write(writer);
		Message written = new Message(tag.getMessage());
		assertEquals("application/com.drarolor.nfc.tweet", ((MimeRecord) written.get(0)).getMimeType());
		assertEquals("com.drarolor.nfc", ((AndroidApplicationRecord) written.get(1)).getPackageName());

		// Reading the tag first starts TwitterWebActivity for a result, with the authorize URL in
		// the URL extra.
		Activity reader = Host.dispatch(tag);
		Intent signIn = shadowOf(reader).getNextStartedActivityForResult().intent;
		assertEquals(TwitterWebActivity.class.getName(), signIn.getComponent().getClassName());
		TwitterWebActivity page = Host.start(signIn);
		// Redirects are not followed, so the 302 Location header can be handed to the web view
		// client as the callback URL; the client handles it and finishes the page.
		HttpURLConnection authorize = (HttpURLConnection) new URL(signIn.getStringExtra("URL")).openConnection();
		authorize.setInstanceFollowRedirects(false);
		assertEquals(302, authorize.getResponseCode());
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, authorize.getHeaderField("Location")));
		assertTrue(page.isFinishing());

		// The page's result is passed back to the reader, which then posts the tweet and shows the
		// toast.
		shadowOf(reader).receiveResult(signIn, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertEquals(Arrays.asList("Hola desde mi etiqueta"), twitter.statuses());
		assertEquals("Tweet publicado", ShadowToast.getTextOfLatestToast());

		// A second read posts again without a second sign-in.
		Host.dispatch(tag);
		assertEquals(Arrays.asList("Hola desde mi etiqueta", "Hola desde mi etiqueta"), twitter.statuses());
	}
}
