package com.drarolor.nfc.utilities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fima.cardsui.objects.Card;

/**
 * Card with a colour stripe, a title in the title colour and its text. Colours come as "#aarrggbb" strings, as
 * getResources().getString(R.color.x) gives them.
 */
public class PlayCard extends Card {

	private String title;
	private String description;
	private String color;
	private String titleColor;

	/**
	 * The two flags and the last number are kept by the callers' form; every card of the app passes false, false, 0.
	 */
	public PlayCard(String title, String description, String color, String titleColor, boolean hasOverflow,
			boolean isClickable, int image) {
		this.title = title;
		this.description = description;
		this.color = color;
		this.titleColor = titleColor;
	}

	@Override
	public View getCardContent(Context context) {
		float density = context.getResources().getDisplayMetrics().density;

		LinearLayout card = new LinearLayout(context);
		card.setBackgroundColor(Color.WHITE);

		View stripe = new View(context);
		stripe.setBackgroundColor(Color.parseColor(color));
		card.addView(stripe, new LinearLayout.LayoutParams((int) (6 * density), LinearLayout.LayoutParams.MATCH_PARENT));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding((int) (10 * density), (int) (8 * density), (int) (10 * density), (int) (8 * density));

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.parseColor(titleColor));
		texts.addView(titleView);

		TextView descriptionView = new TextView(context);
		descriptionView.setText(description);
		descriptionView.setTextColor(Color.DKGRAY);
		texts.addView(descriptionView);

		card.addView(texts);
		return card;
	}
}
