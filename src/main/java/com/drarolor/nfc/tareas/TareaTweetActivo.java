package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.drarolor.nfc.TwitterWebActivity;
import com.drarolor.nfc.utilities.TweetHelper;
import com.google.analytics.tracking.android.EasyTracker;

public class TareaTweetActivo extends Activity {

	//Thread que permitirá cerrar la Activity de la tarea pasado un tiempo
	private Thread workerThread;
	
	private TweetHelper twitterHelper;
	
	private String tweetText;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	twitterHelper = new TweetHelper(this);
		//Definimos el content View de la Activity a partir de un xml
		setContentView(R.layout.tarea_tweet_active);
		//Creamos un Thread que cerrará la activity pasado un tiempo
		workerThread = new DelayedFinishThread(this);
		//Obtenemos el Intent que abrió la Activity
		Intent intent = getIntent();
		//Obtenemos el array de NdefMessage
		Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		//Si en el array de mensajes vienen mensajes
		if(rawMsgs != null){
			//Creamos un ndefMessage por cada uno de los mensajes recibidos
			for(int i=0;i<rawMsgs.length;i++){
				NdefMessage ndefMessage = (NdefMessage) rawMsgs[i];
				//Obtenemos el primer NdefRecord de cada mensaje
				NdefRecord ndefRecord = ndefMessage.getRecords()[0];
				//Leemos el mensaje y lo almacenamos en rawPayload
				tweetText = new String(ndefRecord.getPayload());
			}
			//Lanzamos Try que capturará cualquier posible error
			try{
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {}
				//Booleano que indicará si el proceso ha concluido con éxito o es necesario tomar más acciones
				boolean callTweet = true;
				//Si no hay credenciales guardadas
				if(!twitterHelper.hasCredentials()) {
					//Lanzamos un Toast pidiendo que se conecte con twitter
					Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.sin_credenciales_twitter), Toast.LENGTH_SHORT);		
					toast.show();
					//Creamos un nuevo Intent para abrir la Activity que contendrá el WebView
					Intent twitterIntent = new Intent(this, TwitterWebActivity.class);
					//Añadimos la URL de autenticación a los extras del Intent
					twitterIntent.putExtra("URL", twitterHelper.getAuthorizationUrl());
					//Abrimos el Intent y definimos un código de resultado
					startActivityForResult(twitterIntent, 1);
					callTweet = false;
				}
				//En caso de que se deba enviar el Tweet
				if(callTweet) {
					//Enviamos el Tweet con el texto leido del Tag y comprobamos si el resultado fue OK
					if(twitterHelper.sendTweet(tweetText)) {
						//En caso de que se haya enviado correctamente informamos al usuario
						Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.tweet_send), Toast.LENGTH_SHORT);
						toast.show();					
					} else {
						//En caso contrario informamos de que ha habido algún error al enviar el Tweet
						Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.tweet_send_error), Toast.LENGTH_SHORT);
						toast.show();
					}
					//Lanzamos el Thread que cerrará la Activity
					workerThread.start();
				} else {
					//En caso de que no se haya podido enviar se lanzará un mensaje advirtiendo al usuario de que debe completar el proceso de autenticación
					Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.cargando_autenticacion_tweet), Toast.LENGTH_SHORT);
					toast.show();
				}
				return;
			//En caso de que se produzca algún error se mostrará el mensaje de error de la tarea
			} catch(Exception e){}
		}
		//Lanzaremos un mensaje indicando al usuario que no se ha podido completar la tarea
		Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT);		
		toast.show();
		workerThread.start();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	//En caso de que el resultado sea correcto en los datos vendrá el verificador de Twitter que se usará para completar el proceso de autorización
        if (resultCode == RESULT_OK) {
        	//Obtenemos el verificador
        	String verifier = (String) data.getExtras().get("oauth_verifier");
        	Log.d("TareaTweetActivo", "oauth_verifier");
        	//Completamos el proceso de autorización usando el verificador
        	twitterHelper.completeAuthorization(verifier);
        	//Enviamos el Tweet con el texto leido del Tag y comprobamos si el resultado fue OK
			if(twitterHelper.sendTweet(tweetText)) {
				//En caso de que se haya enviado correctamente informamos al usuario
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.tweet_send), Toast.LENGTH_SHORT);
				toast.show();					
			} else {
				//En caso contrario informamos de que ha habido algún error al enviar el Tweet
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.tweet_send_error), Toast.LENGTH_SHORT);
				toast.show();
			}
			//Lanzamos el Thread que cerrará la Activity
		    workerThread.start();
        }
    }
	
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
}
