// Stand-in for the upload storage SDK: per-upload options (not sent to the app server).
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         Object progressHandler, Object cancellationSignal) {
    }
}
