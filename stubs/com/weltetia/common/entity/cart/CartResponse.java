// Stand-in for the host app's cart answer: the server's result code (0 added, 1 cart full,
// other = failure).
package com.weltetia.common.entity.cart;

public class CartResponse {

    private final int resultCode;

    public CartResponse(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
