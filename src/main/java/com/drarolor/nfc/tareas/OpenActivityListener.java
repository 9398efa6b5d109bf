/*
 * Adds an open-activity action once the user picks an entry in the activity list dialog. It needs
 * selectedApp and activities to be filled for the chosen app. From them it builds an action of
 * type 21, appends it to acciones, shows a card and closes activityListDialog.
 */
package com.drarolor.nfc.tareas;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

/**
 * Listener para seleccionar una actividad, crear
 * la acción y añadirla a la fabulosa lista.
 */
final class OpenActivityListener implements OnItemClickListener {
	private WriteTareaPersonalizadaActivity activity;

	OpenActivityListener(WriteTareaPersonalizadaActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.accionActividad = new Accion(21);
		activity.accionActividad.setAppPackageName(activity.selectedApp.getPackageName());
		activity.accionActividad.setAppTitle(activity.selectedApp.getName());
		// The chosen activity's name goes into the telefono field of the action.
		activity.accionActividad.setTelefono(activity.activities[position].name);
		activity.acciones.add(activity.accionActividad);
		
		// The card text is the app name, a space and the activity name, e.g. "Notes" and "Main"
		// give "Notes Main".
		PlayCard card = new PlayCard(activity.getResources().getString(R.string.abrir_actividad), activity.selectedApp.getName()+" "+activity.activities[position].name, activity.getResources().getString(R.color.holoblue), activity.getResources().getString(R.color.holoblue), false, false, 0);
		activity.cardsUi.addCard(card);
		
		activity.cardsUi.refresh();
		
		activity.activityListDialog.dismiss();

	}

}
