/*
 * Routes realtime gateway events collected from a flow to one of two receivers chosen by kind.
 * Kind 0 updates a MessageRepository's conversation list, loaded timelines, typing state and
 * receipts. Any other kind drives the application object's message notifications and call state.
 * emit does its work synchronously, starts longer jobs with launch in the receiver's scope, and
 * returns Unit without suspending. getFunctionDelegate exposes the receiver method as a function
 * reference, and equals and hashCode compare through it, so two handlers for the same receiver and
 * method count as equal.
 */
package unnamed;

import app.dranolin.android.DranoLinApp;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.Function;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;

public final class RealtimeEventHandler implements FlowCollector<Object>, FunctionAdapter {
   /**
    * 0 selects the MessageRepository path and every other value the DranoLinApp path; target must
    * match that type for the casts in emit and getFunctionDelegate to succeed.
    */
   public final byte kind;
   public final Object target;

   public RealtimeEventHandler(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Function getFunctionDelegate() {
      byte kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            // A new reference is built on each call, but references with the same receiver, owner,
            // name and signature are equal, which equals and hashCode rely on.
            return new AdaptedFunctionReference(2, (MessageRepository)target, MessageRepository.class, "apply", "apply(Lapp/dranolin/android/data/Realtime$Event;)V", 4);
         default:
            return new AdaptedFunctionReference(2, (DranoLinApp)target, DranoLinApp.class, "onEvent", "onEvent(Lapp/dranolin/android/data/Realtime$Event;)V", 4);
      }
   }

   @Override
   public final boolean equals(Object other) {
      byte kind = this.kind;
      boolean fallback = false;
      boolean noMatch = false;
      boolean result = false;
      switch (kind) {
         case 0:
            // Both branches apply the same test: other must be both a FlowCollector and a
            // FunctionAdapter, and it is equal only when the two delegates are equal.
            if (other instanceof FlowCollector && other instanceof FunctionAdapter) {
               result = noMatch;
               if (this.getFunctionDelegate().equals(((FunctionAdapter)other).getFunctionDelegate())) {
                  result = true;
               }
               break;
            }

            result = noMatch;
            break;
         default:
            result = fallback;
            if (other instanceof FlowCollector) {
               result = fallback;
               if (other instanceof FunctionAdapter) {
                  result = this.getFunctionDelegate().equals(((FunctionAdapter)other).getFunctionDelegate());
               }
            }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      switch (this.kind) {
         case 0:
            // Hashing the delegate keeps hashCode consistent with equals.
            return this.getFunctionDelegate().hashCode();
         default:
            return this.getFunctionDelegate().hashCode();
      }
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      byte kind = this.kind;
      Object target = this.target;
      Object found = null;
      switch (kind) {
         case 0: {
            GatewayEvent event = (GatewayEvent)value;
            MessageRepository repository = (MessageRepository)target;
            CoroutineScope scope = repository.getScope();
            Map typingUntil = repository.getTypingUntil();
            Function0 session = repository.getCurrentUserId();
            List conversations = repository.getEntries();
            Map threads = repository.getChats();
            // On ReadyEvent the conversation list is reloaded by one task, and one more task is
            // launched for each loaded timeline, each given that timeline.
            if (Intrinsics.areEqual(event, ReadyEvent.INSTANCE)) {
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadConversationsTask(repository, null, (byte) 1));
               Iterator iterator = threads.values().iterator();

               while(iterator.hasNext()) {
                  ChatTimeline thread = (ChatTimeline)iterator.next();
                  BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(repository, thread, null, (byte) 15));
               }
            } else if (event instanceof MessageNewEvent) {
               MessageInfo message = ((MessageNewEvent)event).a;
               String conversationId = message.conversationId;
               String senderId = message.senderId;
               // The message is inserted only into a timeline that is already loaded; no timeline
               // is created here.
               ChatTimeline thread = (ChatTimeline)threads.get(conversationId);
               if (thread != null) {
                  MessageRepository.insertMessage(thread, message);
               }

               // A conversation missing from the list is fetched by a launched task. A known one
               // gets its row updated with whether the sender is the current user and whether that
               // chat is open, and moveToTop is then called for it.
               if (repository.findEntry(conversationId) == null) {
                  BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncConversationTask(repository, message, null, (byte) 3));
               } else {
                  boolean fromSelf;
                  if (Intrinsics.areEqual(senderId, session.invoke())) {
                     fromSelf = true;
                  } else {
                     fromSelf = false;
                  }

                  boolean isOpen;
                  if (Intrinsics.areEqual(repository.getOpenChatId(), conversationId)) {
                     isOpen = true;
                  } else {
                     isOpen = false;
                  }

                  repository.updateItem(conversationId, new NewMessageUpdate(message, fromSelf, isOpen, (byte) 1));
                  repository.moveToTop(conversationId);
               }

               // For messages from anyone else, the conversation's typing state is cleared. The
               // message is then marked read if that chat is open, or acknowledged with a
               // "delivered" event carrying its seq. Messages from the current user skip this
               // step.
               if (Intrinsics.areEqual(senderId, session.invoke()) ^ true) {
                  typingUntil.remove(conversationId);
                  repository.getTypingUserIds().remove(conversationId);
                  if (Intrinsics.areEqual(repository.getOpenChatId(), conversationId)) {
                     repository.markRead(conversationId);
                  } else {
                     repository.getReporter().sendEvent("delivered", conversationId, message.seq);
                  }
               }
            } else if (event instanceof MessageUpdatedEvent) {
               repository.updateMessage(((MessageUpdatedEvent)event).a);
            } else if (!(event instanceof CallRingEvent) && !(event instanceof CallUpdatedEvent) && !(event instanceof CallEndedEvent)) {
               // Reached only for events that are not call ring, update or end events; those do
               // nothing on this path.
               if (event instanceof MessageDeletedEvent) {
                  // Deletions use updateMessage with the event's payload, the same call as for
                  // edits.
                  repository.updateMessage(((MessageDeletedEvent)event).a);
               } else if (event instanceof ReceiptEvent) {
                  ReceiptInfo receipt = ((ReceiptEvent)event).a;
                  repository.updateItem(receipt.conversationId, new ReceiptUpdate(receipt, repository, (byte) 9));
               } else if (event instanceof TypingEvent) {
                  // The typing entry expires 5000 ms after arrival; an event at 1,000,000 ms
                  // stores 1,005,000. The launched task receives the same deadline value that was
                  // stored in typingUntil.
                  long expiresAt = System.currentTimeMillis() + 5000L;
                  TypingInfo typing = ((TypingEvent)event).a;
                  typingUntil.put(typing.conversationId, expiresAt);
                  repository.getTypingUserIds().put(typing.conversationId, typing.userId);
                  BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TypingExpiryTask(repository, event, expiresAt, null));
               } else if (event instanceof PresenceEvent) {
                  // Walks the list with its own index so that matching rows can be replaced with
                  // set, which is not a structural change, so the iteration continues.
                  ListIterator listIterator = conversations.listIterator();
                  int index = 0;

                  while(true) {
                     ListIterator iterator = listIterator;
                     if (!iterator.hasNext()) {
                        return Unit.INSTANCE;
                     }

                     Object next = iterator.next();
                     int nextIndex = index + 1;
                     // The index turns negative only after int overflow, which leaves the loop
                     // through throwIndexOverflow.
                     if (index < 0) {
                        break;
                     }

                     Conversation conversation = (Conversation)next;
                     User peer = conversation.peer;
                     if (peer != null) {
                        String peerId = peer.id;
                        PresenceInfo presence = ((PresenceEvent)event).a;
                        // Every conversation whose peer matches the presence user is updated, not
                        // just the first one.
                        if (Intrinsics.areEqual(peerId, presence.userId)) {
                           boolean online = presence.online;
                           String lastSeen = presence.lastSeenAt;
                           // An event without lastSeenAt keeps the peer's earlier value; an
                           // offline event with null lastSeenAt sets online to false and leaves
                           // the old timestamp.
                           if (lastSeen == null) {
                              lastSeen = peer.lastSeenAt;
                           }

                           String peerName = peer.name;
                           String peerHandle = peer.username;
                           String peerAvatar = peer.avatar;
                           // Each getClass call throws NullPointerException if that field is null,
                           // before the new User is built.
                           peerId.getClass();
                           peerName.getClass();
                           peerHandle.getClass();
                           peerAvatar.getClass();
                           // Replaces the row with a copy holding a new User instead of changing
                           // the peer; only online and lastSeen differ from before.
                           conversations.set(index, conversation.withPeer(new User(peerId, peerName, peerHandle, peerAvatar, online, lastSeen)));
                        }
                     }

                     index = nextIndex;
                  }

                  CollectionsKt.throwIndexOverflow();
                  throw null;
               } else if (event instanceof ConversationUpdatedEvent) {
                  // Conversation updates are applied by a launched task, not in place here.
                  BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(repository, event, null, (byte) 16));
               } else {
                  if (!(event instanceof ConversationRemovedEvent)) {
                     // Any event type not handled above is rejected with
                     // NoWhenBranchMatchedException, so a new GatewayEvent subtype needs its own
                     // branch here.
                     throw new NoWhenBranchMatchedException();
                  }

                  // Removes rows matched by a predicate built from the event, drops the loaded
                  // timeline, and emits the removed id on the repository's events flow; tryEmit
                  // does not suspend, and its result is ignored.
                  CollectionsKt.removeAll(conversations, new VectorObserver(event, (byte) 13));
                  String removedId = ((ConversationRemovedEvent)event).a;
                  threads.remove(removedId);
                  repository.getEvents().tryEmit(removedId);
               }
            }

            // Every branch ends here with Unit; launched work goes on in the repository's scope.
            return Unit.INSTANCE;
         }
         default: {
            GatewayEvent event = (GatewayEvent)value;
            DranoLinApp app = (DranoLinApp)target;
            // No notification is produced for the user's own messages or for "system" messages.
            if (event instanceof MessageNewEvent) {
               MessageInfo message = ((MessageNewEvent)event).a;
               if (Intrinsics.areEqual(message.senderId, app.userId) ^ true && Intrinsics.areEqual(message.type, "system") ^ true) {
                  int skip;
                  // A "call" message with a non-blank callId sets skip and gets no message
                  // notification; a call message whose callId is null or blank is treated like any
                  // other message.
                  if (Intrinsics.areEqual(message.type, "call") && !(message.callId == null || StringsKt.isBlank(message.callId))) {
                     skip = 1;
                  } else {
                     skip = 0;
                  }

                  // The notification task runs unless the app is in the foreground with this same
                  // conversation open; in the background it runs even for the open chat.
                  if (skip == 0 && (!app.isInForeground || !Intrinsics.areEqual(app.openChatId, message.conversationId))) {
                     BuildersKt.launch(app.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(app, message, null, (byte) 26));
                  }
               }
            } else if (event instanceof ConversationUpdatedEvent) {
               // Removes the entry of app.conversations keyed by the event's payload.
               app.conversations.remove(((ConversationUpdatedEvent)event).a);
            } else if (event instanceof CallRingEvent) {
               app.getCallManager().showIncomingCall(((CallRingEvent)event).a);
            } else if (event instanceof CallUpdatedEvent) {
               CallManager calls = app.getCallManager();
               CallDetails call = ((CallUpdatedEvent)event).a;
               // Throws NullPointerException for a null payload before any call state changes.
               call.getClass();
               boolean ended = Intrinsics.areEqual(call.status, "ended");
               Map callsByConversationId = calls.callsByConversationId;
               String callKey = call.conversationId;
               // The per-conversation map keeps only calls that are not "ended": an ended status
               // removes the entry, and any other status stores the latest details.
               if (ended) {
                  callsByConversationId.remove(callKey);
               } else {
                  callsByConversationId.put(callKey, call);
               }

               ActiveCall active = calls.getCurrentCall();
               // The rest applies only when the update concerns the current call; it replaces the
               // current call and looks for the signed-in user among the participants.
               if (active != null && Intrinsics.areEqual(active.call.id, call.id)) {
                  ActiveCall updated = ActiveCall.from(active, call);
                  calls.setCurrentCall(updated);
                  Iterator iterator = call.participants.iterator();

                  while(iterator.hasNext()) {
                     Object candidate = iterator.next();
                     // Stops at the first participant with the user's id; found stays null if the
                     // user is not listed.
                     if (Intrinsics.areEqual(((CallMember)candidate).userId, app.userId)) {
                        found = candidate;
                        break;
                     }
                  }

                  CallMember self = (CallMember)found;
                  // An incoming call is released once the user's own status is no longer
                  // "ringing"; a missing participant entry leaves it alone. An outgoing call that
                  // turned "active" stops ringing and moves to InCall if hasRoom is true,
                  // otherwise to Connecting.
                  if (calls.getCallStatus() == CallState.Incoming && self != null && !Intrinsics.areEqual(self.status, "ringing")) {
                     calls.releaseCall();
                  } else if (calls.getCallStatus() == CallState.Outgoing && Intrinsics.areEqual(call.status, "active")) {
                     calls.stopRinging();
                     CallState nextState;
                     if (calls.hasRoom()) {
                        nextState = CallState.InCall;
                     } else {
                        nextState = CallState.Connecting;
                     }

                     calls.setCallStatus(nextState);
                     calls.markCallStarted();
                  }
               }
            } else if (event instanceof CallEndedEvent) {
               CallManager calls = app.getCallManager();
               CallDetails call = ((CallEndedEvent)event).a;
               call.getClass();
               // The map entry is dropped for every ended call, but the current call is released
               // only when its id equals the ended call's id.
               calls.callsByConversationId.remove(call.conversationId);
               ActiveCall active = calls.getCurrentCall();
               // found is reused here for the current call's id and stays null when there is no
               // current call or its details are null.
               if (active != null) {
                  CallDetails details = active.call;
                  if (details != null) {
                     found = details.id;
                  }
               }

               if (Intrinsics.areEqual(found, call.id)) {
                  calls.releaseCall();
               }
            } else if (event instanceof ReadyEvent) {
               // Calls are refreshed only while a user id is set.
               if (app.userId != null) {
                  BuildersKt.launch(app.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCallsTask(app, null, (byte) 1));
               }
            } else if (event instanceof ConversationRemovedEvent) {
               Map pending = app.conversations;
               ConversationRemovedEvent removed = (ConversationRemovedEvent)event;
               pending.remove(removed.a);
               // Clears both the app's entry and the notifications for the removed conversation.
               app.getNotifications().clear(removed.a);
            } else if (event instanceof ReceiptEvent) {
               ReceiptEvent receiptEvent = (ReceiptEvent)event;
               // Only receipts whose user is the signed-in user change notifications.
               if (Intrinsics.areEqual(receiptEvent.a.userId, app.userId)) {
                  PushNotifier canvasState = app.getNotifications();
                  ReceiptInfo receipt = receiptEvent.a;
                  String conversationId = receipt.conversationId;
                  long readAt = receipt.seq;
                  conversationId.getClass();
                  // Looks up the notification list for the conversation; a conversation without
                  // one is left alone.
                  List entries = (List)((LinkedHashMap)canvasState.entries).get(conversationId);
                  if (entries != null) {
                     // Drops the entries matched by a predicate built from the receipt's seq, and
                     // clears the conversation's notifications once none remain.
                     CollectionsKt.removeAll(entries, new IconPainter(readAt, (byte) 21));
                     if (entries.isEmpty()) {
                        canvasState.clear(conversationId);
                     }
                  }
               }
            }

            return Unit.INSTANCE;
         }
      }
   }
}
