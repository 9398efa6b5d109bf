/*
 * Handles a pick in the airplane-mode options dialog of WriteTareaPersonalizadaActivity. For item
 * 0 it builds an action of type 11 with state 0, appends it to the activity's acciones list and
 * shows a matching card in cardsUi. If that action is already there, it shows a toast instead.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

final class AirplaneModeListener implements DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	AirplaneModeListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only index 0 is handled; any other index does nothing and leaves the dialog open.
		switch (which) {
		case 0:
			// A non-null accionModoAvion means this action is already in the list, so it is added at
			// most once. Otherwise the user gets a toast.
			if (activity.accionModoAvion == null) {
				activity.accionModoAvion = new Accion(11);
				dialog.dismiss();

				activity.accionModoAvion.setEstadoAccion(0);

				activity.acciones.add(activity.accionModoAvion);

				PlayCard card = new PlayCard(
						activity.getResources().getString(
								R.string.titulo_modo_avion),
						activity.getResources()
								.getString(R.string.activar),
						activity.getResources().getString(R.color.stroke),
						activity.getResources().getString(R.color.stroke),
						false, false, 0);
				activity.cardsUi.addCard(card);

				activity.cardsUi.refresh();

			} else {
				dialog.dismiss();
				activity.showToast(activity.getResources().getString(
						R.string.accionYaEnLista));
			}
			break;

		default:
			break;
		}
	}

}
