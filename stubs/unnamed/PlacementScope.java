// Stand-in for Compose UI's Placeable.PlacementScope (nothing is placed here).
package unnamed;

public class PlacementScope {
    public static void placeRelative(PlacementScope scope, Placeable placeable, int x, int y) {
    }

    public static void place(PlacementScope scope, Placeable placeable, int x, int y) {
    }
}
