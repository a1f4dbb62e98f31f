// Stand-in for compose-runtime-saveable's Saver (DEFINE).
package unnamed;

public class ValueSaver {
}
