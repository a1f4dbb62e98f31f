/*
 * The person shown by a call notification (the project's copy of androidx.core's Person): a name,
 * an optional icon and the important flag, turned into a platform android.app.Person.
 */
package unnamed;

import android.app.Person;
import android.graphics.drawable.Icon;

public final class CallerInfo
{
    public CharSequence name;
    public Icon icon;
    public boolean important;

    public final Person toAndroidPerson() {
        return new Person.Builder().setName(name).setIcon(icon).setImportant(important).build();
    }

    public static final class Builder
    {
        private final CallerInfo info = new CallerInfo();

        public final Builder setName(CharSequence name) {
            info.name = name;
            return this;
        }

        public final Builder setImportant(boolean important) {
            info.important = important;
            return this;
        }

        public final CallerInfo build() {
            CallerInfo result = new CallerInfo();
            result.name = info.name;
            result.icon = info.icon;
            result.important = info.important;
            return result;
        }
    }
}
