// Declaration for an IOException subtype that ends FastFallbackExchangeFinder's route loop.
package unnamed;

import java.io.IOException;

public class ht0 extends IOException {
}
