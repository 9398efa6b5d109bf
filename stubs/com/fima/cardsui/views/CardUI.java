/*
 * Stand-in for the CardsUI library's CardUI view (com.fima.cardsui), which no registry serves: a scrolling vertical
 * list of cards, rebuilt on refresh().
 */
package com.fima.cardsui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fima.cardsui.objects.Card;

import java.util.ArrayList;
import java.util.List;

public class CardUI extends ScrollView {

	private final LinearLayout list;
	private final List<Card> cards = new ArrayList<Card>();
	private boolean swipeable;

	public CardUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setSwipeable(boolean swipeable) {
		this.swipeable = swipeable;
	}

	public void addCard(Card card) {
		cards.add(card);
	}

	/** Adds a card, and shows it at once when refresh is true. */
	public void addCard(Card card, boolean refresh) {
		addCard(card);
		if (refresh) {
			refresh();
		}
	}

	public void clearCards() {
		cards.clear();
	}

	/** Shows the cards held now, in the order they were added. */
	public void refresh() {
		list.removeAllViews();
		int margin = (int) (8 * getResources().getDisplayMetrics().density);
		for (Card card : cards) {
			View view = card.getCardContent(getContext());
			if (card.getOnClickListener() != null) {
				view.setOnClickListener(card.getOnClickListener());
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, margin, margin, 0);
			list.addView(view, params);
		}
	}
}
