/*
 * Button click handler on the standards screen that starts the phone-writing activity with an
 * explicit intent built from the current activity.
 */
package com.drarolor.nfc.estandares;

import android.content.Intent;
import android.view.View;

final class OpenTelefonoListener implements View.OnClickListener {
    
    private EstandardActivity activity;
    
    OpenTelefonoListener(EstandardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        
        activity.startActivity(new Intent(activity, WriteTelefonoActivity.class));
    
    }
}
