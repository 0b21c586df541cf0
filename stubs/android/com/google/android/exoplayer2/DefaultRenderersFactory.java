// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only the members the app calls.
package com.google.android.exoplayer2;

import android.content.Context;

/** The player here is a device that reads its media, so there is nothing to render with. */
public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
