// Stand-in for the host app's signed-in user: the pin comes from the setting live.user.pin.
package com.weltetia.common.login;

public class LoginUserBase {

    /** Empty when nobody is signed in. */
    public static String getUserPin() {
        return System.getProperty("live.user.pin", "");
    }
}
