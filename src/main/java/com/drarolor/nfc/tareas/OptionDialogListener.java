/*
 * Routes the connectivity menu: positions 0 to 5 close it and open bluetoothDialog, gpsDialog,
 * datosDialog, wifiDialog, modoAvionDialog or hotspotDialog. Other positions do nothing.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

final class OptionDialogListener implements DialogInterface.OnClickListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	OptionDialogListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case 0:
			// cancel, unlike dismiss, also runs any cancel listener set on this dialog.
			dialog.cancel();
			activity.bluetoothDialog.show();
			break;
		case 1:
			dialog.cancel();
			activity.gpsDialog.show();
			break;
		case 2:
			dialog.cancel();
			activity.datosDialog.show();
			break;
		case 3:
			dialog.cancel();
			activity.wifiDialog.show();
			break;
		case 4:
			dialog.cancel();
			activity.modoAvionDialog.show();
			break;
		case 5:
			dialog.cancel();
			activity.hotspotDialog.show();
			break;
		}
	}
}
