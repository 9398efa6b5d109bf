/*
 * Turns a tap in the app list dialog into an action of type 6 that carries the app's package name
 * and title. It appends the action to acciones, adds a card for it and then closes the dialog.
 */
package com.drarolor.nfc.tareas;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.AppEntry;
import com.drarolor.nfc.utilities.PlayCard;

/**
 * Listener para seleccionar una aplicación y añadirla
 * como una acción.
 */
final class AppSelectListener implements OnItemClickListener {
	private WriteTareaPersonalizadaActivity activity;
	
	AppSelectListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppEntry app = (AppEntry) parent.getItemAtPosition(position);
		
		// Nothing checks for an earlier pick: each tap appends a new action, and accionAplicacion
		// keeps only the latest one.
		activity.accionAplicacion = new Accion(6);
		activity.accionAplicacion.setAppPackageName(app.getPackageName());
		activity.accionAplicacion.setAppTitle(app.getName());
		activity.acciones.add(activity.accionAplicacion);
		
		PlayCard card = new PlayCard(activity.getResources().getString(R.string.app), app.getName(), activity.getResources().getString(R.color.holoblue), activity.getResources().getString(R.color.holoblue), false, false, 0);
		activity.cardsUi.addCard(card);
		
		activity.cardsUi.refresh();
		
		// Only appDialog is closed, and only after the card has been added.
		activity.appDialog.dismiss();
		
	}

}
