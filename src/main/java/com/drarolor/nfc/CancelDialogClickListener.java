/*
 * Dialog button listener that dismisses its dialog by cancelling it, which also fires any cancel
 * listener set on that dialog.
 */
package com.drarolor.nfc;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener 
{	
	CancelDialogClickListener(NovedadesWebViewClient novedades) {}

   @Override
   public final void onClick(DialogInterface dialog, int which)
   {
	   dialog.cancel();
   }
}
