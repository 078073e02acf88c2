// Stand-in for the host app's configuration: the API host comes from the setting live.api.host.
package com.weltetia.jdsdk.config;

public class Configuration {

    public static String getCommonNewHost() {
        return System.getProperty("live.api.host", "127.0.0.1:8098");
    }
}
