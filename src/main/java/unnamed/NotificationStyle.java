/*
 * Base of the styles a NotificationCompatBuilder can carry (the project's copy of androidx.core's
 * NotificationCompat.Style): apply puts the style's content on the platform builder before it
 * builds, addCompatExtras adds the style's extras to the built notification.
 */
package unnamed;

import android.os.Bundle;

public abstract class NotificationStyle
{
    public NotificationCompatBuilder builder;

    public abstract void apply(NotificationBuilderImpl impl);

    public void addCompatExtras(Bundle extras) {
    }
}
