package com.drarolor.nfc.tareas;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Listener que llama a la selección de contacto.
 */
final class PickContactListener implements DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	PickContactListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		// Request code 99 is the value onActivityResult must check to recognise the picked
		// contact.
		activity.startActivityForResult(intent, 99); // El 99 es para identificar
														// en onActivityResult
	}

}
