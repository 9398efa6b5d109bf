/*
 * Asks the user to turn on NFC Beam with a dialog that has a cancel button and a button that opens
 * the Beam settings. onActivityResult sets a flag, and onResume reads it, so the fragment
 * dismisses itself when it resumes after a result has come back.
 */
package com.drarolor.nfc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class BeamDialogFragment extends DialogFragment {

	/**
	 * Read in onResume; once it is true, the dialog is dismissed on the next resume.
	 */
	private boolean returnedFromSettings = false;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {

		// Cleared for each new dialog, so a result from an earlier settings visit does not close
		// it at once.
		returnedFromSettings = false;

		AlertDialog dialog = null;
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.enable_nfc_beam).setMessage(R.string.enable_nfc_beam_dialog).setNegativeButton(R.string.cancel, new DismissListener(this))
					.setPositiveButton(R.string.open_nfc_beam_settings, new OpenSettingsListener(this));
			dialog = builder.create();
		} catch (Exception e) {
		}
		return dialog;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		returnedFromSettings = true;
	}

	@Override
	public final void show(FragmentManager manager, String tag) {
		// Adds the fragment under the given tag and commits it in one transaction.
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(this, tag);
		transaction.commit();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (returnedFromSettings) {
			dismiss();
		}
	}
}
