/*
 * Button click handler on the standards screen that starts the location-writing activity with an
 * explicit intent whose context is the current activity.
 */
package com.drarolor.nfc.estandares;

import android.content.Intent;
import android.view.View;

final class OpenLocalizacionListener implements View.OnClickListener {
    
    private EstandardActivity activity;
    
    OpenLocalizacionListener(EstandardActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View button) {
        
        activity.startActivity(new Intent(activity, WriteLocalizacionActivity.class));
    
    }
}
