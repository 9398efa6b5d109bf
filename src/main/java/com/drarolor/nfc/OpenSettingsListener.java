package com.drarolor.nfc;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive button: closes the dialog, then opens the system NFC sharing settings through the
 * owning fragment.
 */
final class OpenSettingsListener implements DialogInterface.OnClickListener {
	private BeamDialogFragment fragment;

	OpenSettingsListener(BeamDialogFragment enableNfcDialogFragment) {
		this.fragment = enableNfcDialogFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int value) {
		dialog.dismiss();

		Intent nfcSharingSettings = new Intent("android.settings.NFCSHARING_SETTINGS");
		fragment.startActivity(nfcSharingSettings);
	}
}
