// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only the members the app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/** Where the player reads its media from: a URI and a DataSource to read it through. */
public interface MediaSource {

    Uri getUri();

    DataSource createDataSource();
}
