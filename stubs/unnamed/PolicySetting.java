// Declaration for media3's MediaItem.LocalConfiguration (type only).
package unnamed;

public final class PolicySetting {
}
