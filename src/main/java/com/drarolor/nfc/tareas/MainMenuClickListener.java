/*
 * Routes a pick in the main action menu of WriteTareaPersonalizadaActivity to one of six category
 * dialogs. For indices 0 to 5, each case first dismisses the menu and then shows the dialog
 * returned by the matching build method.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

final class MainMenuClickListener implements DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	MainMenuClickListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: // Sonido y pantalla
			dialog.dismiss();
			activity.buildSoundMenu().show();
			break;
		case 1: // Herramientas
			dialog.dismiss();
			activity.buildTools().show();
			break;
		case 2: // Aplicaciones
			dialog.dismiss();
			activity.buildApps().show();
			break;
		case 3: // Contactos
			dialog.dismiss();
			activity.buildContacts().show();
			break;
		case 4: // Redes sociales
			dialog.dismiss();
			activity.buildSocialMenu().show();
			break;
		case 5: // Comunicaciones
			dialog.dismiss();
			activity.buildCommunications().show();
			break;
		// Any other index leaves the menu open.
		default:
			break;
		}
	}

}
