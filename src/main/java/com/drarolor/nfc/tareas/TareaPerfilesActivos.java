package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.google.analytics.tracking.android.EasyTracker;

public class TareaPerfilesActivos extends Activity {

	//Thread que permitirá cerrar la Activity de la tarea pasado un tiempo
	private Thread workerThread;
	//Texto que nos mostrará el resultado de la llamada al metodo
	private TextView perfilesStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Definimos el content View de la Activity a partir de un xml
		setContentView(R.layout.tarea_perfiles_active);
		//Texto que nos mostrará el resultado de la llamada al metodo
		perfilesStatus = (TextView) findViewById(R.id.perfilesEstado);
		try{
			//Leemos el Audio Manager del sistema
			AudioManager am = null;
			am = (AudioManager)getSystemService(Context.AUDIO_SERVICE); 
			//En caso de que esté en modo sonido
			if(am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
				//Fijamos el teléfono en modo silencioso
				am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				//Informamos al usuario de lo que hemos dejado el teléfono
				perfilesStatus.setText(getResources().getString(R.string.silencio));
			//En caso de que esté en silencio
			} else if(am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {				
				//Fijamos el teléfono en modo vibración
				am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				//Obtenemos el vibrador del sistema
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			    //Hacemos vibrar el teléfono
			    v.vibrate(800);
				//Informamos al usuario de lo que hemos dejado el teléfono
				perfilesStatus.setText(getResources().getString(R.string.vibracion));
			//En caso de que esté en vibración
			} else if(am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
				//Fijamos el teléfono en modo sonido
				am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				//Informamos al usuario de lo que hemos dejado el teléfono
				perfilesStatus.setText(getResources().getString(R.string.sonido));
			}
		//En caso de que surja cualquier error lanzamos un Toast que muestra el error producido
		}  catch(Exception e){
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT);
			toast.show();
		}
		//Creamos un Thread que cerrará la activity pasado un tiempo
		workerThread = new PerfilesFinishThread(this);
		//Iniciamos el Thread
		workerThread.start();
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
