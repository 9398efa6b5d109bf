package com.drarolor.nfc.tareas;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * This DialogFragment shows a Dialog that has been set beforehand
 * 
 * @see DialogFragment
 * @see android.app.Dialog
 */
public final class DialogHolderFragment extends DialogFragment {
	
    private Dialog dialog = null;
    
    /**
     * Call this before the fragment is shown. The dialog lives only in this field, so an instance
     * recreated by the system has none and shows nothing.
     */
    public final void setDialog(final Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        if (dialog == null) {
            setShowsDialog(false);
        }
        return dialog;
    }
}
