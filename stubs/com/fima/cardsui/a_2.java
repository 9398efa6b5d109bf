/*
 * Stand-in for the CardsUI library's one-letter logging class (com.fima.cardsui.a_2), which no registry serves: the
 * app calls b(text) to log a text.
 */
package com.fima.cardsui;

import android.util.Log;

public final class a_2 {

	private a_2() {
	}

	public static void b(String text) {
		Log.d("CardUI", text);
	}
}
