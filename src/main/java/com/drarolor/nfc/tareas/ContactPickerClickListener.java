package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the contact picker; the chosen contact comes back to the activity's onActivityResult under
 * request code 98.
 */
final class ContactPickerClickListener implements View.OnClickListener {
	private WriteTareaLlamadaConfirmacionActivity activity;

	ContactPickerClickListener(WriteTareaLlamadaConfirmacionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 98);
	}
}
