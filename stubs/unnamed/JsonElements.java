// Stand-in name for kotlinx.serialization.json's jsonObject/jsonPrimitive getters (hands on to JsonElementKt).
package unnamed;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonElements {
    public static JsonObject asObject(JsonElement element) { return JsonElementKt.getJsonObject(element); }

    public static JsonPrimitive asPrimitive(JsonElement element) { return JsonElementKt.getJsonPrimitive(element); }
}
