/*
 * Builds the screen-timeout Accion of type 14 from timeSpinner. The selected position picks a
 * millisecond value stored as estado, and the selected item's text becomes the card label. The
 * action is kept in accionTiempoApagado, appended to acciones and shown as a morado3 card.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

final class TimeoutConfirmListener implements DialogInterface.OnClickListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	TimeoutConfirmListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.accionTiempoApagado= new Accion(14);
		// flag stays 0 for any position outside 0 to 6.
		int flag=0;
		String recurso = activity.timeSpinner.getSelectedItem().toString();
		int posicion = activity.timeSpinner.getSelectedItemPosition();
		// Screen timeout in milliseconds for each spinner entry
		switch(posicion){
			case 0: flag = 15000; break;
			case 1: flag = 30000; break;
			case 2: flag = 60000; break;
			case 3: flag = 120000; break;
			// For example, position 4 gives 300000 ms (five minutes) and position 6 gives 1800000
			// ms (thirty minutes).
			case 4: flag = 300000; break;
			case 5: flag = 600000; break;
			case 6: flag = 1800000; break;
			
		}
		activity.accionTiempoApagado.setEstadoAccion(flag);
		activity.acciones.add(activity.accionTiempoApagado);
		PlayCard card= new PlayCard(activity.getResources().getString(R.string.tiempo_apagado),recurso,activity.getResources().getString(R.color.morado3),activity.getResources().getString(R.color.morado3),false,false,0);
	    activity.cardsUi.addCard(card);
	    activity.cardsUi.refresh();
	}
}
