/*
 * Reply of the version check, also used as the reply of the stats upload: a result code (0 = ok)
 * and, for the version check, the newest version with its description. Gson fills the fields by
 * their JSON names.
 */
package com.xiaomi.miclick.remote;

public class VersionResponse {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String toVersion;
        private String description;

        public String getToVersion() {
            return toVersion;
        }

        public String getDescription() {
            return description;
        }
    }
}
