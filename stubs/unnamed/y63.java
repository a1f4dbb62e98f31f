// Declaration for OkHttp 5's RealRoutePlanner: deferred plans in q, the call in l, the address in j.
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

public class y63 {
    public final ArrayDeque q = new ArrayDeque();
    public final Call l = new Call();
    public final Address j;

    public y63(Address address) {
        this.j = address;
    }

    /** hasNext: whether a deferred plan remains. */
    public boolean a(m90 failedConnection) {
        return !q.isEmpty();
    }

    /** plan: the next deferred plan. */
    public gf3 b() throws IOException {
        Object next = q.pollFirst();
        if (next instanceof gf3) {
            return (gf3) next;
        }
        throw new IOException("exhausted all routes");
    }

    public static final class Call {
        public volatile boolean z;
    }

    public static final class Address {
        public final Url h;

        public Address(Url url) {
            this.h = url;
        }
    }

    public static final class Url {
        public final String url;

        public Url(String url) {
            this.url = url;
        }

        /** redact */
        public String g() {
            return url;
        }
    }
}
