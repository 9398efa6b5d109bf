package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.drarolor.nfc.R;
import com.google.analytics.tracking.android.EasyTracker;

public class TareaWifiActiva extends Activity {
	
	//Thread que permitirá cerrar la Activity de la tarea pasado un tiempo
	private Thread workerThread;
	//Texto que nos mostrará el resultado de la llamada al metodo
	private TextView wifiStatus;
	
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Definimos el content View de la Activity a partir de un xml
		setContentView(R.layout.tarea_wifi_active);
		//Texto que nos mostrará el resultado de la llamada al metodo
		wifiStatus = (TextView) findViewById(R.id.wifiEstado);
		//Obtenemos el contexto de la aplicación
		context = getApplicationContext();
		//Lanzamos Try que capturará cualquier posible error
		try{
			//Creamos un Wifi Manger para acceder a las propiedades de Wifi del teléfono
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			//En caso de que el wifi estuviese activado
			if(wifiManager.isWifiEnabled()){
				//Apagamos el wifi
				wifiManager.setWifiEnabled(false);
				//Informamos al usuario de lo que hemos dejado el teléfono
				wifiStatus.setText(getResources().getString(R.string.off));
				wifiStatus.setTextColor(getResources().getColor(R.color.rojo_aba));
			//En caso de que el wifi estuviese apagado
			} else {
				//Encendemos el wifi
				wifiManager.setWifiEnabled(true);
				//Informamos al usuario de lo que hemos dejado el teléfono
				wifiStatus.setText(getResources().getString(R.string.on));
				wifiStatus.setTextColor(getResources().getColor(R.color.verde_aba));
			}
		//En caso de que surja cualquier error lo registramos
		}  catch(Exception e){	
			Log.d("TareaWifiActiva", e.toString());
		}
		//Creamos un Thread que cerrará la activity pasado un tiempo
		workerThread = new WifiActivityFinisher(this);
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
