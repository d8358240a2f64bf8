// Stand-in for ExoPlayer 2.9 (no served version has this API): the default track choice.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
}
