package com.drarolor.nfc.estandares;

import android.app.Dialog;
import android.view.View;

final class VcardShowDialogListener implements View.OnClickListener {
    
    private WriteVcardActivity activity;
    
    VcardShowDialogListener(WriteVcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // reset is called before createSelectionDialog, so the dialog is built from the activity's
        // reset state.
        activity.reset();  
        
        Dialog dialog = activity.createVcardTypeDialog();        
        dialog.show();
    }
}
