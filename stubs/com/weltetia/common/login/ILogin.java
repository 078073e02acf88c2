// Stand-in for the host app's sign-in callback.
package com.weltetia.common.login;

public interface ILogin {

    void onSuccess(String tag);
}
