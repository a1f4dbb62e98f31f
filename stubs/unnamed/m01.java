// Declaration for kotlinx.coroutines.flow.Flow under the name m01 (a = collect).
package unnamed;

public interface m01 {
    Object a(n01 collector, sb0 continuation);
}
