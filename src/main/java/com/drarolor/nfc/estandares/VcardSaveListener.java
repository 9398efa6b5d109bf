/*
 * Dialog handler that replaces the cards in cardUI with one card built from the contact name, then
 * redraws the list and closes the dialog.
 */
package com.drarolor.nfc.estandares;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.utilities.PlayCard;

final class VcardSaveListener implements DialogInterface.OnClickListener {
    
    private WriteVcardActivity activity;
    
    VcardSaveListener(WriteVcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        
        // The title comes from the contacto string resource, and both colour arguments read the
        // yellow colour resource as a string.
        PlayCard contactCard = new PlayCard (activity.getResources().getString(R.string.contacto),
                                            activity.contactName,
                                            activity.getResources().getString(R.color.yellow),
                                            activity.getResources().getString(R.color.yellow),
                                            false,
                                            false,
                                            0);
        
        // Clearing before adding leaves only the new card; refresh comes after both changes, so
        // the list is redrawn once.
        activity.cardUI.clearCards();
        activity.cardUI.addCard(contactCard);
        activity.cardUI.refresh();           
        
        dialog.dismiss();
    }
}
