// Stand-in for Compose's clip/padding modifiers: no layout here, the modifier is returned; ensureNullable hands on to kotlinx.serialization's getNullable.
package unnamed;

public final class AppHelpers {
    public static UiModifier clipShape(UiModifier modifier, Shape shape) { return modifier; }

    public static UiModifier paddingAll(UiModifier modifier, float all) { return modifier; }

    public static UiModifier paddingHV(UiModifier modifier, float horizontal, float vertical) { return modifier; }

    public static UiModifier paddingEdges(UiModifier modifier, float start, float top, float end, float bottom) { return modifier; }

    /** Hands on to kotlinx.serialization's nullable serializer (BuiltinSerializersKt.getNullable). */
    public static kotlinx.serialization.KSerializer ensureNullable(kotlinx.serialization.KSerializer serializer) {
        return kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(serializer);
    }
}
