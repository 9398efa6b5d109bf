/*
 * Routes a pick in a four-item menu of tools, contacts, social networks and communications. Each
 * of these dismisses the menu and shows the matching dialog, and other indices do nothing.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

final class ToolMenuClickListener implements DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	ToolMenuClickListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: // Herramientas
			dialog.dismiss();
			activity.buildTools().show();
			break;
		case 1: // Contactos
			dialog.dismiss();
			activity.buildContacts().show();
			break;
		case 2: // Redes sociales
			dialog.dismiss();
			activity.buildSocialMenu().show();
			break;
		case 3: // Comunicaciones
			dialog.dismiss();
			activity.buildCommunications().show();
			break;
		default:
			break;
		}
	}

}
