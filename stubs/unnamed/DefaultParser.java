// Declaration for protobuf-lite's DefaultInstanceBasedParser (R8 dropped its argument).
package unnamed;

public class DefaultParser implements MessageParser {
}
