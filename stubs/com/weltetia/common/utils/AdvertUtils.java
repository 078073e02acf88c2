// Stand-in for the host app's advert source ids: keeps the si that initData was given; getSi returns it.
package com.weltetia.common.utils;

public class AdvertUtils {

    private static String si = "";

    public static void initData(String si, String unpl) {
        AdvertUtils.si = si;
    }

    public static String getSi() {
        return si;
    }
}
