/*
 * Confirm handler for the sound tag text dialog, holding the EditText it reads from. On click it
 * dismisses the dialog, appends the new action to the activity's acciones list, and refreshes
 * cardsUi after adding the card.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

/**
 * Stores the typed text as a new Accion(9) in accionTextoSonido and shows that text on a card.
 */
final class TagSoundDialogListener implements
		DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;
	/**
	 * The caller supplies this field, and onClick reads it twice, once for the action and once for
	 * the card text, so both get the same string, even an empty one.
	 */
	private final EditText input;

	TagSoundDialogListener(WriteTareaPersonalizadaActivity activity,
			EditText input) {
		this.activity = activity;
		this.input = input;
	}

	// ****************************************************** TAG DIALOG LISTENER
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		activity.accionTextoSonido = new Accion(9);
		activity.accionTextoSonido.setTextoSonido(input.getText().toString());
		activity.acciones.add(activity.accionTextoSonido);
		PlayCard card = new PlayCard(activity.getResources().getString(
				R.string.tag_sonido), input.getText().toString(), activity
				.getResources().getString(R.color.verde_botella), activity
				.getResources().getString(R.color.verde_botella), false, false,
				0);
		activity.cardsUi.addCard(card);
		activity.cardsUi.refresh();
	}

}
