package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

/**
 * "Sonido y pantalla" of the custom task editor: opens the sound actions or the screen actions.
 */
final class SoundMenuClickListener implements DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	SoundMenuClickListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: // Sonido
			activity.sonidoDialog.show();
			break;
		case 1: // Pantalla
			activity.pantallaDialog.show();
			break;
		default:
			break;
		}
	}
}
