/*
 * Routes the screen settings menu to five follow-up dialogs and acts as the duplicate guard for
 * the listeners behind them. Each handled position dismisses the menu first. When the matching
 * field is already set, the user sees accionYaEnLista instead of the dialog. Positions above 4
 * neither dismiss the menu nor change any state.
 */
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
	 * accionBrillo (BrightnessConfirmListener), 1 accionRotacion (RotationListener), 2 accionTiempoApagado
	 * (TimeoutConfirmListener), 3 accionLed (LedNotificationListener), 4 accionBloqueo
	 * (ScreenLockListener). Those listeners do no check of their own.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
			case 0:
				// Removing any of these checks would let a second entry of the same type reach
				// acciones and cardsUi, because the confirm listeners overwrite their field
				// without looking at it.
				if(activity.accionBrillo == null) {
					dialog.dismiss();
					activity.brilloDialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 1:
				if(activity.accionRotacion == null) {
					dialog.dismiss();
					activity.rotacionDialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 2:
				// TimeoutConfirmListener sets accionTiempoApagado on any confirm, so after one
				// timeout action this position only shows accionYaEnLista.
				if(activity.accionTiempoApagado == null) {
					dialog.dismiss();
					activity.tiempoApagadoDialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 3:
				if(activity.accionLed == null) {
					dialog.dismiss();
					activity.ledDialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 4:
				// ScreenLockListener sets accionBloqueo whatever button was pressed, so a single
				// press there closes this position for the rest of the task.
				if(activity.accionBloqueo == null) {
					dialog.dismiss();
					activity.bloqueoDialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
		}
	}
}
