// Stand-in for ExoPlayer 2.9 (no served version has this API): chooses the tracks a player renders.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
