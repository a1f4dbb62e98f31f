// Stand-in for the chat server: the in-memory records of the server (accounts, sessions, conversations, messages, uploads, calls, sockets).
package dranolin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;

final class Rec {
   private Rec() {
   }

   static final class Account {
      String id, username, email, displayName, bio, avatar = "", salt, hash, createdAt, lastSeenAt;
      boolean verified, notifyPreviews = true;
   }

   /** A device login: one refresh token at a time, rotated on every refresh. */
   static final class Session {
      String id, accountId, name, platform, appVersion, createdAt, lastSeenAt, refresh;
   }

   static final class Token {
      final String sessionId;
      final long expires;

      Token(String sessionId, long expires) {
         this.sessionId = sessionId;
         this.expires = expires;
      }
   }

   /** A mailed 6-digit code. */
   static final class Code {
      final String code;
      final long expires;

      Code(String code, long expires) {
         this.code = code;
         this.expires = expires;
      }
   }

   static final class Conv {
      String id, type, title, description, createdAt, invite;
      /** The two user ids of a direct conversation (kept when one of them leaves). */
      String[] pair;
      long seq, activity;
      final Map<String, Member> members = new LinkedHashMap<>();
      /** Ordered by seq; messages.get(i).seq == i + 1. */
      final List<Msg> messages = new ArrayList<>();
   }

   static final class Member {
      String userId, role;
      long readSeq, deliveredSeq, mutedUntil;
   }

   static final class Msg {
      String id, convId, senderId, body = "", type = "text", callId, clientId, replyTo, createdAt, editedAt;
      long seq;
      boolean deleted;
      Map<String, Object> attachment;
   }

   static final class Blob {
      byte[] data, thumb;
      String mime, fileName;
      Map<String, Object> meta;
   }

   static final class Call {
      String id, convId, initiatorId, url, status, createdAt, answeredAt, endedAt;
      boolean video;
      /** user id to ringing / joined / declined / left / missed. */
      final Map<String, String> parts = new LinkedHashMap<>();
      /** Snapshot of the joined user ids, read without the server lock by the room stand-in. */
      volatile List<String> joined = new ArrayList<>();
   }

   static final class Sock {
      WebSocket ws;
      String userId, sessionId;
   }
}
