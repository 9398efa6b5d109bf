package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.widget.Toast;

import com.drarolor.nfc.R;

import com.google.analytics.tracking.android.EasyTracker;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TareaEventoActivo extends Activity {

	//Thread que permitirá cerrar la Activity de la tarea pasado un tiempo
	private Thread workerThread;
	
	//Atributos que almacenarán la información del evento que va a ser creado
	private String title;
	private String location;
	private String startDate;
	private String endDate;
	private String startTime;
	private String endTime;
	private String startHour;
	private String startMinute;
	private String endHour;
	private String endMinute;
	
	//String que almacenará los datos del evento el bruto conseguido a partir del evento NFC
	private String rawPayload ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{			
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
				//Cada uno de los elementos del evento estará separado por una almohadilla
				String[] parse = rawPayload.split("#");
				//El título del evento es el primer elemento del Array
				title = parse[0];
				//La ubicación del evento es el segundo elemento del Array
				location = parse[1];
				//La fecha de incio el es tercer elemento del Array
				startDate = parse[2];
				//La hora de incio es la cuarta posición del Array
				startTime = parse[3];
				//La fecha de finalización es el quinto elemento del Array
				endDate = parse[4];
				//La hora de finalización es el sexto elemento del Array
				endTime = parse[5];			
			}
			//Creamos un formato de fecha para la fecha de inicio
			SimpleDateFormat sdfStart = new SimpleDateFormat("dd/MM/yy");
			//Obtenemos un Date que será la fecha de inicio
			Date dateStart = sdfStart.parse(startDate);
			//Creamos un nuevo Calendar para la fecha de inicio
			Calendar calStart = Calendar.getInstance();
			//Fijamos al fecha en el Calendar creado
			calStart.setTime(dateStart);		
			//Nuevo formato de fecha
			SimpleDateFormat sdfEnd = new SimpleDateFormat("dd/MM/yy");
			//Obtenemos un Date que será la fecha de finalización
			Date dateEnd = sdfEnd.parse(endDate);
			//Creamos un nuevo Calendar para la fecha de finalización
			Calendar calEnd = Calendar.getInstance();
			//Fijamos al fecha en el Calendar creado
			calEnd.setTime(dateEnd);			
			//Separamos por : la hora de inicio, para obtener la hora y los minutos
			String[] parseStart = startTime.split(":");
			//La primera posición del nuevo Array será la hora de inicio
			startHour = parseStart[0];
			//La segunda posición del nuevo Array será los minutos de inicio
			startMinute = parseStart[1];			
			//Separamos por : la hora de fin, para obtener la hora y los minutos
			String[] parseEnd = endTime.split(":");
			//La primera posición del nuevo Array será la hora de fin
			endHour = parseEnd[0];
			//La segunda posición del nuevo Array será los minutos de fin
			endMinute = parseEnd[1];			
			//Creamos un objeto Calendar que se usará para fijar la fecha y hora de inicio del evento
			Calendar startTime = Calendar.getInstance();
			//Fijamos los datos del evento en el Calendar
			startTime.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH), 
					Integer.valueOf(startHour), Integer.valueOf(startMinute));
			//Creamos un objeto Calendar que se usará para fijar la fecha y hora de fin del evento
			Calendar endTime = Calendar.getInstance();
			//Fijamos los datos del evento en el Calendar
			endTime.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH),
					Integer.valueOf(endHour), Integer.valueOf(endMinute));
			//Creamos un Intent para añadir el evento al Calendario
			Intent insertCalendarIntent = new Intent(Intent.ACTION_INSERT)
			    .setData(Events.CONTENT_URI)
			    .putExtra(Events.TITLE, title)
			    .putExtra(Events.EVENT_LOCATION, location)
			    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTimeInMillis())
			    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis());
			//Lanzamos el Intent
			startActivity(insertCalendarIntent);
		//En caso de que surja cualquier error lanzamos un Toast que muestra el error producido
		} catch(Exception e){
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT);
			toast.show();
		}
		//Creamos un Thread que cerrará la activity pasado un tiempo
		workerThread = new EventActiveFinisher(this);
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
