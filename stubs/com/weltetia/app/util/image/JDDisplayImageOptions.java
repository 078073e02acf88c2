// Stand-in for the host app's image options: the drawables for failure, empty URL and loading.
package com.weltetia.app.util.image;

public class JDDisplayImageOptions {

    public int imageOnFail;
    public int imageForEmptyUri;
    public int imageOnLoading;

    public JDDisplayImageOptions showImageOnFail(int resId) {
        imageOnFail = resId;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        imageForEmptyUri = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(int resId) {
        imageOnLoading = resId;
        return this;
    }
}
