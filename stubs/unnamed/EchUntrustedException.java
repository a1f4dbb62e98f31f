// Declaration for OkHttp 5's EchUntrustedException: an ECH handshake failure after which
// FastFallbackExchangeFinder tries no other address.
package unnamed;

import javax.net.ssl.SSLException;

public class EchUntrustedException extends SSLException {
    public EchUntrustedException(String message, SSLException cause) {
        super(message, cause);
    }
}
