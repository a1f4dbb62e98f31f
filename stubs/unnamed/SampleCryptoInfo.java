// Declaration for media3's the decoder CryptoInfo (type only).
package unnamed;

public final class SampleCryptoInfo {
}
