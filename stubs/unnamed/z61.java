// Declaration for protobuf-lite's DefaultInstanceBasedParser under the name z61.
package unnamed;

public final class z61 extends DefaultParser implements ur2 {
}
