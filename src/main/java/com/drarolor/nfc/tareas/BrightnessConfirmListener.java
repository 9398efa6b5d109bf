/*
 * Turns the brightness dialog's confirm press into an Accion of type 12, kept in accionBrillo,
 * appended to acciones and shown as a morado card. The value comes from autoBrilloCheckBox when it
 * is checked, otherwise from brilloValueText, which BrightnessSeekListener keeps in step with the
 * seek bar.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

final class BrightnessConfirmListener implements DialogInterface.OnClickListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	BrightnessConfirmListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// There is no duplicate check here. SettingsDialogListener opens brilloDialog only while
		// accionBrillo is null.
		activity.accionBrillo= new Accion(12);
		String recurso;
		if(activity.autoBrilloCheckBox.isChecked()) {
			// 666 stands for automatic brightness
			activity.accionBrillo.setEstadoAccion(666);
			recurso=activity.getResources().getString(R.string.brillo_automatico);
		}else{
			// Integer.valueOf requires brilloValueText to hold a plain integer. With the bar at
			// 40, estado is 40 and the card text is the brillo string followed by ": 40".
			activity.accionBrillo.setEstadoAccion(Integer.valueOf(activity.brilloValueText.getText().toString()));
			recurso = activity.getResources().getString(R.string.brillo) + ": " + activity.brilloValueText.getText().toString();
		}
		activity.acciones.add(activity.accionBrillo);
		PlayCard card= new PlayCard(activity.getResources().getString(R.string.brillo),recurso,activity.getResources().getString(R.color.morado),activity.getResources().getString(R.color.morado),false,false,0);
	    activity.cardsUi.addCard(card);
	    activity.cardsUi.refresh();
	}
}
