/*
 * Handles the Beam dialog's cancel button by dismissing the dialog, so no cancel listener on it
 * runs.
 */
package com.drarolor.nfc;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	DismissListener(BeamDialogFragment beamDialogFragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
