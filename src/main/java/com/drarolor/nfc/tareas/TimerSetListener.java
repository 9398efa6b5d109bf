/*
 * Confirm handler for the timer dialog. It reads minutes and seconds from the activity's two
 * number pickers and stores the total in seconds as the state of a new type 19 action in
 * accionTemporizador. It then appends that action to acciones and adds a card with a readable
 * duration. The label uses singular or plural unit strings and joins the two parts with the y
 * string only when both are non-zero.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

final class TimerSetListener implements DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	TimerSetListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	// ****************************************************** TIMER DIALOG
	// LISTENER
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();

		activity.accionTemporizador = new Accion(19);
		String minText = "";
		int minutos = activity.minutesPicker.getValue();
		int segundos = activity.secondsPicker.getValue();

		if (minutos > 0) {
			// From here minutos holds seconds, which is why the label divides it by 60 again; 2
			// minutes and 30 seconds give timer 150 and a label of 2, minutos, y, 30 and segundos.
			minutos = minutos * 60;
			int timer = minutos + segundos;
			if (segundos > 0) {
				// The singular minuto string is used only when the picked minutes are exactly 1.
				if (minutos / 60 == 1) {
					if (segundos == 1) {
						minText = (minutos / 60) + " " + activity.getResources().getString(R.string.minuto) + " " + activity.getResources().getString(R.string.y) + " " + segundos + " " + activity.getResources().getString(R.string.segundo);
					} else {
						minText = (minutos / 60) + " " + activity.getResources().getString(R.string.minuto) + " " + activity.getResources().getString(R.string.y) + " " + segundos + " " + activity.getResources().getString(R.string.segundos);
					}
				} else {
					if (segundos == 1) {
						minText = (minutos / 60) + " " + activity.getResources().getString(R.string.minutos) + " " + activity.getResources().getString(R.string.y) + " " + segundos + " " + activity.getResources().getString(R.string.segundo);
					} else {
						minText = (minutos / 60) + " " + activity.getResources().getString(R.string.minutos) + " " + activity.getResources().getString(R.string.y) + " " + segundos + " " + activity.getResources().getString(R.string.segundos);
					}
				}
			} else {
				// With zero seconds the label shows only the minutes, while the state still holds
				// the total in seconds, so 3 minutes stores 180.
				if (minutos / 60 == 1) {
					minText = (minutos / 60) + " " + activity.getResources().getString(R.string.minuto);
				} else {
					minText = (minutos / 60) + " " + activity.getResources().getString(R.string.minutos);
				}
			}
			activity.accionTemporizador.setEstadoAccion(timer);
			activity.acciones.add(activity.accionTemporizador);
			PlayCard card = new PlayCard(
					activity.getResources().getString(R.string.temporizador),
					minText, activity.getResources().getString(
							R.color.amarillo_otonio), activity.getResources()
							.getString(R.color.amarillo_otonio), false, false,
					0);
			activity.cardsUi.addCard(card);
			activity.cardsUi.refresh();
		} else {
			// With zero minutes the state is just the seconds, and zero seconds still adds an
			// action with state 0 and a card reading 0 segundos.
			minText = "";
			if (segundos == 1) {
				minText = segundos + " " + activity.getResources().getString(R.string.segundo);
				activity.accionTemporizador.setEstadoAccion(segundos);
			} else {
				minText = segundos + " " + activity.getResources().getString(R.string.segundos);
				activity.accionTemporizador.setEstadoAccion(segundos);
			}
			activity.acciones.add(activity.accionTemporizador);
			PlayCard card = new PlayCard(
					activity.getResources().getString(R.string.temporizador),
					minText, activity.getResources().getString(
							R.color.amarillo_otonio), activity.getResources()
							.getString(R.color.amarillo_otonio), false, false,
					0);
			activity.cardsUi.addCard(card);
			activity.cardsUi.refresh();
		}
	}
}
