package com.drarolor.nfc.estandares;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Browser;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;

import com.google.analytics.tracking.android.EasyTracker;
import java.lang.reflect.Field;
import java.util.List;

import org.ndeftools.Message;
import org.ndeftools.util.activity.NfcTagWriterActivity;
import org.ndeftools.wellknown.UriRecord;

/**
 * WriteURLActivity es la clase asociada a write_url.xml, es donde se consigue escribir el registro apropiado en la etiqueta NFC
 * 
 */
public class WriteURLActivity extends NfcTagWriterActivity{
	/** Variables de las clases*/
	EditText urlField;
	TextView urlReader;
	private boolean tablet;
	private static SharedPreferences preferences;
	
	private Button bookmarksButton;
	final Uri chromeBookmarksUri = Uri.parse("content://com.android.chrome.browser/bookmarks");
	List bookmarksBrowser;
	List bookmarksChrome;
	/**
	 * Se comprueba que tema se está usando para colocar el elegido y se fija
	 * la orientación según el dispositivo sea tablet o no.
	 * 
	 * Se instancia el texto donde se mostrará el contenido, el campo donde se inserta la URL y el botón de marcadores
	 * 
	 * La ActionBar albergará el botón para retornar a la actividad que la llamó.
	 * 
	 * se inicia la detección para que al detectar una etiqueta se realicen las operaciones.
	 * 
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme preference is read here so that setTheme runs before setContentView below; a
		// theme set after the layout is inflated would not style it. A "theme_list" value of "1"
		// selects the dark theme; any other value, or none, selects the light one.
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        //COMPROBACIÓN DE TEMA UTILIZADO
        if(preferences.getString("theme_list", "").equals("1")){
	       	this.setTheme( R.style.Theme_Abanfcdark);
	    }
	    else {
	    	this.setTheme( R.style.Theme_Abanfc);
	    }		
		//Se comprueba si el dispositivo es una tablet
		tablet = getResources().getBoolean(R.bool.isTablet);

		if (tablet){
			//orientación según el sensor
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}else{
			//orientación sin tener en cuenta el sensor
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);	
		}
		setContentView(R.layout.write_url);
		//Inicializo campo lector
		urlReader = (TextView) findViewById(R.id.urlReader);
		//Inicializo la caja de texto
		urlField = (EditText) findViewById(R.id.campoURL);
		//Boton de acceso a marcadores
		bookmarksButton = (Button) findViewById(R.id.botonMarcadores);
		
		bookmarksButton.setOnClickListener(new UrlShowDialogListener(this));
		
		//Fuerza que se muestre el menú de desbordamiento aunque haya tecla de menú física
		try {
		    ViewConfiguration config = ViewConfiguration.get(this);
		    // This reflection makes the system report no hardware menu key, so the action bar
		    // always shows the overflow menu. Any failure is swallowed and the default menu
		    // behaviour stays.
		    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		    if(menuKeyField != null) {
		        menuKeyField.setAccessible(true);
		        menuKeyField.setBoolean(config, false);
		    }
		} catch (Exception ex) {
		    // Ignore
		}
		//Mostrar botón de retorno en ActionBar
		ActionBar ab = getActionBar();
        // Both themes must provide an action bar, because getActionBar() returns null when there
        // is none.
        ab.setDisplayHomeAsUpEnabled(true);

		// Detection starts only after urlField is bound, because createNdefMessage reads it as
		// soon as a tag is detected.
		setDetecting(true);

		//Se lanza el runnable de accesibilidad tras 300 ms
		urlReader.postDelayed(new UrlAccessibilityRunnable(this),300);

	}

	/**
	 * Crea el diálogo para elegir el navegador desde el que importar marcadores.
	 * Chrome solo se ofrece si está instalado.
	 */
	Dialog createImportDialog() {
		// Index 0 is always the Android browser. Index 1 (Chrome) exists only when its package is
		// installed, and UrlChoiceListener receives these positions.
		String[] browsers;
		if (isPackageInstalled("com.android.chrome")) {
			browsers = new String[]{getResources().getString(R.string.navegador_android),
					getResources().getString(R.string.navegador_chrome)};
		} else {
			browsers = new String[]{getResources().getString(R.string.navegador_android)};
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.titulo_importar_desde);
		// -1 leaves no item pre-checked, so the first tap is the choice.
		builder.setSingleChoiceItems(browsers, -1, new UrlChoiceListener(this));
		return builder.create();
	}

	/**
	 * Crea el diálogo con los marcadores del navegador de Android.
	 */
	Dialog createBrowserBookmarksDialog() {
		String[] projection = {"title", "url"};
		// The "bookmark = 1" filter keeps bookmark rows and drops plain history rows. Results are
		// sorted by title.
		Cursor cursor = managedQuery(Browser.BOOKMARKS_URI, projection, "bookmark = 1", null, "title");
		startManagingCursor(cursor);
		cursor.moveToFirst();
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				UrlEntry bookmark = new UrlEntry(title, url);
				bookmarksBrowser.add(bookmark);
				cursor.moveToNext();
			}
		}
		// Position i in titles matches position i in bookmarksBrowser, so the listener can map a
		// tapped row back to its UrlEntry.
		String[] titles = new String[bookmarksBrowser.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = ((UrlEntry) bookmarksBrowser.get(i)).label;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.titulo_favoritos);
		builder.setSingleChoiceItems(titles, -1, new UrlFirstListListener(this));
		return builder.create();
	}

	/**
	 * Crea el diálogo con los marcadores de Chrome.
	 */
	Dialog createChromeBookmarksDialog() {
		String[] projection = {"title", "url"};
		// This is the same query as for the Android browser, run against Chrome's bookmarks
		// provider.
		Cursor cursor = managedQuery(chromeBookmarksUri, projection, "bookmark = 1", null, "title");
		startManagingCursor(cursor);
		cursor.moveToFirst();
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				UrlEntry bookmark = new UrlEntry(title, url);
				bookmarksChrome.add(bookmark);
				cursor.moveToNext();
			}
		}
		// Position i in titles matches position i in bookmarksChrome.
		String[] titles = new String[bookmarksChrome.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = ((UrlEntry) bookmarksChrome.get(i)).label;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.titulo_favoritos);
		builder.setSingleChoiceItems(titles, -1, new UrlSecondListListener(this));
		return builder.create();
	}
	 
	/**
	 * Crea el mensaje Ndef con un registro URI a partir del texto introducido.
	 * 
	 * Si la URL no empieza por "http" se le antepone "http://".
	 * 
	 */
	@Override
	protected NdefMessage createNdefMessage() {
		Message message = new Message();
		
		String url = urlField.getText().toString();

		if(!url.startsWith("http"))
		{
			url = "http://" + url;
		}
		
		UriRecord record = new UriRecord();
		
	    record.setUri(Uri.parse(url));

	    message.add(record);

	    // The message is rebuilt from the field's current text each time, so the write uses
	    // whatever is typed when the tag is detected.
	    return message.getNdefMessage();
	}


	@Override
	protected void writeNdefFailed(Exception e) {
		showToast(getString(R.string.ndefWriteFailed));
	}

	@Override
	protected void writeNdefNotWritable() {
		showToast(getString(R.string.tagNotWritable));
	}

	@Override
	protected void writeNdefTooSmall(int required, int capacity) {
		// The string resource receives the required and available sizes in that order.
		showToast( getString(R.string.tagTooSmallMessage, required, capacity ) );
	}

	@Override
	protected void writeNdefCannotWriteTech() {
		showToast( getString(R.string.cannotWriteTechMessage) );
	}

	@Override
	protected void writeNdefSuccess() {
		
		showToast( getString(R.string.ndefWriteSuccess) );
	}

	/**
	 * Nothing is shown when NFC is already on; only the disabled state and later changes are
	 * reported.
	 */
	@Override
	protected void onNfcStateEnabled() {
	}

	@Override
	protected void onNfcStateDisabled() {
		showToast( getString(R.string.nfcAvailableDisabled) );
	}
	
	@Override
	protected void onNfcStateChange(boolean enabled) {
		if(enabled) {
			showToast( getString(R.string.nfcSettingEnabled) );
		}
		else {
			showToast( getString(R.string.nfcSettingDisabled) );
		}
	}
	
	@Override
	protected void onNfcFeatureNotFound() {
		showToast( getString(R.string.noNfcMessage) );
	}
	
	private void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}
	 
	 /*
	  * -----------ActionBar----------------
	  * 
	  */
	  @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.writeurl, menu);
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch (item.getItemId()) {
				case R.id.action_limpiar: 
					urlField.setText("") ;
					return true;
				case android.R.id.home:
				    // Up behaves like Back and returns to whichever activity opened this one.
				    super.onBackPressed();
				    return true;
				default:
					return super.onOptionsItemSelected(item);
			}
		}
	 /*
	  * -----------ActionBar----------------
	  * 
	  */

		//----------------Iniciar Analytics---------------
		@Override
		  protected void onStart() {
		    super.onStart();
		    EasyTracker.getInstance().activityStart(this);
		  }

		  @Override
		  protected void onStop() {
		    super.onStop();
		    EasyTracker.getInstance().activityStop(this);
		  }
		//---------------Fin Analytics----------------
		  
		//METODO QUE COMPRUEBA SI UNA APLICACIÓN ESTA INSTALADA
		  final boolean isPackageInstalled(String packagename)
		  {
		    boolean ret=true;
		    PackageManager pm = getPackageManager();
		    try 
		    {
		      pm.getPackageInfo(packagename,PackageManager.GET_ACTIVITIES);
		    }
		    catch(PackageManager.NameNotFoundException e)
		    {
		      ret=false;
		    }
		    return ret;
		  }
}
