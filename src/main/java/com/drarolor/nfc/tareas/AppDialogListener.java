package com.drarolor.nfc.tareas;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.drarolor.nfc.utilities.AppEntry;

/**
 * Llama al diálogo que muestra las actividades
 * disponibles de una aplicación.
 */
final class AppDialogListener implements OnItemClickListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	AppDialogListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked row must be an AppEntry.
		AppEntry selectedApp = (AppEntry) parent.getItemAtPosition(position);
		// actividadAppDialog closes first, and the new dialog is kept in activityListDialog so
		// OpenActivityListener can dismiss it after a pick.
		activity.actividadAppDialog.dismiss();
		activity.activityListDialog = activity.loadActivities(selectedApp);
		activity.activityListDialog.show();

		
	}

}
