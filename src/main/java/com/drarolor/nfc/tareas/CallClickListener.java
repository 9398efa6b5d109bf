/*
 * Handles the call button of TareaLlamadaConfActiva. If the device has telephony and phoneNumber
 * is not empty, it starts a call to that number and finishes the screen; otherwise it shows a
 * toast and the screen stays open.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.drarolor.nfc.R;

final class CallClickListener implements View.OnClickListener {
	private TareaLlamadaConfActiva activity;
	
	CallClickListener(TareaLlamadaConfActiva activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		boolean puedoLlamar = activity.getApplicationContext()
				.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
				if(puedoLlamar){
					if(!activity.phoneNumber.equals("")){		
					// Surrounding spaces are trimmed, e.g. " 12345 " becomes "tel:12345".
					String llamada = "tel:" + activity.phoneNumber.trim();				
					Intent i = new Intent(Intent.ACTION_CALL);
					i.setData(Uri.parse(llamada));
					activity.startActivity(i);
					activity.finish();
					}
					else{
						Toast.makeText(activity.getApplicationContext(),
								activity.getResources().getString(R.string.no_se_encuentra_numero_telefono), Toast.LENGTH_SHORT).show();
					}
				}
				else{
					Toast.makeText(activity.getApplicationContext(),
							activity.getResources().getString(R.string.llamadas_no_soportadas), Toast.LENGTH_SHORT).show();	
				}
	}

}
