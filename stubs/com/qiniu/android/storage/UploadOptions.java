// Stand-in for the upload storage SDK: per-upload options; params go with the file to the app server replacement.
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    final Map<String, String> params;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         Object progressHandler, Object cancellationSignal) {
        // Only params is kept here; mimeType, checkCrc, progressHandler and cancellationSignal are
        // ignored, whereas the SDK applies them to the upload.
        this.params = params;
    }
}
