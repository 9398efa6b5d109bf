package com.drarolor.nfc.utilities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fima.cardsui.objects.Card;

/**
 * Card with an image, a title and its text; the screens open something when it is tapped.
 */
public class PictureCard extends Card {

	private String title;
	private int drawable;
	private String description;

	/**
	 * index is the card's place in its list, as the callers number them.
	 */
	public PictureCard(String title, int drawable, String description, int index) {
		this.title = title;
		this.drawable = drawable;
		this.description = description;
	}

	@Override
	public View getCardContent(Context context) {
		float density = context.getResources().getDisplayMetrics().density;

		LinearLayout card = new LinearLayout(context);
		card.setBackgroundColor(Color.WHITE);
		card.setPadding((int) (8 * density), (int) (8 * density), (int) (8 * density), (int) (8 * density));

		ImageView image = new ImageView(context);
		image.setImageResource(drawable);
		card.addView(image, new LinearLayout.LayoutParams((int) (56 * density), (int) (56 * density)));

		card.addView(texts(context, density, title, description));
		return card;
	}

	/** The title and text column that the picture cards share. */
	static LinearLayout texts(Context context, float density, String title, String description) {
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding((int) (10 * density), 0, 0, 0);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		texts.addView(titleView);

		TextView descriptionView = new TextView(context);
		descriptionView.setText(description);
		descriptionView.setTextColor(Color.DKGRAY);
		texts.addView(descriptionView);
		return texts;
	}
}
