/*
 * Handles a pick in the sound profile dialog. Each click first replaces accionPerfil with a new
 * type 0 action. For items 0 to 3 it then sets the state to the index, appends the action to
 * acciones, dismisses the dialog and adds a red card reading silencio, vibracion, sonido or
 * conmutar.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

final class ProfileChoiceListener implements
		DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	ProfileChoiceListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	// ****************************************************** PROFILE SELECTION
	// LISTENER
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The action is created before the switch, so an index outside 0 to 3 still replaces
		// accionPerfil but adds nothing to the list and leaves the dialog open.
		activity.accionPerfil = new Accion(0);
		switch (which) {
		case 0:
			dialog.dismiss();
			// The state equals the list index, so item 2 gives state 2 and the sonido card.
			activity.accionPerfil.setEstadoAccion(0);
			activity.acciones.add(activity.accionPerfil);
			// The card takes the perfiles title and the same red color resource for both color
			// arguments.
			PlayCard card = new PlayCard(activity.getResources().getString(
					R.string.perfiles), activity.getResources().getString(
					R.string.silencio), activity.getResources().getString(
					R.color.red), activity.getResources().getString(
					R.color.red), false, false, 0);
			activity.cardsUi.addCard(card);
			activity.cardsUi.refresh();
			break;

		case 1:
			dialog.dismiss();
			activity.accionPerfil.setEstadoAccion(1);
			activity.acciones.add(activity.accionPerfil);
			PlayCard card2 = new PlayCard(activity.getResources().getString(
					R.string.perfiles), activity.getResources().getString(
					R.string.vibracion), activity.getResources().getString(
					R.color.red), activity.getResources().getString(
					R.color.red), false, false, 0);
			activity.cardsUi.addCard(card2);
			activity.cardsUi.refresh();
			break;

		case 2:
			dialog.dismiss();
			activity.accionPerfil.setEstadoAccion(2);
			activity.acciones.add(activity.accionPerfil);
			PlayCard card3 = new PlayCard(activity.getResources().getString(
					R.string.perfiles), activity.getResources().getString(
					R.string.sonido), activity.getResources().getString(
					R.color.red), activity.getResources().getString(
					R.color.red), false, false, 0);
			activity.cardsUi.addCard(card3);
			activity.cardsUi.refresh();
			break;

		case 3:
			dialog.dismiss();
			activity.accionPerfil.setEstadoAccion(3);
			activity.acciones.add(activity.accionPerfil);
			PlayCard card4 = new PlayCard(activity.getResources().getString(
					R.string.perfiles), activity.getResources().getString(
					R.string.conmutar), activity.getResources().getString(
					R.color.red), activity.getResources().getString(
					R.color.red), false, false, 0);
			activity.cardsUi.addCard(card4);
			activity.cardsUi.refresh();
			break;
		}
	}
}
