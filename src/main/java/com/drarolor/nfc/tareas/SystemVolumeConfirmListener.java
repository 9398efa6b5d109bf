/*
 * Confirm handler for the system volume dialog. It turns the number in volumenSistemaText into the
 * state of a new action, appends that action to the activity's acciones list, adds a matching card
 * to cardsUi and then refreshes it.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

/**
 * Saves the system volume shown in the label as a new Accion(16), held in accionVolumenSistema.
 */
final class SystemVolumeConfirmListener implements
		DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	SystemVolumeConfirmListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	// ****************************************************** SYSTEM VOL CONFIRM
	// LISTENER
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.accionVolumenSistema = new Accion(16);
		// Integer.valueOf throws NumberFormatException unless the label holds a whole number;
		// SystemVolumeSeekListener writes the seek bar progress there as digits, so a label of 4
		// gives state 4.
		activity.accionVolumenSistema.setEstadoAccion(Integer
				.valueOf(activity.volumenSistemaText.getText().toString())
				.intValue());
		String vol = activity.getResources().getString(R.string.volumen_sistema)
				+ ": " + activity.volumenSistemaText.getText().toString();
		activity.acciones.add(activity.accionVolumenSistema);
		PlayCard card = new PlayCard(activity.getResources().getString(
				R.string.volumen_sistema), vol, activity.getResources()
				.getString(R.color.marron_mar), activity.getResources()
				.getString(R.color.marron_mar), false, false, 0);
		activity.cardsUi.addCard(card);
		activity.cardsUi.refresh();
	}
}
