/*
 * Copies every setting of a NotificationCompatBuilder onto a platform Notification.Builder (the
 * project's copy of androidx.core's builder impl). The style, if any, is applied afterwards by
 * NotificationCompatBuilder.build. A silent notification loses its sound and vibration and only
 * alerts through its group summary, like androidx's setSilent.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.os.Build;

/**
 * All work happens in the constructor. Once it returns, platformBuilder holds every copied setting
 * and is ready for a style's apply and the final build.
 */
public final class NotificationBuilderImpl
{
    public final NotificationCompatBuilder builder;
    public final Notification.Builder platformBuilder;

    public NotificationBuilderImpl(NotificationCompatBuilder builder) {
        this.builder = builder;
        // when, icon, delete intent and flags are read from the compat builder's Notification; the
        // other settings come from builder fields.
        Notification n = builder.notification;
        Notification.Builder b = new Notification.Builder(builder.context, builder.channelId);
        platformBuilder = b;
        // Each bit of n.flags feeds its own boolean setter, so a bit cleared on the compat
        // notification turns that platform setting off.
        b.setWhen(n.when)
                .setShowWhen(builder.showWhen)
                .setSmallIcon(n.icon, n.iconLevel)
                .setContentTitle(builder.contentTitle)
                .setContentText(builder.contentText)
                .setContentIntent(builder.contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setFullScreenIntent(builder.fullScreenIntent, (n.flags & 128) != 0)
                .setOngoing((n.flags & 2) != 0)
                .setOnlyAlertOnce((n.flags & 8) != 0)
                .setAutoCancel((n.flags & 16) != 0)
                .setNumber(builder.number)
                .setPriority(builder.priority)
                .setLocalOnly(builder.localOnly)
                .setGroup(builder.groupKey)
                .setCategory(builder.category)
                .setColor(builder.color);
        // addExtras merges into the platform builder's extras rather than replacing them; it is
        // skipped when there are no extras.
        if (builder.extras != null) {
            b.addExtras(builder.extras);
        }
        // Only platform Notification.Action objects are added; any other object in actions is
        // dropped without error.
        for (Object action : builder.actions) {
            if (action instanceof Notification.Action) {
                b.addAction((Notification.Action) action);
            }
        }
        // People are added only on API 28 and above, where android.app.Person exists. CallerInfo
        // entries are converted first, and other types are ignored.
        if (Build.VERSION.SDK_INT >= 28) {
            for (Object person : builder.people) {
                if (person instanceof CallerInfo) {
                    b.addPerson(((CallerInfo) person).toAndroidPerson());
                } else if (person instanceof Person) {
                    b.addPerson((Person) person);
                }
            }
        }
        // A timeout of 0 or less sets nothing, leaving the notification without a timeout.
        if (builder.timeoutAfter > 0L) {
            b.setTimeoutAfter(builder.timeoutAfter);
        }
        // Works on a local copy, so masking sound and vibration below leaves builder.defaults
        // unchanged.
        int defaults = builder.defaults;
        if (builder.silent) {
            b.setSound(null);
            b.setVibrate(null);
            defaults &= ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            // GROUP_ALERT_SUMMARY only quiets group members, so a silent notification without its
            // own key is put in the group silent.
            if (builder.groupKey == null) {
                b.setGroup("silent");
            }
            b.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
        }
        // Set last so the masked value wins. For example, DEFAULT_ALL (-1) on a silent
        // notification becomes -4, which keeps the lights bit but drops sound and vibration.
        b.setDefaults(defaults);
    }
}
