/*
 * On any button of the dialog, removes every card from WriteVcardActivity's cardUI, redraws the
 * now-empty list and dismisses the dialog; the value of which is not checked.
 */
package com.drarolor.nfc.estandares;

import android.content.DialogInterface;

final class ResetVcardClickListener implements DialogInterface.OnClickListener{

	private WriteVcardActivity activity;
	
	ResetVcardClickListener(WriteVcardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.cardUI.clearCards();
		activity.cardUI.refresh();
		dialog.dismiss();
	}

}
