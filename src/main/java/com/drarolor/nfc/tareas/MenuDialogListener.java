package com.drarolor.nfc.tareas;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.drarolor.nfc.R;

final class MenuDialogListener implements DialogInterface.OnClickListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	MenuDialogListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each position opens its dialog only while its field is null: 0 accionPerfil, 1
	 * accionTextoSonido, 2 accionVolumenSistema, 3 accionVolumenMedia, 4 accionVolumenAlarma. Otherwise only
	 * accionYaEnLista is shown. Other positions do nothing and leave the dialog open.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
			case 0:
				if(activity.accionPerfil == null) {
					dialog.dismiss();
					activity.perfilesDialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 1:
				if(activity.accionTextoSonido == null) {
					dialog.dismiss();
					// Set before show, so the soft keyboard is already requested when textoSonidoDialog
					// opens.
					activity.textoSonidoDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
					activity.textoSonidoDialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 2:
				if(activity.accionVolumenSistema == null) {
					dialog.dismiss();
					activity.volumenSistemaDialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
			break;
			case 3:
				if(activity.accionVolumenMedia == null) {
					dialog.dismiss();
					activity.volumenMediaDialog.show();
				}else{
					dialog.dismiss();
					activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
				}
				break;
				case 4:
					if(activity.accionVolumenAlarma == null) {
						dialog.dismiss();
						activity.volumenAlarmaDialog.show();
					}else{
						dialog.dismiss();
						activity.showToast(activity.getResources().getString(R.string.accionYaEnLista));
					}
					break;
			}

		}
}
