/* Stand-in for the Pgyer SDK's download listener (not served); the stand-in never downloads. */
package com.pgyersdk.update;

import android.net.Uri;

public interface DownloadFileListener {

    void downloadFailed();

    void downloadSuccessful(Uri uri);

    void onProgressUpdate(Integer... value);
}
