/*
 * Holds notification settings in public fields and turns them into a platform Notification.
 * build() wraps this builder in a NotificationBuilderImpl, lets the attached style apply its
 * content to that impl, asks the impl's platform Notification.Builder to build, and then lets the
 * style add its own extras. setStyle links a style to this builder in both directions. setFlag
 * edits the flags of the Notification held in the notification field, and the constructor seeds
 * that object's timestamp and stream type.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class NotificationCompatBuilder
{
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public int number;
    public boolean showWhen;
    public NotificationStyle style;
    public String groupKey;
    public Bundle extras;
    public char gravity;
    public boolean localOnly;
    public final ArrayList actions = new ArrayList<>();
    public final ArrayList people = new ArrayList<>();
    public final ArrayList bubbles = new ArrayList<>();
    public int defaults = 0;
    /**
     * Template object: the constructor stamps its when field with the current time and setFlag
     * changes its flags in place.
     */
    public final Notification notification = new Notification();
    public final Context context;
    public final String channelId;
    public int priority;
    public final ArrayList publicActions;
    public boolean silent;
    public int color;
    public String category;
    public long timeoutAfter;

    public NotificationCompatBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        priority = 0;
        publicActions = new ArrayList<>();
    }

    /**
     * Caps text at 5 * 1024 = 5120 characters and returns null or shorter text unchanged; for
     * example, a 6000-character title comes back as its first 5120 characters.
     */
    public static CharSequence truncate(CharSequence sequence) {
		return sequence == null ? sequence : sequence.length() > 5 * 1024 ? sequence.subSequence(0, 5 * 1024) : sequence;
    }

    public final Notification build() {
        NotificationBuilderImpl impl = new NotificationBuilderImpl(this);
        NotificationCompatBuilder builder = (NotificationCompatBuilder) impl.builder;
        NotificationStyle style = builder.style;
        // The style must apply before the platform build, because build() reads everything from
        // the impl's platform builder.
        if (style != null) {
            style.apply(impl);
        }
        Notification notification = ((Notification.Builder) impl.platformBuilder).build();
        // Compat extras are added after the platform build, and only when the built notification
        // has a non-null extras bundle.
        if (style != null) {
            Bundle extras = notification.extras;
            if (extras != null) {
                style.addCompatExtras(extras);
            }
        }
        return notification;
    }

	/**
	 * Sets or clears the bits of mask and leaves the other bits alone; for example, flags 0x2 with
	 * mask 0x10 gives 0x12 when value is true, and clearing the same mask gives 0x2 again.
	 */
	public final void setFlag(int mask, boolean value) {
        Notification notification = this.notification;
        int flags = notification.flags;
        if (value) {
            notification.flags = flags | mask;
            return;
        }
        notification.flags = flags & ~mask;
	}

    public final NotificationCompatBuilder setStyle(NotificationStyle style) {
        if (this.style != style) {
            this.style = style;
            // Link the style back to this builder once.
            if (style != null && (NotificationCompatBuilder) style.builder != this) {
                style.builder = this;
                // The nested call finds this.style already equal to style and returns at once, so
                // the link is made a single time.
                setStyle(style);
            }
        }
        return this;
    }

    public final NotificationCompatBuilder setSmallIcon(int icon) {
        notification.icon = icon;
        return this;
    }

    public final NotificationCompatBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public final NotificationCompatBuilder setContentTitle(CharSequence title) {
        contentTitle = truncate(title);
        return this;
    }

    public final NotificationCompatBuilder setContentText(CharSequence text) {
        contentText = truncate(text);
        return this;
    }

    public final NotificationCompatBuilder setContentIntent(PendingIntent intent) {
        contentIntent = intent;
        return this;
    }

    public final NotificationCompatBuilder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
        fullScreenIntent = intent;
        setFlag(128, highPriority);
        return this;
    }

    public final NotificationCompatBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public final NotificationCompatBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public final NotificationCompatBuilder setOngoing(boolean ongoing) {
        setFlag(2, ongoing);
        return this;
    }

    public final NotificationCompatBuilder setTimeoutAfter(long timeoutAfter) {
        this.timeoutAfter = timeoutAfter;
        return this;
    }
}
