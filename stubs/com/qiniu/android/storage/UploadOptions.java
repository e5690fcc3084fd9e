// Stand-in for the upload storage SDK: per-upload options (not sent to the app server).
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    public final Map<String, String> params;

    /** progressHandler 与 cancellationSignal 未使用 */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         Object progressHandler, Object cancellationSignal) {
        this.params = params;
    }
}
