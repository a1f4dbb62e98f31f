package unnamed;

import app.dranolin.android.DranoLinApp;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class RealtimeEventHandler implements n01, e61 {
   public final byte kind;
   public final Object target;

   public RealtimeEventHandler(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final r51 b() {
      byte kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            return new d4(2, (MessageRepository)target, MessageRepository.class, "apply", "apply(Lapp/dranolin/android/data/Realtime$Event;)V", 4);
         default:
            return new d4(2, (DranoLinApp)target, DranoLinApp.class, "onEvent", "onEvent(Lapp/dranolin/android/data/Realtime$Event;)V", 4);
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
            if (other instanceof n01 && other instanceof e61) {
               result = noMatch;
               if (this.b().equals(((e61)other).b())) {
                  result = true;
               }
               break;
            }

            result = noMatch;
            break;
         default:
            result = fallback;
            if (other instanceof n01) {
               result = fallback;
               if (other instanceof e61) {
                  result = this.b().equals(((e61)other).b());
               }
            }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      switch (this.kind) {
         case 0:
            return this.b().hashCode();
         default:
            return this.b().hashCode();
      }
   }

   @Override
   public final Object m(Object value, sb0 continuation) {
      byte kind = this.kind;
      Object target = this.target;
      Object found = null;
      switch (kind) {
         case 0: {
            GatewayEvent event = (GatewayEvent)value;
            MessageRepository repository = (MessageRepository)target;
            d30 scope = repository.c;
            mr3 typingUntil = repository.i;
            ReturnToLoginCallback session = repository.d;
            kr3 conversations = repository.e;
            LinkedHashMap threads = repository.h;
            if (bk1.d(event, ReadyEvent.a)) {
               AuthUiKt.X(scope, null, new oz(repository, null, (byte) 1), 3);
               Iterator iterator = threads.values().iterator();

               while(iterator.hasNext()) {
                  p34 thread = (p34)iterator.next();
                  AuthUiKt.X(scope, null, new SuspendTaskLambda(repository, thread, null, (byte) 15), 3);
               }
            } else if (event instanceof MessageNewEvent) {
               MessageInfo message = ((MessageNewEvent)event).a;
               String conversationId = message.b;
               String senderId = message.d;
               p34 thread = (p34)threads.get(conversationId);
               if (thread != null) {
                  MessageRepository.insertMessage(thread, message);
               }

               if (repository.findEntry(conversationId) == null) {
                  AuthUiKt.X(scope, null, new f9(repository, message, null, (byte) 3), 3);
               } else {
                  boolean fromSelf;
                  if (bk1.d(senderId, session.b())) {
                     fromSelf = true;
                  } else {
                     fromSelf = false;
                  }

                  boolean isOpen;
                  if (bk1.d(repository.k, conversationId)) {
                     isOpen = true;
                  } else {
                     isOpen = false;
                  }

                  repository.updateItem(conversationId, new ta(message, fromSelf, isOpen, (byte) 1));
                  repository.moveToTop(conversationId);
               }

               if (bk1.d(senderId, session.b()) ^ true) {
                  typingUntil.remove(conversationId);
                  if (bk1.d(repository.k, conversationId)) {
                     repository.markRead(conversationId);
                  } else {
                     repository.b.k("delivered", conversationId, message.c);
                  }
               }
            } else if (event instanceof MessageUpdatedEvent) {
               repository.updateMessage(((MessageUpdatedEvent)event).a);
            } else if (!(event instanceof CallRingEvent) && !(event instanceof CallUpdatedEvent) && !(event instanceof CallEndedEvent)) {
               if (event instanceof MessageDeletedEvent) {
                  repository.updateMessage(((MessageDeletedEvent)event).a);
               } else if (event instanceof ReceiptEvent) {
                  ReceiptInfo receipt = ((ReceiptEvent)event).a;
                  repository.updateItem(receipt.a, new j(receipt, repository, (byte) 9));
               } else if (event instanceof TypingEvent) {
                  long expiresAt = System.currentTimeMillis() + 5000L;
                  TypingInfo typing = ((TypingEvent)event).a;
                  typingUntil.put(typing.a, expiresAt);
                  repository.j.put(typing.a, typing.b);
                  AuthUiKt.X(scope, null, new pz(repository, event, expiresAt, null), 3);
               } else if (event instanceof PresenceEvent) {
                  ListIterator listIterator = conversations.listIterator();
                  int index = 0;

                  while(true) {
                     au3 iterator = (au3)listIterator;
                     if (!iterator.hasNext()) {
                        return za4.a;
                     }

                     Object next = iterator.next();
                     int nextIndex = index + 1;
                     if (index < 0) {
                        break;
                     }

                     wb0 conversation = (wb0)next;
                     du2 peer = conversation.g;
                     if (peer != null) {
                        String peerId = peer.a;
                        PresenceInfo presence = ((PresenceEvent)event).a;
                        if (bk1.d(peerId, presence.a)) {
                           boolean online = presence.b;
                           String lastSeen = presence.c;
                           if (lastSeen == null) {
                              lastSeen = peer.f;
                           }

                           String peerName = peer.b;
                           String peerHandle = peer.c;
                           String peerAvatar = peer.d;
                           peerId.getClass();
                           peerName.getClass();
                           peerHandle.getClass();
                           peerAvatar.getClass();
                           conversations.set(index, wb0.a(conversation, new du2(peerId, peerName, peerHandle, peerAvatar, online, lastSeen), null, 0, 0L, 0L, 0L, 8127));
                        }
                     }

                     index = nextIndex;
                  }

                  s30.R();
                  throw null;
               } else if (event instanceof ConversationUpdatedEvent) {
                  AuthUiKt.X(scope, null, new SuspendTaskLambda(repository, event, null, (byte) 16), 3);
               } else {
                  if (!(event instanceof ConversationRemovedEvent)) {
                     a01.j0(event);
                     throw null;
                  }

                  w30.e0(conversations, new VectorObserver(event, (byte) 13));
                  String removedId = ((ConversationRemovedEvent)event).a;
                  threads.remove(removedId);
                  repository.events.r(removedId);
               }
            }

            return za4.a;
         }
         default: {
            GatewayEvent event = (GatewayEvent)value;
            DranoLinApp app = (DranoLinApp)target;
            int ignored = DranoLinApp.s;
            if (event instanceof MessageNewEvent) {
               MessageInfo message = ((MessageNewEvent)event).a;
               if (bk1.d(message.d, app.p) ^ true && bk1.d(message.h, "system") ^ true) {
                  int skip;
                  if (bk1.d(message.h, "call") && !vz0.y(message.i)) {
                     skip = 1;
                  } else {
                     skip = 0;
                  }

                  if (skip == 0 && (!app.n || !bk1.d(app.o, message.b))) {
                     AuthUiKt.X(app.i, null, new SuspendTaskLambda(app, message, null, (byte) 26), 3);
                  }
               }
            } else if (event instanceof ConversationUpdatedEvent) {
               app.q.remove(((ConversationUpdatedEvent)event).a);
            } else if (event instanceof CallRingEvent) {
               app.c().n(((CallRingEvent)event).a);
            } else if (event instanceof CallUpdatedEvent) {
               CallManager calls = app.c();
               CallDetails call = ((CallUpdatedEvent)event).a;
               call.getClass();
               boolean ended = bk1.d(call.e, "ended");
               mr3 callsById = calls.callsById;
               String callKey = call.b;
               if (ended) {
                  callsById.remove(callKey);
               } else {
                  callsById.put(callKey, call);
               }

               ActiveCall active = calls.i();
               if (active != null && bk1.d(active.a.a, call.a)) {
                  ActiveCall updated = ActiveCall.a(active, call);
                  calls.b.setValue(updated);
                  Iterator iterator = call.i.iterator();

                  while(iterator.hasNext()) {
                     Object candidate = iterator.next();
                     if (bk1.d(((CallMember)candidate).a, calls.a.p)) {
                        found = candidate;
                        break;
                     }
                  }

                  CallMember self = (CallMember)found;
                  if (calls.h() == CallState.Incoming && self != null && !bk1.d(self.d, "ringing")) {
                     calls.d();
                  } else if (calls.h() == CallState.Outgoing && bk1.d(call.e, "active")) {
                     calls.o.E();
                     CallState nextState;
                     if (calls.l != null) {
                        nextState = CallState.InCall;
                     } else {
                        nextState = CallState.Connecting;
                     }

                     calls.p(nextState);
                     calls.m();
                  }
               }
            } else if (event instanceof CallEndedEvent) {
               CallManager calls = app.c();
               CallDetails call = ((CallEndedEvent)event).a;
               call.getClass();
               calls.callsById.remove(call.b);
               ActiveCall active = calls.i();
               if (active != null) {
                  CallDetails details = active.a;
                  if (details != null) {
                     found = details.a;
                  }
               }

               if (bk1.d(found, call.a)) {
                  calls.d();
               }
            } else if (event instanceof ReadyEvent) {
               if (app.p != null) {
                  AuthUiKt.X(app.i, null, new va1(app, null, (byte) 1), 3);
               }
            } else if (event instanceof ConversationRemovedEvent) {
               Map pending = app.q;
               ConversationRemovedEvent removed = (ConversationRemovedEvent)event;
               pending.remove(removed.a);
               app.d().g(removed.a);
            } else if (event instanceof ReceiptEvent) {
               ReceiptEvent receiptEvent = (ReceiptEvent)event;
               if (bk1.d(receiptEvent.a.b, app.p)) {
                  CanvasState canvasState = app.d();
                  ReceiptInfo receipt = receiptEvent.a;
                  String conversationId = receipt.a;
                  long readAt = receipt.c;
                  conversationId.getClass();
                  List entries = (List)((LinkedHashMap)canvasState.l).get(conversationId);
                  if (entries != null) {
                     w30.e0(entries, new IconPainter(readAt, (byte) 21));
                     if (entries.isEmpty()) {
                        canvasState.g(conversationId);
                     }
                  }
               }
            }

            return za4.a;
         }
      }
   }
}
