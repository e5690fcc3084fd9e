// Stand-in for the upload storage SDK: the upload configuration.
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public class Configuration {
    public final Zone zone;

    private Configuration(Zone zone) {
        this.zone = zone;
    }

    public static class Builder {
        private Zone zone = Zone.httpAutoZone;

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(zone);
        }
    }
}
