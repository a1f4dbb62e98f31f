// Declaration for kotlin.Function under the name r51.
package unnamed;

public interface r51 extends kotlin.Function {
}
