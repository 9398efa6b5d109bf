/*
 * Click handler that empties the phone list and opens the system contact picker, with request code
 * 1 for the returned contact.
 */
package com.drarolor.nfc.estandares;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import java.util.LinkedList;

final class PickContactListener implements View.OnClickListener {
    
    private WriteTelefonoActivity activity;
    
    PickContactListener(WriteTelefonoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        
        // A new empty list keeps numbers from an earlier pick out of phones, which
        // ContactSelectedListener reads by dialog position.
        activity.phones = new LinkedList<String>();    
        
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }
}
