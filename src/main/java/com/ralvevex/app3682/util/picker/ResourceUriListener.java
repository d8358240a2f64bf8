/*
 * Callback interface whose one method receives a single Uri chosen by the caller.
 */
package com.ralvevex.app3682.util.picker;

import android.net.Uri;

public interface ResourceUriListener {

    void onUriReceived(Uri fileUri);
}
