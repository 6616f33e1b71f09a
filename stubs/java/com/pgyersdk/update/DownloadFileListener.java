/*
 * Stand-in for the Pgyer SDK's download listener, which is not served. The stand-in update manager
 * downloads nothing, so it never calls it.
 */
package com.pgyersdk.update;

import android.net.Uri;

public interface DownloadFileListener {

    void downloadFailed();

    void downloadSuccessful(Uri uri);

    void onProgressUpdate(Integer... value);
}
