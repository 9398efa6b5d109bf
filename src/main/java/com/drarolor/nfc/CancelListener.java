/*
 * Handles the survey dialog's cancel button by cancelling the dialog, which runs any cancel
 * listener before the dialog closes.
 */
package com.drarolor.nfc;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	CancelListener(SurveyWebViewClient client) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
