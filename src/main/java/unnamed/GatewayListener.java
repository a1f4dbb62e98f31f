/*
 * Socket listener that turns gateway text frames into typed events and reports socket closure to
 * the owning ForegroundController. Each message is parsed as a JSON object with a type under "t"
 * and a payload under "d"; the payload is decoded with the client's JSON codec into the matching
 * event, which is emitted on the controller's bus. Parse and decode failures are captured as
 * FailedResult and then dropped, so a bad frame never throws out of onMessage. Close and failure
 * callbacks notify the controller's callback only when they come from the socket the controller
 * currently holds.
 */
package unnamed;

import java.util.Objects;
import kotlin.collections.MapsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class GatewayListener extends WebSocketListener {
    public final ForegroundController owner;

    public GatewayListener(ForegroundController recoveryState) {
        this.owner = recoveryState;
    }

    @Override
    public final void onClosing(WebSocket socketHandle, int i, String str) {
        // The socket is closed back with code 1000, the WebSocket normal-closure status, before
        // the owner is notified.
        socketHandle.close(1000, null);
        ForegroundController recoveryState = this.owner;
        // Events from a socket other than the owner's current one are ignored, so a replaced
        // connection cannot report a close for the live one.
        if (socketHandle == recoveryState.socket) {
            ((CallbackSink) recoveryState.callback).notifyClosed(i);
        }
    }

    @Override
    public final void onFailure(WebSocket socketHandle, Throwable th, Response errorResponse) {
        ForegroundController recoveryState = this.owner;
        if (socketHandle == recoveryState.socket) {
            int i = 0;
            // Without an error response the close is reported with code 0.
            if (errorResponse != null) {
                i = errorResponse.code();
            }
            ((CallbackSink) recoveryState.callback).notifyClosed(i);
        }
    }

    @Override
    public final void onMessage(WebSocket socketBase, String str) {
        ForegroundController controller = this.owner;
        ChatApiClient client = (ChatApiClient) controller.api;
        Object parsed;
        try {
            Json codec = client.json;
            parsed = JsonElements.asObject(codec.parseToJsonElement(str));
        } catch (Throwable th) {
            // A parse failure becomes FailedResult, which the next line maps to null so the frame
            // is ignored.
            parsed = new FailedResult(th);
        }
        JsonObject root = (JsonObject) (parsed instanceof FailedResult ? null : parsed);
        if (root != null) {
            // A frame without "t", or whose "t" has null content, is dropped.
            JsonElement typeElement = (JsonElement) root.get("t");
            if (typeElement != null) {
                String text = JsonElements.asPrimitive(typeElement).getContent();
                if (text != null) {
                    JsonElement data = (JsonElement) root.get("d");
                    // A missing "d" is treated as an empty object, so payload-free types such as
                    // "ready" still go through.
                    if (data == null) {
                        data = new JsonObject(MapsKt.emptyMap());
                    }
                    Object event;
                    try {
                        switch (text) {
                            case "call.updated":
                                event = new CallUpdatedEvent((CallDetails) client.json.decodeFromJsonElement((KSerializer) CallDetails.Companion.serializer(), data));
                                break;
                            case "presence":
                                event = new PresenceEvent((PresenceInfo) client.json.decodeFromJsonElement((KSerializer) PresenceInfo.Companion.serializer(), data));
                                break;
                            case "call.ring":
                                event = new CallRingEvent((CallUpdate) client.json.decodeFromJsonElement((KSerializer) CallUpdate.Companion.serializer(), data));
                                break;
                            case "message.updated":
                                event = new MessageUpdatedEvent((MessageInfo) client.json.decodeFromJsonElement((KSerializer) MessageInfo.Companion.serializer(), data));
                                break;
                            case "message.new":
                                event = new MessageNewEvent((MessageInfo) client.json.decodeFromJsonElement((KSerializer) MessageInfo.Companion.serializer(), data));
                                break;
                            case "typing":
                                event = new TypingEvent((TypingInfo) client.json.decodeFromJsonElement((KSerializer) TypingInfo.Companion.serializer(), data));
                                break;
                            // Before ReadyEvent is built, the connected flag is set to TRUE.
                            case "ready":
                                controller.connected.setValue(Boolean.TRUE);
                                event = ReadyEvent.INSTANCE;
                                break;
                            case "conversation.updated": {
                                Object conversationId = JsonElements.asObject(data).get("conversation_id");
                                // A missing conversation_id makes requireNonNull throw; the catch
                                // below turns that into a dropped frame, not a crash.
                                Objects.requireNonNull(conversationId);
                                event = new ConversationUpdatedEvent(JsonElements.asPrimitive((JsonElement) conversationId).getContent());
                                break;
                            }
                            case "call.ended":
                                event = new CallEndedEvent((CallDetails) client.json.decodeFromJsonElement((KSerializer) CallDetails.Companion.serializer(), data));
                                break;
                            case "message.deleted":
                                event = new MessageDeletedEvent((MessageInfo) client.json.decodeFromJsonElement((KSerializer) MessageInfo.Companion.serializer(), data));
                                break;
                            case "receipt":
                                event = new ReceiptEvent((ReceiptInfo) client.json.decodeFromJsonElement((KSerializer) ReceiptInfo.Companion.serializer(), data));
                                break;
                            case "conversation.removed": {
                                Object conversationId = JsonElements.asObject(data).get("conversation_id");
                                Objects.requireNonNull(conversationId);
                                event = new ConversationRemovedEvent(JsonElements.asPrimitive((JsonElement) conversationId).getContent());
                                break;
                            }
                            // Unknown types yield null, so nothing is emitted for them.
                            default:
                                event = null;
                                break;
                        }
                    } catch (Throwable th) {
                        // Decode errors from any case are captured the same way and also end with
                        // no emission.
                        event = new FailedResult(th);
                    }
                    GatewayEvent gatewayEvent = (GatewayEvent) (event instanceof FailedResult ? null : event);
                    if (gatewayEvent != null) {
                        controller.bus.tryEmit(gatewayEvent);
                    }
                }
            }
        }
    }
}
