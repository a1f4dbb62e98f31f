// Declaration for media3's MediaSourceInfoHolder (a = getUid, b = getTimeline).
package unnamed;

public interface MediaSourceInfoHolder {
    Object a();

    Timeline b();
}
