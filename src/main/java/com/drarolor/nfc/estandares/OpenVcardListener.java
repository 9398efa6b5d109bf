package com.drarolor.nfc.estandares;

import android.content.Intent;
import android.view.View;

/**
 * Opens WriteVcardActivity from EstandardActivity and ignores which view was clicked.
 */
final class OpenVcardListener implements View.OnClickListener {

    private EstandardActivity activity;

    OpenVcardListener(EstandardActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {

        // The local Intent has the same name as the field, so this.activity is needed.
        Intent activity = new Intent(this.activity, WriteVcardActivity.class);

        this.activity.startActivity(activity);

    }
}
