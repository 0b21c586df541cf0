// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only the members the app calls.
package com.google.android.exoplayer2;

public final class C {

    public static final int INDEX_UNSET = -1;
    public static final int RESULT_END_OF_INPUT = -1;
    public static final long LENGTH_UNSET = -1;

    private C() {
    }
}
