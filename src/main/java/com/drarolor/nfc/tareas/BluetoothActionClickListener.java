package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;

/**
 * This absurdly long listener calls the activation, deactivation or switching for Bluetooth
 * accordingly when an item of the list is clicked
 */
final class BluetoothActionClickListener implements DialogInterface.OnClickListener {
	private WriteTareaPersonalizadaActivity activity;
	
	BluetoothActionClickListener(final WriteTareaPersonalizadaActivity activity){
		this.activity = activity;
	}
	
	/**
	 * which is the list index. 0 turns on, 1 turns off and 2 toggles, stored as estado 0, 1 and 2.
	 * Any other index does nothing.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which){
			case 0:
			//Code for when the user presses the Turn ON Bluetooth option
			{
				// accionBluetooth holds a single action. Once it is set, every choice is refused
				// with a toast, and the break leaves the whole switch without adding a card.
				if(activity.accionBluetooth == null) {
					// 4: Bluetooth action type
					final Accion accion = new Accion(4);
					activity.accionBluetooth = accion;
				} else {
					dialog.dismiss();
					activity.showToast(activity.getResources()
						.getString(
							R.string.accionYaEnLista));
					break;
				}
				String nombreAccionMostrar;
				dialog.dismiss();
				// 0: turn on
				activity.accionBluetooth.setEstadoAccion(0);
				// Each accepted choice adds one entry to acciones and one card, so the list and
				// the cards stay in step.
				activity.acciones.add(activity.accionBluetooth);
				nombreAccionMostrar = activity.getResources()
					.getString(R.string.bluetooth);
				final String tipoAccionMostrar = activity.getResources()
					.getString(R.string.activar);
				// Both colour arguments use the same resource.
				final String icono = activity.getResources()
					.getString(R.color.gris_aba);
				final String iconoActivado = activity.getResources()
					.getString(R.color.gris_aba);
				final PlayCard card = new PlayCard(nombreAccionMostrar,
						tipoAccionMostrar, icono, iconoActivado, false, false, 0);
				activity.cardsUi.addCard(card);
				activity.cardsUi.refresh();				
			}	
			break;
			
			case 1:
			//Code for when the user presses the Turn OFF Bluetooth option
			{
				if(activity.accionBluetooth == null) {
					final Accion accion = new Accion(4);
					activity.accionBluetooth = accion;
				} else {
					dialog.dismiss();
					activity.showToast(activity.getResources()
						.getString(
							R.string.accionYaEnLista));
					break;
				}
				String nombreAccionMostrar;
				dialog.dismiss();
				// 1: turn off
				activity.accionBluetooth.setEstadoAccion(1);
				activity.acciones.add(activity.accionBluetooth);
				nombreAccionMostrar = activity.getResources()
					.getString(R.string.bluetooth);
				final String tipoAccionMostrar = activity.getResources()
					.getString(R.string.desactivar);
				final String icono = activity.getResources()
					.getString(R.color.gris_aba);
				final String iconoActivado = activity.getResources()
					.getString(R.color.gris_aba);
				final PlayCard card = new PlayCard(nombreAccionMostrar,
						tipoAccionMostrar, icono, iconoActivado, false, false, 0);
				activity.cardsUi.addCard(card);
				activity.cardsUi.refresh();
			}	
			break;
			
			case 2:
			//Code for when the user presses the Switch Bluetooth option
			{
				if(activity.accionBluetooth == null) {
					final Accion accion = new Accion(4);
					activity.accionBluetooth = accion;
				} else {
					dialog.dismiss();
					activity.showToast(activity.getResources()
						.getString(
							R.string.accionYaEnLista));
					break;
				}
				String nombreAccionMostrar;
				dialog.dismiss();
				// 2: toggle
				activity.accionBluetooth.setEstadoAccion(2);
				activity.acciones.add(activity.accionBluetooth);
				nombreAccionMostrar = activity.getResources()
					.getString(R.string.bluetooth);
				final String tipoAccionMostrar = activity.getResources()
					.getString(R.string.conmutar);
				final String icono = activity.getResources()
					.getString(R.color.gris_aba);
				final String iconoActivado = activity.getResources()
					.getString(R.color.gris_aba);
				final PlayCard card = new PlayCard(nombreAccionMostrar,
						tipoAccionMostrar, icono, iconoActivado, false, false, 0);
				activity.cardsUi.addCard(card);
				activity.cardsUi.refresh();
			}	
			break;				
			
		}
	}
}
