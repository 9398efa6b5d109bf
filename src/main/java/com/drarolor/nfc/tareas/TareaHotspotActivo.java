package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;

import com.google.analytics.tracking.android.EasyTracker;
import java.lang.reflect.Method;

public class TareaHotspotActivo extends Activity {
	
	//Thread que permitirá cerrar la Activity de la tarea pasado un tiempo
	private Thread workerThread;
	//Texto que nos mostrará el resultado de la llamada al metodo
	private TextView hotspotStatus;
	//Leemos el WifiManager del sistema
	private WifiManager wifiManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Definimos el content View de la Activity a partir de un xml
		setContentView(R.layout.tarea_hotspot_active);
		//Texto que nos mostrará el resultado de la llamada al metodo
		hotspotStatus = (TextView) findViewById(R.id.hotspotEstado);
		//Leemos las preferences por defecto del sistema
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		//Obtenemos un editor de las Preferences para poder editarla
		SharedPreferences.Editor editor = prefs.edit();
		try {
			//Obtenemos el servicio de Wifi del sistema para poder obtener la configuración de los hotspots
			wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			//Creamos cada uno de los metodos de los que disponemos 
			try {
				setWifiApEnabledMethod = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
				getWifiApConfigurationMethod = wifiManager.getClass().getMethod("getWifiApConfiguration");
				getWifiApStateMethod = wifiManager.getClass().getMethod("getWifiApState");
            } catch (NoSuchMethodException e) {}
			
			//Obtenemos la configuración del Hotspot
			WifiConfiguration wifiConfig = getHotspotConfiguration();
			//En caso de que el hotspot estuviese desactivado (estado 11)
			if(getHotspotState() == 11) {
				//Comprobamos si el wifi estaba activado para guardar una preferencia
				if(wifiManager.isWifiEnabled()) {
					editor.putBoolean("pref_wifi", true);
					editor.commit();
                } else {
					editor.putBoolean("pref_wifi", false);
					editor.commit();
                }
				//Activamos el hotspot
				setHotspotEnabled(wifiConfig, true);
				//Fijamos el estado como activo
				hotspotStatus.setText(getResources().getString(R.string.on));
				hotspotStatus.setTextColor(getResources().getColor(R.color.verde_aba));
            } else{
            	//Desactivamos el hotspot
            	setHotspotEnabled(wifiConfig, false);
            	//Fijamos el estado como inactivo
            	hotspotStatus.setText(getResources().getString(R.string.off));
            	hotspotStatus.setTextColor(getResources().getColor(R.color.rojo_aba));
            	//Obtenemos las preferencias para ver si el wifi estaba activado antes de encender el hotspot
				if(prefs.getBoolean("pref_wifi", true)) {
					wifiManager.setWifiEnabled(true);
                }
            } 
		//En caso de que surja cualquier error lanzamos un Toast que muestra el error producido
		} catch(Exception e){
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT);
			toast.show();
		}
		//Creamos un Thread que cerrará la activity pasado un tiempo
		workerThread = new HotspotActiveFinisher(this);
		//Ejecutamos el Thread
		workerThread.start();
	}
	
	//Definimos las variables y metodos que se van a utilizar para obtener y editar las configuraciones de WiFi
	private Method setWifiApEnabledMethod;
    private Method getWifiApConfigurationMethod;
    private Method getWifiApStateMethod;
	
    private boolean setHotspotEnabled(WifiConfiguration wc, boolean enabled) {
        boolean retVal = false;

        try {
        	//En caso de que se quiera habilitar, ademas deshabilitaremos el wifi
            if (enabled) { wifiManager.setWifiEnabled(!enabled); }
            retVal = (Boolean) setWifiApEnabledMethod.invoke(wifiManager, wc, enabled);
        } catch (Exception e) {}
        
        return retVal;
    }
	
    private WifiConfiguration getHotspotConfiguration() {
        WifiConfiguration ret = null;
        try {
            ret = (WifiConfiguration) getWifiApConfigurationMethod.invoke(wifiManager);
        } catch(Exception e) {}
        return ret;
    }
    
    private int getHotspotState() {
        int ret = 4;
        try {
            ret = (Integer) getWifiApStateMethod.invoke(wifiManager);
        } catch(Exception e) {}
        return ret;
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
