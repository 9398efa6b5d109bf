/*
 * Routes a pick in a five-item menu that lacks the main menu's sound-and-screen entry, so each
 * index is one lower than in MainMenuClickListener: 0 opens tools, on up to 4 for communications,
 * and other indices do nothing.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

final class SubMenuClickListener implements DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	SubMenuClickListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: // Herramientas
			dialog.dismiss();
			activity.buildTools().show();
			break;
		case 1: // Aplicaciones
			dialog.dismiss();
			activity.buildApps().show();
			break;
		case 2: // Contactos
			dialog.dismiss();
			activity.buildContacts().show();
			break;
		case 3: // Redes sociales
			dialog.dismiss();
			activity.buildSocialMenu().show();
			break;
		case 4: // Comunicaciones
			dialog.dismiss();
			activity.buildCommunications().show();
			break;
		default:
			break;
		}
	}

}
