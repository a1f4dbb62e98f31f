// Declaration for protobuf-lite's Parser (type only).
package unnamed;

public interface MessageParser {
}
