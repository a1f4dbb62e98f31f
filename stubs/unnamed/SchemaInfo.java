// Declaration for the CoroutineContext of a CompositionContext (type only).
package unnamed;

public final class SchemaInfo {
}
