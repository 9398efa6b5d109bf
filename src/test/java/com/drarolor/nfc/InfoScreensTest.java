/*
 * Robolectric tests for the screens around the app's NFC work: help pages, about, share, survey,
 * what's new and the tag shop. Each test reaches its screen either directly or through the splash
 * and main screen. It then taps views, or calls a web view client's callbacks by hand, and checks
 * the intent the screen queued, which the private view helper pops without starting it. Links and
 * pages end in an Android intent rather than a new screen, so most assertions read an action or a
 * data string.
 */
package com.drarolor.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	/**
	 * Runs before each test; with the help flag stored, the main screen queues no overlay, so
	 * Host.next after a menu tap returns the screen asked for. The first test clears the flag
	 * again to see the overlay.
	 */
	@Before
	public void nfcOnAndHelpSeen() {
		Host.nfc(true);
		// commit writes at once, so the flag is stored before any screen reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("quitarAyuda", true).commit();
	}

	private static <T extends Activity> T open(Class<T> screen) throws Exception {
		return Host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The next screen a screen asked for, once the taps waiting on the main thread have run. */
	private static Intent view(Activity from) {
		Host.idle();
		return shadowOf(from).getNextStartedActivity();
	}

	/** The page loads as the web view reports it to its client. */
	private static void load(WebView web) {
		// Robolectric's web view loads nothing, so the test plays the client's callbacks itself,
		// start before finish as a real load reports them; the address only passes through.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, "http://www.app-site.example", null);
		client.onPageFinished(web, "http://www.app-site.example");
	}

	@Test
	public void theHelpOverlayOpensThreeHelpPagesAndTheirWebAddress() throws Exception {
		// Clearing every preference removes the help flag set before the test, so the main screen
		// reached by startApp brings up the help overlay, which Host.next returns.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		Activity help = Host.next(Host.startApp());
		help.findViewById(R.id.botonWebInfoNFC).performClick();
		AyudaNFCActivity pages = Host.next(help);

		ViewPager pager = (ViewPager) pages.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(pages.findViewById(R.id.indicator) instanceof CirclePageIndicator);
		// Goes to the third and last page, index 2 of the 3 counted, then saves the state and
		// builds a fresh activity from that bundle, so the tap below runs on the rebuilt screen.
		pager.setCurrentItem(2);
		Host.idle();
		Bundle state = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(pages, state);
		pages = Robolectric.buildActivity(AyudaNFCActivity.class).setup(state).get();
		Host.idle();
		// clickText fails with an AssertionError when no visible view shows the text.
		Host.clickText(pages, "Visitar web");
		Intent web = view(pages);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.app-site.example/nfc", web.getDataString());
	}

	/**
	 * Runs with Robolectric's native graphics; the whole-on-screen check below reads the buttons'
	 * laid-out sizes and positions.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aboutButtonsOpenTheirAddresses() throws Exception {
		// The third button's address depends on the default locale: the loop expects the Spanish
		// one and the end of the test the English one.
		Locale.setDefault(new Locale("es", "ES"));
		InfoActivity about = open(InfoActivity.class);
		int[] buttons = { R.id.logoABA, R.id.botonContacto, R.id.botonTwitter, R.id.botonFacebook, R.id.botonGoogle,
				R.id.botonLinkedin };
		String[] addresses = { "http://www.app-site.example", "mailto:info@app-site.example",
				"https://twitter.com/#!/example_sp", "https://www.facebook.com/example", "https://plus.google.com/+example",
				"https://www.linkedin.com/company/example" };
		// A button passes only if it is at least as wide as tall and lies within the window's
		// width: in a window 480 wide, one at x 400 and 100 wide ends at 500 and fails.
		int screen = about.getWindow().getDecorView().getWidth();
		for (int i = 0; i < buttons.length; i++) {
			View button = about.findViewById(buttons[i]);
			int[] at = new int[2];
			button.getLocationOnScreen(at);
			assertTrue("button " + i + " whole on screen", button.getWidth() >= button.getHeight() && at[0] >= 0
					&& at[0] + button.getWidth() <= screen);
			button.performClick();
			// view pops one intent per tap, so each address is matched with the button just tapped
			// and no earlier intent carries over.
			assertEquals(addresses[i], view(about).getDataString());
		}
		// The screen is not rebuilt, so this expectation holds only if the address is chosen when
		// the button is tapped rather than when the screen was made.
		Locale.setDefault(Locale.US);
		about.findViewById(R.id.botonTwitter).performClick();
		assertEquals("https://twitter.com/#!/example_en", view(about).getDataString());

		Host.clickText(about, "Información NFC");
		assertEquals(AyudaNFCActivity.class.getName(), view(about).getComponent().getClassName());
	}

	@Test
	public void shareSendsTheRecommendationAndOffersBeamSettings() throws Exception {
		CompartirActivity share = open(CompartirActivity.class);
		// Opening the share screen already shows the dialog; getLatestDialog returns the last one
		// shown.
		AlertDialog beam = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(beam.isShowing());
		beam.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("android.settings.NFCSHARING_SETTINGS", view(share).getAction());

		Host.clickText(share, "Compartir");
		Intent chooser = view(share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent in its EXTRA_INTENT extra, so type and text are read
		// from that inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(share.getString(R.string.cuerpo_recomendar), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void surveyLoadsTheCountrysPollAsksBeforeLinksAndShowsErrors() throws Exception {
		// The embedded poll depends on the locale: this Spanish start and the US start at the end
		// expect different embed paths.
		Locale.setDefault(new Locale("es", "ES"));
		EncuestaActivity survey = open(EncuestaActivity.class);
		WebView web = (WebView) survey.findViewById(R.id.webencuesta);
		ShadowWebView shadow = shadowOf(web);
		// The survey loads HTML it builds through loadDataWithBaseURL, not an address, so the page
		// is checked through the data last passed there.
		String poll = shadow.getLastLoadDataWithBaseURL().data;
		assertTrue(poll.contains("color:#8A8A8A") && poll.contains("debates/11162/embed.js"));
		// The survey's content stays gone until the page finishes, then shows while the progress
		// view hides.
		assertEquals(View.GONE, survey.findViewById(R.id.linearEncuesta).getVisibility());
		WebViewClient client = shadow.getWebViewClient();
		load(web);
		assertEquals(View.VISIBLE, survey.findViewById(R.id.linearEncuesta).getVisibility());
		assertEquals(View.INVISIBLE, survey.findViewById(R.id.progress).getVisibility());

		// True means the web view does not open the link itself; the screen asks first, and only
		// the positive button queues the view intent.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://www.opinionstage.com/?o=poll"));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("http://www.opinionstage.com/?o=poll", view(survey).getDataString());

		Host.clickText(survey, "Dar mi opinión");
		Intent mail = view(survey);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "info@app-site.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Mi opinión sobre la aplicación NFC", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// An error from the client replaces the page with an error page made in code and loaded
		// with the app's asset folder as base URL.
		client.onReceivedError(web, -2, "offline", "http://www.opinionstage.com");
		assertEquals("file:///android_asset/", shadow.getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("No se pudo cargar la página"));

		Locale.setDefault(Locale.US);
		// A second screen built under the US locale, which must embed the other poll.
		EncuestaActivity other = open(EncuestaActivity.class);
		assertTrue(shadowOf((WebView) other.findViewById(R.id.webencuesta)).getLastLoadDataWithBaseURL().data
				.contains("debates/11163/embed.js"));
	}

	@Test
	public void whatsNewLoadsWithProgressAndAsksBeforeLeaving() throws Exception {
		// With the help flag set, startApp returns the main screen, and the menu tap below queues
		// the only screen Host.next will find.
		Activity main = Host.startApp();
		shadowOf(main).clickMenuItem(R.id.action_novedades);
		NovedadesActivity news = Host.next(main);
		WebView web = (WebView) news.findViewById(R.id.webview);
		assertEquals("http://www.app-site.example/novedades", shadowOf(web).getLastLoadedUrl());
		// The progress view shows until the finish callback, played by load, hides it.
		assertEquals(View.VISIBLE, news.findViewById(R.id.progress).getVisibility());
		load(web);
		assertEquals(View.INVISIBLE, news.findViewById(R.id.progress).getVisibility());

		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/x"));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button queues nothing, so view returns null; the same link then asks again
		// and the positive button opens it.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(null, view(news));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/x");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("https://example.org/x", view(news).getDataString());
	}

	@Test
	public void theTagShopShowsTwoPacksWithPricesThatOpenTheirPages() throws Exception {
		Activity main = Host.startApp();
		shadowOf(main).clickMenuItem(R.id.action_comprar);
		ComprarActivity shop = Host.next(main);
		View cards = shop.findViewById(R.id.cardsComprar);
		// Host.texts lists the non-empty visible texts in layout order, so the two cards read as
		// title, description and price each.
		assertEquals(Arrays.asList("Pack de etiquetas NFC", "Diez etiquetas NFC adhesivas listas para escribir.",
				"9,95 €", "Imán NFC para la nevera", "Imán cuadrado de 43 mm con etiqueta NFC.", "4,95 €"),
				Host.texts(cards));
		// clickCard taps the child at the given position inside the card list's first child, so
		// positions 0 and 1 are the two packs in the order listed above.
		Host.clickCard(cards, 0);
		assertEquals("http://www.app-site.example/tienda/pack-etiquetas", view(shop).getDataString());
		Host.clickCard(cards, 1);
		assertEquals("http://www.app-site.example/tienda/iman-nevera", view(shop).getDataString());
	}
}
