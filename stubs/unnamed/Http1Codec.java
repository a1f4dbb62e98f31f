// Declaration for OkHttp 5's Http1ExchangeCodec (its carrier's sink and its state).
package unnamed;

public class Http1Codec {
    public final Carrier carrier;
    public int state;

    public Http1Codec(Carrier carrier) {
        this.carrier = carrier;
    }

    public static final class Carrier {
        public Object sink;
    }
}
