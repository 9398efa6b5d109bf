package com.drarolor.nfc.tareas;

import android.content.DialogInterface;
import android.widget.TimePicker;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Listener que obtiene la hora de la alarma, confecciona
 * la acción y la añade a la lista de las fabulosas acciones.
 */
final class AlarmTimeListener implements
		DialogInterface.OnClickListener {
	private final TimePicker picker;
	private WriteTareaPersonalizadaActivity activity;

	AlarmTimeListener(WriteTareaPersonalizadaActivity activity, 
			final TimePicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		// hora keeps the current seconds and milliseconds, and only its hour and minute are
		// replaced.
		Calendar ahora = Calendar.getInstance(Locale.getDefault());
		Calendar hora = Calendar.getInstance(Locale.getDefault());
		hora.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
		hora.set(Calendar.MINUTE, picker.getCurrentMinute());
		
		// Si la hora ya ha pasado hoy, la alarma es para mañana
		if(hora.getTime().compareTo(ahora.getTime()) < 0){
			// For example, at 22:30 a pick of 07:15 becomes tomorrow at 07:15, while picking the
			// current minute stays today.
			hora.add(Calendar.DAY_OF_YEAR, 1);
		}
		
    	// The year has two digits. If formatting fails, pendingText keeps its earlier value and
    	// the card shows it.
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm");
		try {
			activity.pendingText = sdf.format(hora.getTime());
		} catch (Exception e) {
		}
		
		// accionAlarma is replaced on every confirm, while earlier alarms stay in acciones.
		activity.accionAlarma = new Accion(1);

		activity.accionAlarma.setFecha(hora.getTimeInMillis());
		activity.acciones.add(activity.accionAlarma);
		
		PlayCard card = new PlayCard(activity.getResources().getString(R.string.alarma), activity.pendingText, activity.getResources().getString(R.color.golden), activity.getResources().getString(R.color.golden), false, false, 0);
		activity.cardsUi.addCard(card);
		
		activity.cardsUi.refresh();
		
	}
}
