// Declaration for protobuf-lite's Parser under the name ur2.
package unnamed;

public interface ur2 extends MessageParser {
}
