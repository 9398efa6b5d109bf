/*
 * Confirm handler for the media volume dialog. It turns the number in volumenMediaText into the
 * state of a new action, appends that action to the activity's acciones list, adds a matching card
 * to cardsUi and then refreshes it.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

/**
 * Saves the media volume shown in the label as a new Accion(17), held in accionVolumenMedia.
 */
final class MediaVolumeConfirmListener implements
		DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	MediaVolumeConfirmListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	// ****************************************************** MEDIA VOL CONFIRM
	// LISTENER
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.accionVolumenMedia = new Accion(17);
		// Integer.valueOf throws NumberFormatException unless the label holds a whole number;
		// MediaVolumeSeekListener writes the seek bar progress there as digits, so a label of 7
		// gives state 7.
		activity.accionVolumenMedia.setEstadoAccion(Integer
				.valueOf(activity.volumenMediaText.getText().toString())
				.intValue());
		String vol = activity.getResources().getString(R.string.volumen_media)
				+ ": " + activity.volumenMediaText.getText().toString();
		activity.acciones.add(activity.accionVolumenMedia);
		PlayCard card = new PlayCard(activity.getResources().getString(
				R.string.volumen_media), vol, activity.getResources()
				.getString(R.color.marron_cielo), activity.getResources()
				.getString(R.color.marron_cielo), false, false, 0);
		activity.cardsUi.addCard(card);
		activity.cardsUi.refresh();
	}
}
