package com.drarolor.nfc.estandares;

import android.view.View;

final class VcardShowDialogListener implements View.OnClickListener {
    
    private WriteVcardActivity activity;
    
    VcardShowDialogListener(WriteVcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // reset runs before the type dialog opens, so the contact picked next starts from empty
        // lists.
        activity.reset();  
        
        activity.createVcardTypeDialog().show();
    }
}
