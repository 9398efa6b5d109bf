/*
 * Records the notification LED choice as an Accion of type 15 held in accionLed, appends it to
 * acciones and shows an azul_liquido card with the chosen label. Because accionLed is assigned
 * before the switch, the field is non-null after a click, and that is what makes
 * SettingsDialogListener refuse to reopen ledDialog.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

final class LedNotificationListener implements DialogInterface.OnClickListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	LedNotificationListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	/**
	 * Position 0, 1 or 2 stores estado 0, 1 or 2, shown as activar, desactivar or conmutar.
	 * accionLed is replaced without a null check. SettingsDialogListener checks it before
	 * showing ledDialog.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Created once before branching, so each case only sets estado on this shared object and
		// appends that same object to acciones.
		activity.accionLed= new Accion(15);
		switch(which){
			case 0:
				dialog.dismiss();
				activity.accionLed.setEstadoAccion(0);		
				// acciones and cardsUi each get one entry here, so the card list grows in step
				// with the action list.
				activity.acciones.add(activity.accionLed);
				PlayCard card= new PlayCard(activity.getResources().getString(R.string.led_notificacion),activity.getResources().getString(R.string.activar),activity.getResources().getString(R.color.azul_liquido),activity.getResources().getString(R.color.azul_liquido),false,false,0);
			    activity.cardsUi.addCard(card);
			    activity.cardsUi.refresh();
			break;
			case 1:
				dialog.dismiss();
				activity.accionLed.setEstadoAccion(1);
				activity.acciones.add(activity.accionLed);
				// card reuses the declaration made in case 0, because all switch cases share one
				// scope in Java. Moving or deleting case 0 means the declaration has to move too.
				card= new PlayCard(activity.getResources().getString(R.string.led_notificacion),activity.getResources().getString(R.string.desactivar),activity.getResources().getString(R.color.azul_liquido),activity.getResources().getString(R.color.azul_liquido),false,false,0);
			    activity.cardsUi.addCard(card);
			    activity.cardsUi.refresh();
			break;
			case 2:
				dialog.dismiss();
				activity.accionLed.setEstadoAccion(2);
				activity.acciones.add(activity.accionLed);
				card= new PlayCard(activity.getResources().getString(R.string.led_notificacion),activity.getResources().getString(R.string.conmutar),activity.getResources().getString(R.color.azul_liquido),activity.getResources().getString(R.color.azul_liquido),false,false,0);
			    activity.cardsUi.addCard(card);
			    activity.cardsUi.refresh();
			break;
		}
	}
}
