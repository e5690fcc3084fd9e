// Stand-in for the upload storage SDK: the upload configuration (the zone is not used: uploads go to UploadManager.host).
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public class Configuration {
    public static class Builder {
        public Builder zone(Zone zone) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
