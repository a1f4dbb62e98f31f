// Declaration for OkHttp 5's RealRoutePlanner: deferred plans in q, the call in l, the address in j.
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

public class RealRoutePlanner {
    public final ArrayDeque q = new ArrayDeque();
    public final Call l = new Call();
    public final Address j;

    public RealRoutePlanner(Address address) {
        this.j = address;
    }

    /** hasNext: whether a deferred plan remains. */
    public boolean a(ConnectPlan failedConnection) {
        return !q.isEmpty();
    }

    /** plan: the next deferred plan. */
    public RoutePlan b() throws IOException {
        Object next = q.pollFirst();
        if (next instanceof RoutePlan) {
            return (RoutePlan) next;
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
