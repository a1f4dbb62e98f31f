// Stand-in for Compose foundation's selection Handle.
package unnamed;

public enum Role {
    Cursor, SelectionStart, SelectionEnd
}
