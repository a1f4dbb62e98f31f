/*
 * Merged one-argument predicate; tag 1 matches the picker's users by id.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Every tag takes the default branch. The value and target are both cast to User and match when
 * their ids are equal; a non-User value throws ClassCastException.
 */
public final class ItemPredicate implements Function1<Object, Boolean> {
    public final Object target;
    public final byte tag;

    public ItemPredicate(Object target, byte tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public Boolean invoke(Object value) {
        switch (this.tag) {
            default:
                return ((User) value).id.equals(((User) this.target).id);
        }
    }
}
