// Declaration for kotlinx.coroutines.channels.BufferOverflow (type only).
package unnamed;

public final class ls {
}
