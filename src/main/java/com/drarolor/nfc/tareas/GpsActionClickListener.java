package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

/**
 * This listener adds the GPS switching action to the WriteTareaPersonalizada list and
 * fills a PlayCard with its info when the option is clicked
 */
final class GpsActionClickListener implements DialogInterface.OnClickListener {
	private WriteTareaPersonalizadaActivity activity;
	
	GpsActionClickListener(final WriteTareaPersonalizadaActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Only index 0 exists: toggle GPS, stored with action type 8 and estado 2. This uses the
	 * accionGps slot, so if it already holds anything, the choice is refused with a toast and
	 * nothing is added. Otherwise one entry goes to acciones and one card to cardsUi, keeping them
	 * in step.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which){
			case 0:
			//Code for when the user presses the Switch Gps option
			{
				if(activity.accionGps == null) {
					// 8: GPS action type
					final Accion accion = new Accion(8);
					activity.accionGps = accion;
				} else {
					dialog.dismiss();
					activity.showToast(activity.getResources()
						.getString(
							R.string.accionYaEnLista));
					break;
				}
				String nombreAccionMostrar;
				dialog.dismiss();
				// 2: toggle
				activity.accionGps.setEstadoAccion(2);
				activity.acciones.add(activity.accionGps);
				nombreAccionMostrar = activity.getResources()
					.getString(R.string.titulo_gps);
				final String tipoAccionMostrar = activity.getResources()
					.getString(R.string.conmutar);
				final String icono = activity.getResources()
					.getString(R.color.naranja_aba);
				final String iconoActivado = activity.getResources()
					.getString(R.color.naranja_aba);
				final PlayCard card = new PlayCard(nombreAccionMostrar,
						tipoAccionMostrar, icono, iconoActivado, false, false, 0);
				activity.cardsUi.addCard(card);
				activity.cardsUi.refresh();
			}	
			break;
		}
	}
}
