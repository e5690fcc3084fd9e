// Stand-in for the upload storage SDK: the storage region (uploads go to UploadManager.host).
package com.qiniu.android.common;

public class Zone {
    public static final Zone httpAutoZone = new Zone();
}
