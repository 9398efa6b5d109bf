package com.drarolor.nfc.tareas;

/**
 * Two public strings.
 */
final class TextPair {
	public String first;
	public String second;

	TextPair() {
	}
}
