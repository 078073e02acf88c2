// Stand-in for the host app's navigator base class (a superclass only).
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
