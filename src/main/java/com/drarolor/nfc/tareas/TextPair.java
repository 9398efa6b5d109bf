package com.drarolor.nfc.tareas;

/**
 * Two public strings. The private constructor ignores its argument.
 */
final class TextPair {
	public String first;
	public String second;

	private TextPair(WriteTareaConectarBluetoothActivity activity) {
	}
}
