/*
 * Holds a URI and, when run, sets it as the source of the ReaderActivity's video view.
 */
package com.drarolor.nfc;

import android.net.Uri;

final class VideoUriRunnable implements Runnable {
    private ReaderActivity activity;
    private final Uri uri;

    VideoUriRunnable(ReaderActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void run() 
    {
			activity.video.setVideoURI(uri);
    }
}
