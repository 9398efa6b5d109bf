/*
 * Shows the contents of a scanned NFC tag as swipeable cards: one summary card for the tag and one
 * card per NDEF record. onCreate applies the saved theme, sets the orientation by device class,
 * prepares a placeholder video and the two CardUI lists, then turns on detection. The read
 * callbacks inherited from NfcReaderActivity each clear both lists, stop and hide the video, and
 * fill the lists again. readNdefMessage also takes the Tag from the activity's intent to report
 * its ID, type, size and writability. The clear menu action empties the lists and restarts the
 * video, and the NFC state callbacks report through centered toasts.
 */
package com.drarolor.nfc;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.drarolor.nfc.utilities.PlayCard;
import com.fima.cardsui.views.CardUI;

import com.google.analytics.tracking.android.EasyTracker;
import java.lang.reflect.Field;

import org.ndeftools.AbsoluteUriRecord;
import org.ndeftools.EmptyRecord;
import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.Record;
import org.ndeftools.UnknownRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.ndeftools.externaltype.GenericExternalTypeRecord;
import org.ndeftools.util.activity.NfcReaderActivity;
import org.ndeftools.wellknown.Action;
import org.ndeftools.wellknown.ActionRecord;
import org.ndeftools.wellknown.GcActionRecord;
import org.ndeftools.wellknown.GcDataRecord;
import org.ndeftools.wellknown.GcTargetRecord;
import org.ndeftools.wellknown.GenericControlRecord;
import org.ndeftools.wellknown.SmartPosterRecord;
import org.ndeftools.wellknown.TextRecord;
import org.ndeftools.wellknown.UriRecord;
import org.ndeftools.wellknown.handover.AlternativeCarrierRecord;
import org.ndeftools.wellknown.handover.HandoverCarrierRecord;
import org.ndeftools.wellknown.handover.HandoverRequestRecord;
import org.ndeftools.wellknown.handover.HandoverSelectRecord;

/**
 * Actividad que lee las etiquetas NFC
 * 
 */
public class ReaderActivity extends NfcReaderActivity {

	/** Variables */
	private boolean isTablet;
	/**
	 * tagCard holds the summary card for the tag; recordsCard holds the record cards, in message
	 * order.
	 */
	private CardUI tagCard, recordsCard;
	/**
	 * Upper-case hex form of the tag ID, rebuilt on each non-empty NDEF read; it stays empty until
	 * the first one.
	 */
	private String tagId = "";
	private String tagType;
	boolean hasNoExtras = false;
	TextView readerText;
	/**
	 * Capacity, writability and type come from the Ndef technology of the last tag read, and only
	 * readNdefMessage updates them.
	 */
	private int maxSize = 0;
	private boolean writable;
	private int messageSize = 0;
	/**
	 * Static, so every instance shares it, and each onCreate replaces it.
	 */
	private static SharedPreferences preferences;

	// Objetos para la animacion y el manejo de los video
	VideoView video;

	/**
	 * Metodo onCreate del a actividad
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cargamos la informacion antes de crear
		if (getIntent().getExtras() == null) {
			hasNoExtras = true;
		}

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// Any value other than "1" selects the regular theme, including the default returned when
		// the key is absent.
		String predet = preferences.getString("theme_list", "");

		if (predet.equals("1"))
			setTheme(R.style.Theme_Abanfcdark);
		else
			setTheme(R.style.Theme_Abanfc);

		// The theme is set before this layout is inflated, because views take their styling at
		// inflation time.
		setContentView(R.layout.reader);

		// Cargamos las letras de la interfaz I
		readerText = (TextView) findViewById(R.id.textoReader);

		// Código para verificar el tipo de pantalla
		int reqScreen = 0;

		// Tablets follow the sensor. Every other device gets SCREEN_ORIENTATION_NOSENSOR, which
		// ignores physical rotation.
		isTablet = getResources().getBoolean(R.bool.isTablet);

		if (isTablet)
			reqScreen = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		else
			reqScreen = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;

		// con este código se fuerza a que la interfaz se muestre en modo
		// normal, da igual la orientación del móvil
		setRequestedOrientation(reqScreen);

		// Cargamos la imagen del video de forma predeterminada
		video = (VideoView) findViewById(R.id.videoLeer);
		// The video source is an android.resource URI built from this app's package name and a
		// fixed numeric path segment.
		Uri videoSource = Uri.parse("android.resource://" + getPackageName()
				+ "/2131099648");
		// Both runnables are posted to the video view's queue, so they run on the UI thread after
		// onCreate has returned. The URI task is due after 100 ms and the second task after 300
		// ms.
		video.postDelayed(new VideoUriRunnable(this, videoSource), 100);
		// Until playback is shown, the view sits on top with a white background; showVideo and
		// hideVideo switch these same settings.
		video.setBackgroundColor(Color.WHITE);
		video.setZOrderOnTop(true);
		video.postDelayed(new ReaderUpdateRunnable(this), 300);

		// Forzamos el botón de menú en el action bar
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Setting the hidden ViewConfiguration field sHasPermanentMenuKey to false makes the
			// framework treat the device as having no hardware menu key, so the overflow menu
			// appears in the action bar. Any reflection failure is swallowed, and the default menu
			// behaviour remains.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			// presumably, not relevant
		}

		// Cargamos las tarjetas para que aparezcan
		tagCard = (CardUI) findViewById(R.id.cardTagRead);
		tagCard.setSwipeable(true);
		recordsCard = (CardUI) findViewById(R.id.cardRecordsRead);
		recordsCard.setSwipeable(true);

		// getActionBar is used directly, so the applied theme has to provide an action bar. The up
		// arrow arrives as android.R.id.home in onOptionsItemSelected.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Detection is enabled last, after both card lists are assigned, because every read
		// callback writes to them.
		setDetecting(true);

	}

	/**
	 * Rebuilds both card lists from a parsed NDEF message. A null or empty message yields a single
	 * red card. Otherwise the tag details come from the Tag and NDEF extras of getIntent(), not
	 * from message, so the current intent has to be the one that carried this tag.
	 */
	@Override
	public void readNdefMessage(Message message) {

		tagCard.clearCards();
		recordsCard.clearCards();

		// Oculto el video
		hideVideo();

		if (message == null || message.isEmpty()) {
			PlayCard emptyTag = new PlayCard(
					getResources().getString(R.string.etiqueta_leida),
					getResources().getString(R.string.etiqueta_vacia),
					getResources().getString(R.color.red),
					getResources().getString(R.color.red), false, false, 0);
			tagCard.addCard(emptyTag);
		} else {
			// Extraigo los datos relacionados con el tag
			Intent i = getIntent();
			Parcelable[] ndefMessages = i
					.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			Tag tagExtra = i.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			// Ndef.get gives the NDEF technology view of the tag, from which the capacity,
			// writability and tag type name are read.
			Ndef tecnologia = Ndef.get(tagExtra);

			maxSize = tecnologia.getMaxSize();
			writable = tecnologia.isWritable();
			tagType = tecnologia.getType();

			byte[] etiquetaID = tagExtra.getId();

			// Cuestion de conversion a HEX string
			char[] hexChars = null;
			char[] hexVals = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'A', 'B', 'C', 'D', 'E', 'F' };
			// Each ID byte becomes two hex digits, so the buffer is twice the ID length. For byte
			// 0x9F, intVal is 159; 159 >>> 4 = 9 gives '9', and 159 & 0x0F = 15 gives 'F'.
			hexChars = new char[etiquetaID.length << 1];

			for (int cont = 0; cont < etiquetaID.length; cont++) {
				// Masking with 0xff turns the signed byte into a value from 0 to 255, so the shift
				// brings in no sign bits and the table index stays in range.
				int intVal = etiquetaID[cont] & 0xff;
				hexChars[cont << 1] = hexVals[intVal >>> 4];
				hexChars[(cont << 1) + 1] = hexVals[intVal & 0x0F];
			}

			tagId = new String(hexChars);

			// El tamaño ocupado en la memoria
			if (ndefMessages != null) {
				// Each pass overwrites messageSize, so the shown size is the serialized length of
				// the last message in the extra. With no extra, the value from the previous read
				// (or 0) is kept.
				for (int cont = 0; cont < ndefMessages.length; cont++) {
					byte[] payload = ((NdefMessage) ndefMessages[cont]).toByteArray();
					messageSize = payload.length;
				}
			}

			String writable_text;
			if (writable) {
				writable_text = getResources().getString(R.string.si);
			} else {
				writable_text = getResources().getString(R.string.no);
			}

			// The summary has four lines: ID, type, used size out of maxSize bytes, and
			// writability as the localized yes or no.
			String textDetails = getResources().getString(R.string.id_tag)
					+ ": " + tagId + "\n"
					+ getResources().getString(R.string.type_tag) + ": "
					+ tagType + "\n"
					+ getResources().getString(R.string.size_tag) + ": "
					+ messageSize + " "
					+ getResources().getString(R.string.de) + " " + maxSize
					+ " bytes\n" + getResources().getString(R.string.write_tag)
					+ ": " + writable_text;

			PlayCard cardTag = new PlayCard(
					getResources().getString(R.string.etiqueta_leida),
					textDetails, getResources().getString(R.color.green),
					getResources().getString(R.color.green), false, false, 0);

			tagCard.addCard(cardTag);

			// For recorrido
			for (int cont = 0; cont < message.size(); cont++) {
				Record record = message.get(cont);

				if (record instanceof AndroidApplicationRecord) {
					AndroidApplicationRecord aarRecord = (AndroidApplicationRecord) record;

					if (aarRecord.hasPackageName()) {
						PlayCard cardRecord = new PlayCard(getResources()
								.getString(R.string.registros_tag), aarRecord
								.getPackageName(), getResources().getString(
								R.color.azul_aba), getResources().getString(
								R.color.azul_aba), false, false, 0);

						recordsCard.addCard(cardRecord);
					}

				} else if (record instanceof GenericExternalTypeRecord) {
					GenericExternalTypeRecord external = (GenericExternalTypeRecord) record;

					String textRecord = "";

					// Each present field adds text, so a record with only a type and data begins
					// with a line break. The data line shows only the payload length, through the
					// genericControlDataRecords format string.
					if (external.hasDomain()) {
						textRecord = getResources().getString(R.string.dominio)
								+ " " + external.getDomain();
					}
					if (external.hasType()) {
						textRecord = textRecord
								+ "\n"
								+ " "
								+ getResources().getString(R.string.tipo)
								+ " "
								+ external.getType();
					}
					if (external.hasData()) {
						textRecord = textRecord
								+ "\n"
								+ " "
								+ getResources().getString(R.string.datos)
								+ " "
								+ getApplicationContext().getString(
										R.string.genericControlDataRecords,
										external.getData().length);
					}
					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.red),
							getResources().getString(R.color.red), false,
							false, 0);

					recordsCard.addCard(cardRecord);
				} else if (record instanceof SmartPosterRecord) {
					SmartPosterRecord smt = (SmartPosterRecord) record;

					// Resto de cosas
					String textRecord = "";

					// Title text, title locale, URI and action each add a line when present; the
					// card text stays empty if none of them is present.
					if (smt.hasTitle()) {

						TextRecord title = smt.getTitle();
						if (title.hasText()) {
							textRecord = getResources()
									.getString(R.string.titulo)
									+ " "
									+ title.getText();
						}

						if (title.hasLocale()) {

							String language = title.getLocale().getLanguage();
							String country = title.getLocale().getCountry();
							StringBuffer languageBuff = new StringBuffer();
							languageBuff
									.append(getApplicationContext()
											.getString(
													R.string.smartPosterTitle));
							// With language "en" and country "US", this appends " [en-US]"; with
							// no country, it appends just " [en]".
							if (country == null || country.length() <= 0) {
								languageBuff.append(" [" + language + "]");
							} else {
								languageBuff.append(" [" + language + "-"
										+ country + "]");
							}
							// The title's charset display name, for example UTF-8, is appended in
							// brackets after the locale.
							String encoding = title.getEncoding().displayName();
							if (encoding != null && encoding.length() > 0) {
								languageBuff.append(" [" + encoding + "]");
							}

							textRecord = textRecord
									+ "\n"
									+ " "
									+ getResources().getString(R.string.locale)
									+ " " + languageBuff.toString();
						}
					}

					if (smt.hasUri()) {
						UriRecord uri = smt.getUri();

						if (uri.hasUri()) {
							textRecord = textRecord
									+ "\n"
									+ " "
									+ getResources().getString(R.string.uri)
									+ " " + uri.getUri().toString();
						}
					}

					// The action line prints the value held by the poster's action record.
					if (smt.hasAction()) {
						textRecord = textRecord
								+ "\n"
								+ " "
								+ getResources().getString(R.string.action)
								+ " " + smt.getAction().getAction().toString();
					}

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.verde_aba),
							getResources().getString(R.color.verde_aba), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else if (record instanceof TextRecord) {
					TextRecord txtRecord = (TextRecord) record;

					String textRecord = "";

					if (txtRecord.hasText()) {
						String text = txtRecord.getText();

						textRecord = getResources().getString(
								R.string.texto_leido)
								+ " " + text;
					}

					// The encoding is shown by its charset display name, such as UTF-8, on its own
					// line.
					if (txtRecord.hasEncoding()) {
						textRecord = textRecord
								+ "\n"
								+ getResources().getString(
										R.string.codificacion)
								+ " "
								+ txtRecord.getEncoding().displayName();
					}

					if (txtRecord.hasLocale()) {
						String language = txtRecord.getLocale().getLanguage();
						String country = txtRecord.getLocale().getCountry();
						String languageTxt;

						// Cogemos la adecuada
						if (country != null && country.length() > 0) {
							languageTxt = " "
									+ getResources().getString(R.string.locale)
									+ language + "-" + country;
						} else {
							languageTxt = getResources().getString(
									R.string.locale)
									+ " " + language;
						}

						textRecord = textRecord + "\n" + languageTxt;
					}

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.yellow),
							getResources().getString(R.color.yellow), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else if (record instanceof ActionRecord) {
					ActionRecord act = (ActionRecord) record;

					String textRecord = "";

					// An action record without an action still gets a card, with empty text.
					if (act.hasAction()) {
						Action action = act.getAction();
						textRecord = getResources().getString(R.string.action)
								+ " " + action.toString();
					}

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.golden),
							getResources().getString(R.color.golden), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else if (record instanceof MimeRecord) {
					MimeRecord mime = (MimeRecord) record;

					String textRecord = "";

					if (mime.hasMimeType()) {
						textRecord = getResources().getString(R.string.tipo)
								+ " " + mime.getMimeType();
					}
					// The payload length in bytes is appended on its own line whether or not a
					// MIME type is present; for example, a 12-byte payload adds "\n12".
					textRecord = textRecord + "\n"
							+ Integer.toString(mime.getData().length);

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.verde_botella),
							getResources().getString(R.color.verde_botella),
							false, false, 0);

					recordsCard.addCard(cardRecord);
				} else if (record instanceof UnknownRecord) {
					// Unknown records show only a fixed localized label; their payload is not
					// inspected.
					String textRecord = getApplicationContext().getString(
							R.string.unknown);

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.red),
							getResources().getString(R.color.red), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else if (record instanceof AlternativeCarrierRecord) {
					AlternativeCarrierRecord alternativeCarrierRecord = (AlternativeCarrierRecord) record;

					String textRecord = getApplicationContext().getString(
							R.string.alternativeCarrier);

					// Power state and data reference each add a line when present. The count of
					// auxiliary data references is then appended directly after the last line, so
					// two references add "2".
					if (alternativeCarrierRecord.hasCarrierPowerState()) {

						textRecord = textRecord
								+ "\n"
								+ alternativeCarrierRecord
										.getCarrierPowerState().toString();
					}

					if (alternativeCarrierRecord.hasCarrierDataReference()) {
						textRecord = textRecord
								+ "\n"
								+ alternativeCarrierRecord
										.getCarrierDataReference();
					}

					textRecord = textRecord
							+ Integer.toString(alternativeCarrierRecord
									.getAuxiliaryDataReferences().size());

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.red),
							getResources().getString(R.color.red), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else if (record instanceof HandoverCarrierRecord) {
					HandoverCarrierRecord handoverCarrierRecord = (HandoverCarrierRecord) record;

					String textRecord = "";

					// format
					if (handoverCarrierRecord.hasCarrierTypeFormat()) {

						textRecord = getResources()
								.getString(R.string.formato)
								+ " "
								+ handoverCarrierRecord.getCarrierTypeFormat()
										.toString();
					}

					if (handoverCarrierRecord.hasCarrierType()) {
						Object carrierType = handoverCarrierRecord
								.getCarrierType();
						// A String carrier type is appended as it is; any other type object is
						// shown by its class's simple name.
						if (carrierType instanceof String) {
							textRecord = textRecord + carrierType;
						} else {
							textRecord = textRecord
									+ carrierType.getClass().getSimpleName();
						}
					}

					// Carrier data contributes only its size, through a format string; without
					// data, a "-" is appended.
					if (handoverCarrierRecord.hasCarrierData()) {
						textRecord = textRecord
								+ getApplicationContext().getString(
										R.string.handoverCarrierCarrierDataValue,
										handoverCarrierRecord
												.getCarrierDataSize());
					} else {
						textRecord = textRecord + "-";
					}

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.red),
							getResources().getString(R.color.red), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else if (record instanceof HandoverRequestRecord) {
					HandoverRequestRecord handoverRecord = (HandoverRequestRecord) record;

					// Versions are printed as decimal bytes, so major 1 and minor 2 show as "1"
					// and "2" after their labels.
					String textRecord = getResources().getString(R.string.maxv)
							+ " "
							+ Byte.toString(handoverRecord.getMajorVersion())
							+ " "
							+ getResources().getString(R.string.minv)
							+ " "
							+ Byte.toString(handoverRecord.getMinorVersion());

					// When present, the collision-resolution random number is appended directly,
					// followed by the number of alternative carriers.
					if (handoverRecord.hasCollisionResolution()) {
						textRecord = textRecord
								+ Integer.toString(handoverRecord
										.getCollisionResolution()
										.getRandomNumber());
					}

					textRecord = textRecord
							+ handoverRecord.getAlternativeCarriers().size();

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.red),
							getResources().getString(R.color.red), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else if (record instanceof HandoverSelectRecord) {
					HandoverSelectRecord handoverSelectRecord = (HandoverSelectRecord) record;

					String textRecord = getResources().getString(R.string.maxv)
							+ " "
							+ Byte.toString(handoverSelectRecord
									.getMajorVersion())
							+ " "
							+ getResources().getString(R.string.minv)
							+ " "
							+ Byte.toString(handoverSelectRecord
									.getMinorVersion());

					textRecord = textRecord
							+ handoverSelectRecord.getAlternativeCarriers()
									.size();

					// An error adds its label and the reason value after the carrier count.
					if (handoverSelectRecord.hasError()) {
						textRecord = textRecord
								+ " "
								+ getResources().getString(R.string.error)
								+ handoverSelectRecord.getError()
										.getErrorReason().toString();
					}

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.red),
							getResources().getString(R.color.red), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else if (record instanceof EmptyRecord) {

					// An empty record inside a non-empty message gets its own red card, reusing
					// the empty-tag text.
					String textRecord = getResources().getString(
							R.string.etiqueta_vacia);

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.red),
							getResources().getString(R.color.red), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else if (record instanceof UriRecord) {
					UriRecord uriRecord = (UriRecord) record;

					String textRecord = "";

					if (uriRecord.hasUri()) {
						textRecord = uriRecord.getUri().toString();
					}

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.holoblue),
							getResources().getString(R.color.holoblue), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else if (record instanceof AbsoluteUriRecord) {
					AbsoluteUriRecord absoluteUri = (AbsoluteUriRecord) record;

					String textRecord = "";

					if (absoluteUri.hasUri()) {
						// getUri here yields a String directly, while UriRecord's URI above needs
						// toString.
						textRecord = absoluteUri.getUri();
					}

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.holoblue),
							getResources().getString(R.color.holoblue), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else if (record instanceof GenericControlRecord) {
					GenericControlRecord generic = (GenericControlRecord) record;

					// Byte.toString prints the configuration byte as a signed decimal, so 0x80
					// shows as -128.
					String textRecord = Byte.toString(generic
							.getConfigurationByte());

					textRecord = getResources().getString(R.string.confbyte)
							+ " " + textRecord;

					if (generic.hasTarget()) {
						GcTargetRecord target = generic.getTarget();
						if (target.hasTargetIdentifier()) {
							// Only the class name of the target identifier is shown, not its
							// content.
							String targetIdentifier = target
									.getTargetIdentifier().getClass()
									.getSimpleName();
							textRecord = textRecord
									+ "\n "
									+ getResources()
											.getString(R.string.target) + " "
									+ targetIdentifier;
						}
					}

					if (generic.hasAction()) {
						GcActionRecord action = generic.getAction();

						if (action.hasAction()) {
							String actionString = action.getAction()
									.toString();

							textRecord = textRecord
									+ "\n "
									+ getResources()
											.getString(R.string.action) + " "
									+ actionString;
						}
					}

					// Nested data records are summarised by their count through the
					// genericControlDataRecords string.
					if (generic.hasData()) {
						GcDataRecord data = generic.getData();
						textRecord = textRecord
								+ "\n"
								+ getApplicationContext().getString(
										R.string.genericControlDataRecords,
										data.getRecords().size());
					}

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.red),
							getResources().getString(R.color.red), false,
							false, 0);

					recordsCard.addCard(cardRecord);

				} else {
					// Any other record type is shown by its class's simple name and its serialized
					// length; a 20-byte record, for example, shows its class name followed by " -
					// 20".
					String textRecord = record.getClass().getSimpleName()
							+ " - " + Integer.toString(record.toByteArray().length);

					PlayCard cardRecord = new PlayCard(getResources()
							.getString(R.string.registros_tag), textRecord,
							getResources().getString(R.color.red),
							getResources().getString(R.color.red), false,
							false, 0);

					recordsCard.addCard(cardRecord);
				}
			}

		}

		// Both lists are refreshed once after all cards are added, so the views redraw with the
		// full set; this also covers the empty-message branch.
		tagCard.refresh();
		recordsCard.refresh();
	}

	/**
	 * Mostramos el video de forma correcta
	 */
	public final void showVideo() {

		// This reverses hideVideo: the surface moves behind the window and becomes visible with a
		// transparent background, then playback starts. It is called from the clear action.
		video.requestFocus();
		video.setZOrderOnTop(false);
		video.setVisibility(View.VISIBLE);
		video.setBackgroundColor(Color.TRANSPARENT);
		video.start();
	}

	/**
	 * Quitamos el video de la vista
	 */
	private void hideVideo() {

		// Puts the surface back on top with a white fill, removes it from the layout and stops
		// playback. Each read callback calls this before showing cards.
		video.setZOrderOnTop(true);
		video.setBackgroundColor(Color.WHITE);
		video.setVisibility(View.GONE);
		video.stopPlayback();
	}

	@Override
	protected void readEmptyNdefMessage() {
		// Both lists are cleared and refreshed before the video is hidden. Only tagCard then gets
		// the empty-tag card, so recordsCard stays blank.
		tagCard.clearCards();
		recordsCard.clearCards();

		tagCard.refresh();
		recordsCard.refresh();

		hideVideo();

		PlayCard emptyTag = new PlayCard(
				getResources().getString(R.string.etiqueta_leida),
				getResources().getString(R.string.etiqueta_vacia),
				getResources().getString(R.color.red),
				getResources().getString(R.color.red), false, false, 0);
		tagCard.addCard(emptyTag);

		tagCard.refresh();
	}

	@Override
	protected void readNonNdefMessage() {
		// Follows the same sequence as readEmptyNdefMessage, but the card uses the
		// etiqueta_no_ndef string instead of etiqueta_vacia.
		tagCard.clearCards();
		recordsCard.clearCards();

		tagCard.refresh();
		recordsCard.refresh();

		hideVideo();

		PlayCard emptyTag = new PlayCard(
				getResources().getString(R.string.etiqueta_leida),
				getResources().getString(R.string.etiqueta_no_ndef),
				getResources().getString(R.color.red),
				getResources().getString(R.color.red), false, false, 0);
		tagCard.addCard(emptyTag);

		tagCard.refresh();
	}

	/**
	 * Left empty, so this callback shows nothing, while the disabled callback shows a toast.
	 */
	@Override
	protected void onNfcStateEnabled() {
	}

	@Override
	protected void onNfcStateDisabled() {
		showToast(getString(R.string.nfcAvailableDisabled));
	}

	@Override
	protected void onNfcStateChange(boolean enabled) {
		// Both directions of a state change are reported; the disabled case uses the same text as
		// onNfcStateDisabled.
		if (enabled) {
			showToast(getString(R.string.nfcAvailableEnabled));
		} else {
			showToast(getString(R.string.nfcAvailableDisabled));
		}
	}

	@Override
	protected void onNfcFeatureNotFound() {
		showToast(getString(R.string.noNfcMessage));
	}

	/**
	 * Creo el toast del mensaje
	 * 
	 * @param message
	 */
	private void showToast(String message) {
		// Every message from the NFC callbacks comes through here and is shown for
		// Toast.LENGTH_LONG in the middle of the screen.
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Creo los botones de acción
		getMenuInflater().inflate(R.menu.reader, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home goes back and returns true. The clear action empties both lists, restarts the
		// placeholder video, then returns whatever the superclass reports. All other items are
		// left to the superclass.
		boolean value = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			// Icono de la app en el Action Bar: volvemos atrás
			super.onBackPressed();
			break;
		case R.id.action_limpiar:
			// Limpiamos las tarjetas y los datos
			tagCard.clearCards();
			tagCard.refresh();
			recordsCard.clearCards();
			recordsCard.refresh();
			showVideo();
			// sin break: continúa en default
		default:
			value = super.onOptionsItemSelected(item);
		}

		return value;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// activityStart and activityStop are paired with the matching lifecycle calls, so the
		// analytics tracker sees each visible period of this screen.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
