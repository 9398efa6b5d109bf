package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.google.analytics.tracking.android.EasyTracker;

public class TareaGPSActivo extends Activity {
	
	//Thread que permitirá cerrar la Activity de la tarea pasado un tiempo
	private Thread workerThread;
	//Texto que nos mostrará el resultado de la llamada al metodo 
	private TextView gpsStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Definimos el content View de la Activity a partir de un xml
		setContentView(R.layout.tarea_gps_active);
		//Texto que nos mostrará el resultado de la llamada al metodo
		gpsStatus = (TextView) findViewById(R.id.gpsEstado);
		try{
	        //Obtenemos un String que nos muestra todos los proveedores de localización
			String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
	         //Si entre los proveedores no está el GPS, el GPS está apagado
			if(!provider.contains("gps")){
	            // Creamos un Intent para llamar al widget de ajustes de Android
	            final Intent intent = new Intent();
	            //Definmos el nombre del paquete con el que queremos trabajar
	            intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
	            intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
	            //Definimos los datos correctos
	            intent.setData(Uri.parse("3"));
	            //Enviamos la broadcrast con el Intent en el mensaje
	            sendBroadcast(intent);
	            //Fijamos el estado como activo
	    		gpsStatus.setText(getResources().getString(R.string.on));
	    		gpsStatus.setTextColor(getResources().getColor(R.color.verde_aba));
	        //En caso contrario el GPS está encendido
	        } else{
	            //Creamos un Intent para llamar al widget de ajustes de Android
	            final Intent intent = new Intent();
	            //Definmos el nombre del paquete con el que queremos trabajar
	            intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
	            intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
	            //Definimos los datos correctos
	            intent.setData(Uri.parse("3"));
	            //Enviamos la broadcrast con el Intent en el mensaje
	            sendBroadcast(intent);
	            //Fijamos el estado como inactivo
	    		gpsStatus.setText(getResources().getString(R.string.off));
	    		gpsStatus.setTextColor(getResources().getColor(R.color.rojo_aba));
	        }
		//En caso de que surja cualquier error lanzamos un Toast que muestra el error producido
		}  catch(Exception e){
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT);
			toast.show();
		}
		//Creamos un Thread que cerrará la activity pasado un tiempo
		workerThread = new GpsActiveFinisher(this);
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
