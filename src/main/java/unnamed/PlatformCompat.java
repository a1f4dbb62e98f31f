/*
 * Static adapters around Android platform calls: edge-effect creation and pull handling that fall
 * back when a newer call throws, display cutout paths, notification action authentication, and
 * view translation. For translation, buildTranslationRequests turns each node's text property into
 * a ViewTranslationRequest for the consumer, and applyTranslationResponses feeds translated text
 * back through each node's set-text action. Both find nodes through translationHost.currentNodes()
 * by casting the virtual id to int.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import android.app.Notification;
import android.content.Context;
import android.graphics.Path;
import android.util.LongSparseArray;
import android.view.DisplayCutout;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;
import android.widget.EdgeEffect;

import java.util.List;
import java.util.function.Consumer;

public abstract class PlatformCompat
{
    public static EdgeEffect createEdgeEffect(Context context)
    {
        // The two-argument constructor is tried first; if it throws for any reason, including
        // being absent on the running platform, the context-only constructor is used instead.
        try {
            return new EdgeEffect(context, null);
        } catch (Throwable th) {
            return new EdgeEffect(context);
        }
    }

    public static void applyTranslationResponses(TranslationHost translationHost, LongSparseArray longSparseArray)
    {
        int size = longSparseArray.size();
        for (int i = 0; i < size; i++) {
            long keyAt = longSparseArray.keyAt(i);
            ViewTranslationResponse viewTranslationResponse = (ViewTranslationResponse) longSparseArray.get(keyAt);
            // Each key is followed through response, text value, text, node, translation state and
            // set-text action; a null at any step skips just that key and the loop goes on.
            if (viewTranslationResponse != null) {
                TranslationResponseValue value = viewTranslationResponse.getValue("android:text");
                if (value != null) {
                    CharSequence text = value.getText();
                    if (text != null) {
                        NodeEntry entry = (NodeEntry) translationHost.currentNodes().get((int) keyAt);
                        if (entry != null) {
                            TranslationState translationState = entry.state;
                            if (translationState != null) {
                                PropertyValue propertyValue = (PropertyValue) translationState.properties.values.get(TranslationActions.SET_TEXT);
                                if (propertyValue != null) {
                                    Function1 callback = (Function1) propertyValue.action;
                                    if (callback != null) {
                                        // The translated string is wrapped in a TranslationText
                                        // and handed to the node's own set-text action.
                                        Boolean handled = (Boolean) callback.invoke(new TranslationText(text.toString()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static Path getCutoutPath(DisplayCutout displayCutout)
    {
        return displayCutout.getCutoutPath();
    }

    public static float getEdgeDistance(EdgeEffect edgeEffect)
    {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable th) {
            // Any failure of getDistance is reported as a distance of 0.
            return 0.0f;
        }
    }

    public static void buildTranslationRequests(TranslationHost translationHost, long[] virtualIds, final Consumer consumer) {
        for (long id : virtualIds) {
            NodeEntry entry = (NodeEntry) translationHost.currentNodes().get((int) id);
            if (entry != null) {
                TranslationState translationState = entry.state;
                if (translationState != null) {
                    // The request is keyed by the host view's autofill id plus the node state's
                    // id.
                    ViewTranslationRequest.Builder builder = new ViewTranslationRequest.Builder(translationHost.view.getAutofillId(), translationState.id);
                    List list = (List) translationState.properties.values.get(TranslationProperties.TEXT);
                    if (list != null) {
                        // Text items are joined with newline separators and sent under the
                        // android:text key; nodes with no text list produce no request.
                        builder.setValue("android:text", TranslationRequestValue.forText(new TranslationText(CollectionsKt.joinToString(list, "\n", "", "", -1, "...", null))));
                        consumer.accept(builder.build());
                    }
                }
            }
        }
    }

    public static float pullEdgeDistance(EdgeEffect edgeEffect, float f, float f2)
    {
        try {
            return edgeEffect.onPullDistance(f, f2);
        } catch (Throwable th) {
            // The pull is still applied through onPull, but 0 is returned because that call gives
            // no consumed amount.
            edgeEffect.onPull(f, f2);
            return 0.0f;
        }
    }

    public static void disableAuthentication(Notification.Action.Builder builder)
    {
        builder.setAuthenticationRequired(false);
    }
}
