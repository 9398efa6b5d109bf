/*
 * Handles the Beam dialog's positive button: it dismisses the dialog, then starts the system NFC
 * sharing settings screen through the stored fragment.
 */
package com.drarolor.nfc;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenSettingsListener implements DialogInterface.OnClickListener {
	private BeamDialogFragment fragment;

	OpenSettingsListener(BeamDialogFragment beamDialogFragment) {
		this.fragment = beamDialogFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		fragment.startActivity(new Intent(Settings.ACTION_NFCSHARING_SETTINGS));
	}
}
