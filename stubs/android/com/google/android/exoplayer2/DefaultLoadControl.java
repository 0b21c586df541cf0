// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only the members the app calls.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
