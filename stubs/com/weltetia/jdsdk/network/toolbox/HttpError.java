// Stand-in for the host app's HTTP failure: the status code (0 when none) and the cause.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError extends Exception {

    private final int responseCode;

    HttpError(int responseCode, Throwable cause) {
        super(cause);
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "HttpError{responseCode=" + responseCode + ", cause=" + getCause() + "}";
    }
}
