// Stand-in for ExoPlayer 2.9 (no served version has this API): where media bytes are read from.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
