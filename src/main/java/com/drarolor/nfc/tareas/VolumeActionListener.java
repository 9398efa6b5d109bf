package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

/**
 * Listener que añade una acción para el volumen
 * de las alarmas.
 */
final class VolumeActionListener implements DialogInterface.OnClickListener {
	private WriteTareaPersonalizadaActivity activity;
	
	VolumeActionListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.accionVolumenAlarma = new Accion(18);
		// Integer.valueOf throws NumberFormatException if volumenAlarmaText is empty or not numeric. Its
		// text normally comes from the seek bar progress.
		activity.accionVolumenAlarma.setEstadoAccion(Integer.valueOf(activity.volumenAlarmaText.getText().toString()));
		String msgPlayCard = activity.getResources().getString(R.string.volumen_alarmas)+": "+activity.volumenAlarmaText.getText().toString();
		// A new action is appended each time the button is pressed, with no duplicate check.
		activity.acciones.add(activity.accionVolumenAlarma);
		
		PlayCard card = new PlayCard(activity.getResources().getString(R.string.volumen_alarmas), msgPlayCard, activity.getResources().getString(R.color.marron_ladrillo), activity.getResources().getString(R.color.marron_ladrillo), false, false, 0);
		activity.cardsUi.addCard(card);
		activity.cardsUi.refresh();
	}
}
