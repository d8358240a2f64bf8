// Stand-in for ExoPlayer 2.9 (no served version has this API): what a player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
