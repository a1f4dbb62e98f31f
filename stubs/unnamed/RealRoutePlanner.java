// Declaration for OkHttp 5's RealRoutePlanner, with its call and its address's URL.
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

public class RealRoutePlanner {
    public final ArrayDeque deferredPlans = new ArrayDeque();
    public final Call call = new Call();
    public final Address address;

    public RealRoutePlanner(Address address) {
        this.address = address;
    }

    /** Whether a deferred plan remains. */
    public boolean hasNext(ConnectPlan failedConnection) {
        return !deferredPlans.isEmpty();
    }

    /** The next deferred plan. */
    public RoutePlan plan() throws IOException {
        Object next = deferredPlans.pollFirst();
        if (next instanceof RoutePlan) {
            return (RoutePlan) next;
        }
        throw new IOException("exhausted all routes");
    }

    public static final class Call {
        public volatile boolean canceled;
    }

    public static final class Address {
        public final Url url;

        public Address(Url url) {
            this.url = url;
        }
    }

    public static final class Url {
        public final String value;

        public Url(String value) {
            this.value = value;
        }

        /**
         * Returns the text unchanged, unlike OkHttp's HttpUrl.redact, which drops the username and
         * password and replaces the path with /...
         */
        public String redact() {
            return value;
        }
    }
}
