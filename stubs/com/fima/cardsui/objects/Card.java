/*
 * Stand-in for the CardsUI library's card base (com.fima.cardsui), which no registry serves: written from the app's
 * cards. A card makes its own view and may carry a click listener.
 */
package com.fima.cardsui.objects;

import android.content.Context;
import android.view.View;

public abstract class Card {

	private View.OnClickListener onClickListener;

	public void setOnClickListener(View.OnClickListener listener) {
		onClickListener = listener;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	/** The card's content view. */
	public abstract View getCardContent(Context context);
}
