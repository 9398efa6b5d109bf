/*
 * Builds the shop card by taking the picture card's layout and appending a price line to its text
 * column, so the price sits under the title and description.
 */
package com.drarolor.nfc.utilities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picture card of the tag shop with the pack's price under its text.
 */
public class BuyCard extends PictureCard {

	private String price;

	public BuyCard(String title, int drawable, String description, String price, int index) {
		super(title, drawable, description, index);
		this.price = price;
	}

	@Override
	public View getCardContent(Context context) {
		// Relies on PictureCard adding the image first and the text column second, so child 1 is
		// the column; changing that order breaks the cast below.
		LinearLayout card = (LinearLayout) super.getCardContent(context);
		TextView priceView = new TextView(context);
		priceView.setText(price);
		priceView.setTextSize(18);
		priceView.setTextColor(Color.parseColor("#ff3c8d2f"));
		((LinearLayout) card.getChildAt(1)).addView(priceView);
		return card;
	}
}
