/*
 * Imports a shared task from the NDEF messages that launched the activity. The payload is split
 * into a task name and a list of actions; a new task is inserted and renamed, then each action is
 * parsed into an Accion and inserted under the task's id. Parse errors stop the import with a
 * toast, keeping rows already inserted. The DAO is opened in onCreate and closed in onDestroy, and
 * a ShareActiveFinisher thread always starts.
 */
package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.TareaAccionDao;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.database.VO.Tarea;

import com.google.analytics.tracking.android.EasyTracker;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TareaCompartirActiva extends Activity{

	private String payload;
	private TareaAccionDao database;
	private Thread thread;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tarea_compartir_active);
		
		database = new TareaAccionDao(this);
	    database.open();	
	    
	    Intent intent = getIntent();
	    Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
	    
	    if (rawMessages != null) {
			// payload is overwritten on each pass, so only the first record of the last message is
			// used; an empty array leaves it null and the split below fails into the toast.
			for (int i = 0; i < rawMessages.length; i++) {
		          NdefMessage message = (NdefMessage)rawMessages[i];
		          NdefRecord[] records = message.getRecords();
		          payload = new String(records[0].getPayload());
		    }
			try{
				// Expected form "name##action@@action", each action having at least nine "--"
				// fields; e.g. "T##2--1-- --0--p--a--t--s--0" gives task "T" and one action of
				// tipo 2, estado 1, no date.
				String[] parts=payload.split("##");
				String taskName=parts[0];
				String[] acciones=parts[1].split("@@");
				
				// The task row exists before any action is parsed, and nothing here removes it or
				// earlier actions if a later field fails.
				Tarea newTarea=database.insertTarea();
				database.updateTareaNombre(newTarea.getId(), taskName);
				
				for(int x=0;x<acciones.length;x++){
					String[] datos=acciones[x].split("--");
					Accion accion=new Accion();
					accion.setTipo(Integer.valueOf(datos[0]));
					accion.setEstadoAccion(Integer.valueOf(datos[1]));
					String date=datos[2];
					// A single space marks an action with no date.
					if(!date.equals(" ")){
						// Pattern two-digit day, month and year then hours and minutes; the parsed
						// time is stored as epoch milliseconds.
						SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm"); 
						Date temp=null;
						try {
							temp = formatter.parse(date);
							Calendar cal = Calendar.getInstance();
							cal.setTime(temp);
							accion.setFecha(cal.getTimeInMillis());
						} catch (ParseException e) {}
					}
					// For tipo 0 the state comes from the fourth field, replacing the value read
					// from the second.
					if(accion.getTipo()==0)accion.setEstadoAccion(Integer.valueOf(datos[3]));
					// Fields 4 to 8 must all exist; an action with fewer throws, which ends the
					// whole import with the error toast.
					accion.setAppPackageName(datos[4]);
					accion.setAppTitle(datos[5]);
					accion.setTelefono(datos[6]);
					accion.setTextoSonido(datos[7]);
					accion.setTipoLlamada(Integer.valueOf(datos[8]));
					accion.setIdTarea(newTarea.getId());
					database.insertAccion(accion);
				}
			}catch(Exception e){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT).show();
			}
		}
				
		thread = new ShareActiveFinisher(this);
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
	
	@Override
	protected void onDestroy() {
		database.close();
		super.onDestroy();
	}
	
}
