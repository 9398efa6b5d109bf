package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;

final class SettingsDialogListener implements DialogInterface.OnClickListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	SettingsDialogListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each position opens its dialog only while the field its listener fills is null: 0
	 * accionBloqueo (BrightnessConfirmListener), 1 accionModo (RotationListener), 2 accionWifi
	 * (TimeoutConfirmListener), 3 accionBluetooth (LedNotificationListener), 4 accionTiempo
	 * (ScreenLockListener). Those listeners do no check of their own.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
			case 0:
				if(activity.accionBloqueo == null) {
					dialog.dismiss();
					activity.brillobuilder.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 1:
				if(activity.accionModo == null) {
					dialog.dismiss();
					activity.rotationbuilder.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 2:
				if(activity.accionWifi == null) {
					dialog.dismiss();
					activity.timeoutbuilder.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 3:
				if(activity.accionBluetooth == null) {
					dialog.dismiss();
					activity.leddialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 4:
				if(activity.accionTiempo == null) {
					dialog.dismiss();
					activity.bLockbuilder.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
		}
	}
}
