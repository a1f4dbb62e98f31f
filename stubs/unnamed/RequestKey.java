// Declaration for the message type of RequestMessage's key field (type only).
package unnamed;

public final class RequestKey {
}
