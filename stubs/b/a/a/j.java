// Stand-in for the obfuscated websocket client API: the exception a connect throws.
package b.a.a;

public class j extends Exception {
    public j(String message) {
        super(message);
    }
}
