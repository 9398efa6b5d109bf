/*
 * Toggles the Bluetooth radio when the screen is created and shows the requested new state in a
 * coloured label. Errors show a toast, and a BluetoothActiveFinisher thread is started regardless
 * of the outcome.
 */
package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.google.analytics.tracking.android.EasyTracker;

public class TareaBluetoothActivo extends Activity{

	private TextView stateView;

	private Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tarea_bluetooth_active);

		stateView = (TextView) findViewById(R.id.bluetoothEstado);
		
		try {
			// getDefaultAdapter returns null on devices without Bluetooth; the resulting exception
			// is caught below and shown as an error toast.
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			
			// enable and disable only start the change, so the label reports the requested state,
			// not a confirmed one.
			if( bluetoothAdapter.isEnabled() ){  
				bluetoothAdapter.disable();
				
				stateView.setText(getResources().getString(R.string.off));
				stateView.setTextColor(getResources().getColor(R.color.rojo_aba));
			}
			else  
			{   
				bluetoothAdapter.enable(); 
				
				stateView.setText(getResources().getString(R.string.on));
				stateView.setTextColor(getResources().getColor(R.color.verde_aba));
			}
		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT).show();
		}
		
		// Started after the toggle attempt whether it succeeded or failed.
		thread = new BluetoothActiveFinisher(this);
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
