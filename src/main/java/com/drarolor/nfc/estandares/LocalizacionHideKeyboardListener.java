/*
 * Click handler for the location screen that first hides the soft keyboard, using the address
 * field's window token to name its window, and then calls the activity's searchAddress.
 */
package com.drarolor.nfc.estandares;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LocalizacionHideKeyboardListener implements View.OnClickListener {
    
    private WriteLocalizacionActivity activity;
    
    LocalizacionHideKeyboardListener(WriteLocalizacionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.addressField.getWindowToken(), 0);
        
        activity.searchAddress();
    }
}
