/*
 * Handles the two-item choice dialog of WriteVcardActivity. Either choice dismisses the dialog,
 * sets the activity's customVcard flag and opens the system contact picker, using request code 1
 * for the first item and 2 for the second, so each result comes back with the code of the chosen
 * item.
 */
package com.drarolor.nfc.estandares;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

final class ContactPickerClickListener implements DialogInterface.OnClickListener{

	private WriteVcardActivity activity;
	
	ContactPickerClickListener(WriteVcardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the tapped item's position; any value other than 0 or 1 does nothing and leaves
		// the dialog open.
		switch (which) {
        case 0:
            dialog.dismiss();
            activity.customVcard = false;
            Intent basicVcard = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            activity.startActivityForResult(basicVcard, 1);
            break;
        case 1: 
            dialog.dismiss();
            activity.customVcard = true;
            Intent customVcard = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            activity.startActivityForResult(customVcard, 2);
            break;
        default:
            break;
        }
	}

}
