package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The activity argument is ignored.
 */
final class PersonalizadaCancelListenerTwo implements
		DialogInterface.OnClickListener {

	PersonalizadaCancelListenerTwo(WriteTareaPersonalizadaActivity activity) {
	}

	// ****************************************************** DIALOG CANCEL
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
