/*
 * Flips airplane mode as soon as the screen is created. It reads the current AIRPLANE_MODE_ON
 * setting, shows the resulting state in a coloured label, writes the opposite value and broadcasts
 * the change. Any failure shows an error toast, and an AirplaneActiveFinisher thread is started in
 * every case.
 */
package com.drarolor.nfc.tareas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.google.analytics.tracking.android.EasyTracker;

@SuppressLint("NewApi")
public class TareaAvionActivo extends Activity{

	private TextView stateView;

	private Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tarea_avion_active);

		stateView = (TextView) findViewById(R.id.avionEstado);

		boolean isEnabled=false;
		try {
			// A missing setting counts as 0, so the mode is treated as off.
			isEnabled=Settings.System.getInt(getContentResolver(), 
					Settings.System.AIRPLANE_MODE_ON, 0) == 1;   
			// The label shows the state after the toggle: airplane on now means the label reads
			// off in red, and off means it reads on in green.
			if (isEnabled)
			{
				stateView.setText(getResources().getString(R.string.off));
				stateView.setTextColor(getResources().getColor(R.color.rojo_aba));
			} 
			else
			{
				stateView.setText(getResources().getString(R.string.on));
				stateView.setTextColor(getResources().getColor(R.color.verde_aba));
			}

			// Writes the inverse, e.g. 1 becomes 0, then the broadcast's "state" extra carries
			// that same new value as a boolean for receivers.
			Settings.System.putInt(getContentResolver(),    
					Settings.System.AIRPLANE_MODE_ON,       
					isEnabled ? 0 : 1); 
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);  
			intent.putExtra("state", !isEnabled);                            
			sendBroadcast(intent); 
		} catch (Exception e) {
			// The label may already be updated when the write or broadcast throws, so it can show
			// a change that did not happen.
			Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT).show();
		}
		// Started whether the toggle succeeded or not.
		thread = new AirplaneActiveFinisher(this);
		thread.start();

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}	
}
