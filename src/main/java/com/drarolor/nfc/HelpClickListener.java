/*
 * Click listener that opens the paged NFC help screen, AyudaNFCActivity. The TransparentActivity
 * it was built with serves both as the intent's context and as the activity that starts it.
 */
package com.drarolor.nfc;

import android.content.Intent;
import android.view.View;

final class HelpClickListener implements View.OnClickListener 
   {
       private TransparentActivity activity;

       HelpClickListener(TransparentActivity transparentActivity) {
           activity = transparentActivity;
       }

       @Override
       public final void onClick(View view) 
       {
    	   Intent ayudaActivity = new Intent(activity, AyudaNFCActivity.class);
    	   activity.startActivity(ayudaActivity);
       }
   }
