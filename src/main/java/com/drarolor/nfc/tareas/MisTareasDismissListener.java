/*
 * Button handler for a dialog on the task list screen; any button index just dismisses the dialog.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

/**
 * Listener que cierra el diálogo.
 */
final class MisTareasDismissListener implements DialogInterface.OnClickListener {
	
	@SuppressWarnings("unused")
	MisTareasDismissListener(MisTareasActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
