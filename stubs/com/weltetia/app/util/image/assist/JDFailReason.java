// Stand-in for the host app's image failure reason: the cause (null for an empty URL).
package com.weltetia.app.util.image.assist;

public class JDFailReason {

    public final Throwable cause;

    public JDFailReason(Throwable cause) {
        this.cause = cause;
    }
}
