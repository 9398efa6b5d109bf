/*
 * Shows a see-through help overlay in Roboto Light, with a checkbox and a button handled by
 * HelpClickListener. quitarAyuda saves the checkbox choice to the default shared preferences and
 * then closes the overlay the way the back key does.
 */
package com.drarolor.nfc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class TransparentActivity extends Activity {

	private CheckBox helpCheckBox;
	private TextView helpText, helpText2, purchaseText;
	private Button webInfoButton;
	private static SharedPreferences prefs;

	private boolean isTablet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transparent);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}

		helpCheckBox = (CheckBox)findViewById(R.id.checkAyuda);
		helpText = (TextView)findViewById(R.id.textoAyuda);
		helpText2 = (TextView)findViewById(R.id.textoAyuda2);
		webInfoButton = (Button)findViewById(R.id.botonWebInfoNFC);
		purchaseText = (TextView)findViewById(R.id.textoCompra);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// The font file is loaded from the app assets, and all three text views share one Typeface
		// instance.
		Typeface robotoLight = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
		helpText.setTypeface(robotoLight);
		helpText2.setTypeface(robotoLight);
		purchaseText.setTypeface(robotoLight);

		webInfoButton.setOnClickListener(new HelpClickListener(this));

	}

	/**
	 * Only a checked box writes true; an unchecked box leaves any value stored earlier unchanged,
	 * and commit writes synchronously before the activity closes.
	 */
	public void quitarAyuda(View v) {
		if (helpCheckBox.isChecked()) {
			prefs.edit().putBoolean("quitarAyuda", true).commit();
		}
		// Finalizar
		super.onBackPressed();
	}

}
