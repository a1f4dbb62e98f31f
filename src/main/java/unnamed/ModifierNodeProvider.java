/*
 * Contract for any type that can hand out its modifier node through getNode.
 */
package unnamed;

public interface ModifierNodeProvider {
    ModifierNode getNode();
}
