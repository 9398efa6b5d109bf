package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.TareaAccionDao;

import com.google.analytics.tracking.android.EasyTracker;
import java.util.HashMap;
import java.util.Locale;

public class TareaLlamadaConfActiva extends Activity implements TextToSpeech.OnInitListener {

	private TareaAccionDao database;
	
	//Texto que será reproducido via Tex To Speech
	private String spokenText = "";
	//Número de teléfono al que llamar
	String phoneNumber = "";
	//String que almacenará información bruta sin formato
	private String rawPayload;
	//Botón que lanzará la llamada
	private Button callButton;
	
	//Variable que nos permitirá ejecutar Tex to Speech
	private TextToSpeech textToSpeech;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Definimos el content View de la Activity a partir de un xml
		setContentView(R.layout.tarea_llamada_confirmacion_active);
		callButton = (Button) findViewById(R.id.botonLlamar);
		callButton.setOnClickListener(new CallClickListener(this));
		database = new TareaAccionDao(this);
		database.open();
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
				rawPayload = new String(ndefRecord.getPayload());				
			}
			try{
				//Lo dividimos por # para obtener el texto a reproducir
				String[] parse = rawPayload.split("#");
				//El primer elemento del array será el texto a reproducir
				spokenText = parse[0];
				//El segundo elemento del array será el número al que llamar
				phoneNumber =  parse[1];
				callButton.setText(spokenText);				
				//Creamos un Intent
				Intent checkIntent = new Intent();
				//Definimos que vamos a comprobar los datos del Tex to Speech
				checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
				//Definimos un código para conocer cuando se ha terminado la comprobación
				startActivityForResult(checkIntent, 1234);
			} catch(Exception e){
				//En caso de que se produzca algún error al leer los datos del tag lanzamos un Toast con el error
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  if (requestCode == 1234) {
		  //En caso de que al terminar el resultado sea OK
	   if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
		   //Lanzamos un TextToSpeech
	    textToSpeech = new TextToSpeech(this, this);
	   //En caso contrario 
	   } else {
	    //Lanzamos un Toast que muestra el mensaje de error
        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_reproduciendo_sonido), Toast.LENGTH_SHORT);
        toast.show();
	   }
	  }
	 }
	
	@Override
	 public void onInit(int status) {
	  //Solo actuamos si el TextToSpeech ha sido creado
	  if(textToSpeech != null){
		  //En caso de que el estado se correcto vamos a reproducir el Audio
		  if (status == TextToSpeech.SUCCESS) {
		  int result = textToSpeech.setLanguage(Locale.getDefault());
		  //En caso de que el idioma del Texto a reproducir no sea reconocido o compatible ponemos inglés de EE.UU.
		  if (result == TextToSpeech.LANG_MISSING_DATA || 
		      result == TextToSpeech.LANG_NOT_SUPPORTED) {
	       textToSpeech.setLanguage(Locale.US);
	      }
		  //Definimos los parámetros que va a usar el Text to Speech
		  HashMap<String, String> hash = new HashMap<String, String>();
		  //Definimos un ID para el para poder identificar el mensaje cuando terminemos de reproducirlo
		  hash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "theUtId");
	      //Asignamos el Hash a la propiedad de parámetros y lanzamos la reproducción del TextToSpeech
		  textToSpeech.speak(spokenText, TextToSpeech.QUEUE_FLUSH, hash);
		  } else {
		   //Lanzamos un Toast que muestra el mensaje de error
	       Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_reproduciendo_sonido), Toast.LENGTH_SHORT);
	       toast.show();
	   }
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
	
	@Override
	protected void onDestroy() {
		database.close();
		//En caso de que Text to Speech siga en ejecución cerramos el proceso
		if(textToSpeech != null){
			textToSpeech.stop();
			textToSpeech.shutdown();
		}
		super.onDestroy();
	}
}
