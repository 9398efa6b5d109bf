/*
 * Appends one screen-lock Accion of type 20 to acciones and adds a verde_turquesa card. Every
 * button of bloqueoDialog gives this same result.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

final class ScreenLockListener implements DialogInterface.OnClickListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	ScreenLockListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	/**
	 * which is ignored: the action always gets estado 2, shown as conmutar. SettingsDialogListener
	 * opens bloqueoDialog only while accionBloqueo is null.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Setting accionBloqueo is what makes SettingsDialogListener position 4 refuse a second
		// screen-lock action.
		activity.accionBloqueo= new Accion(20);
		activity.accionBloqueo.setEstadoAccion(2);
		activity.acciones.add(activity.accionBloqueo);
		// The card label is conmutar to match estado 2.
		PlayCard card= new PlayCard(activity.getResources().getString(R.string.bloqueo_pantalla),activity.getResources().getString(R.string.conmutar),activity.getResources().getString(R.color.verde_turquesa),activity.getResources().getString(R.color.verde_turquesa),false,false,0);
	    activity.cardsUi.addCard(card);
	    activity.cardsUi.refresh();
	}
}
