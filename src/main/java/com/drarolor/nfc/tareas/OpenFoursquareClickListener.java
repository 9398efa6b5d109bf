/*
 * Click handler that starts FoursquareActivity from the owning activity, whichever view was
 * clicked.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class OpenFoursquareClickListener implements View.OnClickListener {
    private TareaRedesSocialesActivity activity;

    OpenFoursquareClickListener(TareaRedesSocialesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Explicit intent that uses the owning activity as its Context.
        Intent intent = new Intent(this.activity, FoursquareActivity.class);
        this.activity.startActivity(intent);
    }
}
