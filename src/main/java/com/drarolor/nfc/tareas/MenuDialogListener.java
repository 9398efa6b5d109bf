package com.drarolor.nfc.tareas;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.drarolor.nfc.R;

final class MenuDialogListener implements DialogInterface.OnClickListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	MenuDialogListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each position opens its dialog only while its field is null: 0 accionSecundaria, 1
	 * accionVibracion, 2 accionGps, 3 accionDatos, 4 accionQuintaOpcion. Otherwise only
	 * accionYaEnLista is shown. Other positions do nothing and leave the dialog open.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
			case 0:
				if(activity.accionSecundaria == null) {
					dialog.dismiss();
					activity.menudialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 1:
				if(activity.accionVibracion == null) {
					dialog.dismiss();
					Dialog dialog2 = activity.vdialog;
					// Set before show, so the soft keyboard is already requested when vdialog
					// opens.
					dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
					dialog2.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 2:
				if(activity.accionGps == null) {
					dialog.dismiss();
					activity.geobuilder.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 3:
				if(activity.accionDatos == null) {
					dialog.dismiss();
					activity.ddialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
				break;
				case 4:
					if(activity.accionQuintaOpcion == null) {
						dialog.dismiss();
						activity.hbuilder.show();
					}else{
						dialog.dismiss();
						activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
					}
					break;
			}

		}
}
