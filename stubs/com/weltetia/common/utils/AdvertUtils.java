// Stand-in for the host app's advert source ids: keeps what initData was given; getSi returns it.
package com.weltetia.common.utils;

public class AdvertUtils {

    private static String si = "";
    private static String unpl = "";

    public static void initData(String si, String unpl) {
        AdvertUtils.si = si;
        AdvertUtils.unpl = unpl;
    }

    public static String getSi() {
        return si;
    }
}
