// Stand-in for Compose UI's Placeable.
package unnamed;

public class Placeable {
    public int width;
    public int height;
    public Object parentData;

    public Object getParentData() {
        return parentData;
    }
}
