// Stand-in for the host app's host table: every key names the one stand-in API host.
package com.weltetia.jdsdk.config;

public class HostConfig {

    private static final HostConfig INSTANCE = new HostConfig();

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public String getHost(String key) {
        return Configuration.getCommonNewHost();
    }
}
