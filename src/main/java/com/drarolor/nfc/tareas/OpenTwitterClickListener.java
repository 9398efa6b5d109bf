/*
 * Click handler that starts TwitterActivity from the owning activity; the clicked view is not
 * examined.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class OpenTwitterClickListener implements View.OnClickListener {
    private TareaRedesSocialesActivity activity;

    OpenTwitterClickListener(TareaRedesSocialesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The owning activity is both the Context and the launcher.
        Intent intent = new Intent(this.activity, TwitterActivity.class);
        this.activity.startActivity(intent);
    }
}
