// Declaration for media3's MediaSourceInfoHolder (a = getUid, b = getTimeline).
package unnamed;

public interface ib2 {
    Object a();

    j44 b();
}
