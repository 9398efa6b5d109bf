/*
 * Handles wifiDialog, which OptionDialogListener opens at position 3. Positions 0, 1 and 2 create
 * an Accion of type 3 with estado 0, 1 or 2, add a verde_aba card labelled activar, desactivar or
 * conmutar, and append the action to acciones. Because accionWifi stays set afterwards, this
 * handler adds at most one wifi action. Other positions leave the dialog open.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

final class WifiListener implements DialogInterface.OnClickListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	WifiListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0:
			// A non-null accionWifi means this action is already listed. A second pick
			// only shows accionYaEnLista and leaves acciones unchanged.
			if(activity.accionWifi == null) {
				// Assigned before the dismiss and the append, so the field and the listed entry
				// are one object, and the guard applies from this point on.
				activity.accionWifi = new Accion(3);
				dialog.dismiss();
				activity.accionWifi.setEstadoAccion(0);
				activity.acciones.add(activity.accionWifi);
				PlayCard card= new PlayCard(activity.getResources().getString(R.string.wifi),activity.getResources().getString(R.string.activar),activity.getResources().getString(R.color.verde_aba),activity.getResources().getString(R.color.verde_aba),false,false,0);
			    // One card is added for each action appended, so cardsUi and acciones stay in the
			    // same order.
			    activity.cardsUi.addCard(card);
			    activity.cardsUi.refresh();
			}else{
				dialog.dismiss();
				activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
			}
		break;
		case 1:
			// Repeats the guard of position 0. Each case checks accionWifi on its own, so a new
			// case must copy the check.
			if(activity.accionWifi == null) {
				activity.accionWifi = new Accion(3);
				dialog.dismiss();
				activity.accionWifi.setEstadoAccion(1);
				activity.acciones.add(activity.accionWifi);
				PlayCard card= new PlayCard(activity.getResources().getString(R.string.wifi),activity.getResources().getString(R.string.desactivar),activity.getResources().getString(R.color.verde_aba),activity.getResources().getString(R.color.verde_aba),false,false,0);
			    activity.cardsUi.addCard(card);
			    activity.cardsUi.refresh();
			}else{
				dialog.dismiss();
				activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
			}
		break;
		case 2:
			// Stores estado 2 with the conmutar label, under the same guard.
			if(activity.accionWifi == null) {
				activity.accionWifi = new Accion(3);
				dialog.dismiss();
				activity.accionWifi.setEstadoAccion(2);
				activity.acciones.add(activity.accionWifi);
				PlayCard card= new PlayCard(activity.getResources().getString(R.string.wifi),activity.getResources().getString(R.string.conmutar),activity.getResources().getString(R.color.verde_aba),activity.getResources().getString(R.color.verde_aba),false,false,0);
			    activity.cardsUi.addCard(card);
			    activity.cardsUi.refresh();
			}else{
				dialog.dismiss();
				activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
			}
		break;	
		}
	}
}
