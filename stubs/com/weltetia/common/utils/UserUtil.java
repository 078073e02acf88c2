// Stand-in for the host app's user helper: pin, A2, app id and client version from the settings
// live.user.pin, live.user.a2, live.app.id and live.client.version.
package com.weltetia.common.utils;

import com.weltetia.common.login.LoginUserBase;

public class UserUtil {

    public static WJLoginHelper getWJLoginHelper() {
        return new WJLoginHelper();
    }

    public static ClientInfo getClientInfo() {
        return new ClientInfo();
    }

    public static class WJLoginHelper {

        public String getPin() {
            return LoginUserBase.getUserPin();
        }

        public String getA2() {
            return System.getProperty("live.user.a2", "");
        }
    }

    public static class ClientInfo {

        public long getDwAppID() {
            return Long.parseLong(System.getProperty("live.app.id", "1"));
        }

        public String getDwAppClientVer() {
            return System.getProperty("live.client.version", "1.0.0");
        }
    }
}
