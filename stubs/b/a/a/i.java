// Stand-in for the obfuscated websocket client API: the observer base class (every call does nothing).
package b.a.a;

public abstract class i implements c.a_2 {
    @Override
    public void a() {
    }

    @Override
    public void a(String payload) {
    }

    @Override
    public void a(c.a_2.a_3 code, String reason) {
    }
}
