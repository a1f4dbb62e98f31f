// Declaration for protobuf-lite's DefaultInstanceBasedParser, made without an argument.
package unnamed;

public class DefaultParser implements MessageParser {
}
