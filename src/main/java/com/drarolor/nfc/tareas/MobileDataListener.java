/*
 * Handles datosDialog, which OptionDialogListener opens at position 2. Positions 0, 1 and 2 create
 * an Accion of type 2 with estado 0, 1 or 2 and add a green card labelled activar, desactivar or
 * conmutar. Once accionDatos is set, every later pick is refused. Any other position changes
 * nothing and leaves the dialog open.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

final class MobileDataListener implements DialogInterface.OnClickListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	MobileDataListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		switch(which){
			case 0:
				// A non-null accionDatos means this action is already listed. A second pick only
				// shows accionYaEnLista and leaves acciones unchanged.
				if(activity.accionDatos == null) {
					// Assigned before the append, so accionDatos and the entry in acciones are one
					// object, and setting estado afterwards still reaches the listed action.
					activity.accionDatos = new Accion(2);
					dialog.dismiss();
					activity.accionDatos.setEstadoAccion(0);
					activity.acciones.add(activity.accionDatos);
					PlayCard card= new PlayCard(activity.getResources().getString(R.string.datosMoviles),activity.getResources().getString(R.string.activar),activity.getResources().getString(R.color.green),activity.getResources().getString(R.color.green),false,false,0);
				    // cardsUi gets exactly one card for each entry added to acciones, in the same
				    // order.
				    activity.cardsUi.addCard(card);
				    activity.cardsUi.refresh();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			// Same steps as position 0 with estado 1 and the desactivar label. The guard is
			// repeated because each case checks accionDatos itself.
			case 1:
				if(activity.accionDatos == null) {
					activity.accionDatos = new Accion(2);
					dialog.dismiss();
					activity.accionDatos.setEstadoAccion(1);
					activity.acciones.add(activity.accionDatos);
					PlayCard card= new PlayCard(activity.getResources().getString(R.string.datosMoviles),activity.getResources().getString(R.string.desactivar),activity.getResources().getString(R.color.green),activity.getResources().getString(R.color.green),false,false,0);
				    activity.cardsUi.addCard(card);
				    activity.cardsUi.refresh();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			// Stores estado 2 and shows the conmutar label.
			case 2:
				if(activity.accionDatos == null) {
					activity.accionDatos = new Accion(2);
					dialog.dismiss();
					activity.accionDatos.setEstadoAccion(2);
					activity.acciones.add(activity.accionDatos);
					PlayCard card= new PlayCard(activity.getResources().getString(R.string.datosMoviles),activity.getResources().getString(R.string.conmutar),activity.getResources().getString(R.color.green),activity.getResources().getString(R.color.green),false,false,0);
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
