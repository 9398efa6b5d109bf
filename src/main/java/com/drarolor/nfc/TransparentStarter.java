/*
 * Kept as a plain Runnable, so launching the help overlay can be handed to anything that runs
 * Runnables; the no-animation flag keeps the overlay from animating in.
 */
package com.drarolor.nfc;

import android.content.Intent;

/**
 * Runnable that starts TransparentActivity without a transition animation.
 * 
 */
final class TransparentStarter implements Runnable {

	private MainActivity activity;

	TransparentStarter(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void run() {
		this.activity.startActivity(new Intent(this.activity, TransparentActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
	}
}
