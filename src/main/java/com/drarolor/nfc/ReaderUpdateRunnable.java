/*
 * Runs against a ReaderActivity. It announces readerText to accessibility services as focused,
 * then calls showVideo only when the activity's hasNoExtras flag is set.
 */
package com.drarolor.nfc;

import android.view.accessibility.AccessibilityEvent;

final class ReaderUpdateRunnable implements Runnable {

    private ReaderActivity activity;

    ReaderUpdateRunnable(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        activity.readerText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

        if (activity.hasNoExtras) {
            activity.showVideo();
        }
    }

}
