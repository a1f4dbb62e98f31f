/*
 * Call style for a NotificationCompatBuilder (the project's copy of androidx.core's
 * NotificationCompat.CallStyle). Call types: 1 incoming (decline and answer actions), 2 ongoing
 * (hang-up action), 3 screening (hang-up and answer actions). From API 31 the platform
 * Notification.CallStyle is used, which needs a person with a non-empty name; below that the
 * actions, the person and the "call" category are added by hand, and addCompatExtras writes the
 * same extras the platform style would.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import app.dranolin.android.R;

public final class CallNotificationStyle extends NotificationStyle
{
    /**
     * Only 1, 2 and 3 are meant. From API 31 any other value gets the ongoing style; below 31 it
     * gets both the hang-up and the answer actions, because it matches neither the incoming test
     * nor the ongoing test.
     */
    public final int callType;
    public final CallerInfo person;
    public final PendingIntent hangUpIntent;
    public final PendingIntent declineIntent;
    public final PendingIntent answerIntent;
    /**
     * False unless setIsVideo is called. setIsVideo returns this so it can be chained after a
     * factory.
     */
    public boolean isVideo;

    public CallNotificationStyle(int callType, CallerInfo person, PendingIntent hangUpIntent, PendingIntent declineIntent, PendingIntent answerIntent) {
        // The name check runs at construction, so apply and addCompatExtras can call
        // person.toAndroidPerson() without a null test.
        if (person == null || person.name == null || person.name.length() == 0) {
            throw new IllegalArgumentException("person must have a non-empty name");
        }
        this.callType = callType;
        this.person = person;
        this.hangUpIntent = hangUpIntent;
        this.declineIntent = declineIntent;
        this.answerIntent = answerIntent;
    }

    /**
     * Incoming calls have no hang-up intent; addAction and addCompatExtras skip the null intents.
     */
    public static CallNotificationStyle forIncomingCall(CallerInfo person, PendingIntent declineIntent, PendingIntent answerIntent) {
        return new CallNotificationStyle(1, person, null, declineIntent, answerIntent);
    }

    /**
     * Ongoing calls keep only the hang-up intent, so the older-API path shows the single "Kapat"
     * action.
     */
    public static CallNotificationStyle forOngoingCall(CallerInfo person, PendingIntent hangUpIntent) {
        return new CallNotificationStyle(2, person, hangUpIntent, null, null);
    }

    public static CallNotificationStyle forScreeningCall(CallerInfo person, PendingIntent hangUpIntent, PendingIntent answerIntent) {
        return new CallNotificationStyle(3, person, hangUpIntent, null, answerIntent);
    }

    public final CallNotificationStyle setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }

    @Override
    public final void apply(NotificationBuilderImpl impl) {
        Notification.Builder platform = impl.platformBuilder;
        // The platform style then supplies the buttons and category itself, hence the early return
        // before the hand-built actions.
        if (Build.VERSION.SDK_INT >= 31) {
            Notification.CallStyle style;
            if (callType == 1) {
                style = Notification.CallStyle.forIncomingCall(person.toAndroidPerson(), declineIntent, answerIntent);
            } else if (callType == 3) {
                style = Notification.CallStyle.forScreeningCall(person.toAndroidPerson(), hangUpIntent, answerIntent);
            } else {
                style = Notification.CallStyle.forOngoingCall(person.toAndroidPerson(), hangUpIntent);
            }
            platform.setStyle(style.setIsVideo(isVideo));
            return;
        }
        // Below API 31 the actions come out as follows: type 1 gives "Reddet" then "Yanıtla", type
        // 2 gives "Kapat" alone, and type 3 gives "Kapat" then "Yanıtla".
        if (callType == 1) {
            addAction(impl, "Reddet", declineIntent);
        } else {
            addAction(impl, "Kapat", hangUpIntent);
        }
        if (callType != 2) {
            addAction(impl, "Yanıtla", answerIntent);
        }
        platform.addPerson(person.toAndroidPerson());
        platform.setCategory(Notification.CATEGORY_CALL);
    }

    /**
     * A null intent adds no button, so a factory's missing intent silently drops that action.
     * Every action uses the app's notification icon.
     */
    private static void addAction(NotificationBuilderImpl impl, String title, PendingIntent intent) {
        if (intent != null) {
            Icon icon = Icon.createWithResource(impl.builder.context, R.drawable.ic_notify);
            impl.platformBuilder.addAction(new Notification.Action.Builder(icon, title, intent).build());
        }
    }

    @Override
    public final void addCompatExtras(Bundle extras) {
        // From API 31 the platform CallStyle set in apply fills these extras itself, so nothing is
        // written here.
        if (Build.VERSION.SDK_INT >= 31) {
            return;
        }
        extras.putInt(Notification.EXTRA_CALL_TYPE, callType);
        extras.putBoolean(Notification.EXTRA_CALL_IS_VIDEO, isVideo);
        extras.putParcelable(Notification.EXTRA_CALL_PERSON, person.toAndroidPerson());
        // Each intent key is written only when its intent exists, so extras carry just the actions
        // this call type uses.
        if (hangUpIntent != null) {
            extras.putParcelable(Notification.EXTRA_HANG_UP_INTENT, hangUpIntent);
        }
        if (declineIntent != null) {
            extras.putParcelable(Notification.EXTRA_DECLINE_INTENT, declineIntent);
        }
        if (answerIntent != null) {
            extras.putParcelable(Notification.EXTRA_ANSWER_INTENT, answerIntent);
        }
    }
}
