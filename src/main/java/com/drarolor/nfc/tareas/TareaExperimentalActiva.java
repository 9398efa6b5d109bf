package com.drarolor.nfc.tareas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import java.util.UUID;

public class TareaExperimentalActiva extends Activity {

	//Thread que permitirá cerrar la Activity de la tarea pasado un tiempo
	private Thread workerThread;
	
	static final UUID OBEX_OBJECT_PUSH_PROFILE_UUID = UUID.fromString("0000110A-0000-1000-8000-00805F9B34FB");


	/** Constant to identify an enable device administrator intent. */
	static final int REQUEST_CODE_ENABLE_ADMIN = 1;


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Creamos un Thread que cerrará la activity pasado un tiempo
		workerThread = new ExperimentalActiveFinisher(this);
		//Iniciamos el Thread
		workerThread.start();
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch (requestCode) {
	        case REQUEST_CODE_ENABLE_ADMIN:
	            if (resultCode == Activity.RESULT_OK) {
	                Log.i("DeviceAdminSample", "Admin enabled!");
	            } else {
	                Log.i("DeviceAdminSample", "Admin enable FAILED!");
	            }
	            return;
	    }
	    super.onActivityResult(requestCode, resultCode, data);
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
