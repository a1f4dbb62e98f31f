// Stand-in for the chat server: REST under /api/v1, the gateway WebSocket at /ws?token=, uploads and media, and the call rooms the room stand-in asks at /rooms/<call id>?token=, in memory on 127.0.0.1 (mockwebserver).
package dranolin.server;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The chat server the app talks to, kept in memory. Every REST call and gateway frame is handled
 * under one lock. Mail (verification and reset codes) is printed to stdout.
 */
public final class ChatServer {
   /** Room token to {room url, user id, display name}; issued by startCall/joinCall for the room stand-in. */
   private final Map<String, String[]> roomTokens = new HashMap<>();
   private static final Pattern DISPOSITION_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
   private static final Pattern DISPOSITION_FILE = Pattern.compile("filename=\"([^\"]*)\"");
   private static final Pattern USERNAME = Pattern.compile("[a-z0-9_.]{3,32}");

   private static final String BAD_USERNAME = "Kullanıcı adı 3-32 karakter olmalı; harf, rakam, _ ve . kullanılabilir.";
   private static final String WEAK_PASSWORD = "Şifre en az 8 karakter olmalı.";
   private static final String BAD_CODE = "Kod hatalı ya da süresi dolmuş.";
   private static final String BAD_TOKEN = "Oturum geçersiz ya da süresi doldu.";
   private static final String TAKEN = "Bu kullanıcı adı alınmış.";
   private static final String NO_MEMBER = "Üye bulunamadı.";

   /** Lifetime of an access token; a test may shorten it to make the client refresh. */
   public volatile long accessTokenMillis = 15 * 60_000L;
   /** How long a call rings before the unanswered members count as missed. */
   public volatile long ringMillis = 45_000L;

   private final Object lock = new Object();
   private final SecureRandom random = new SecureRandom();
   private MockWebServer server;
   /** This server's address, which room urls start with. */
   private String baseUrl;
   private ScheduledExecutorService timer;
   private final Map<String, Rec.Account> accounts = new LinkedHashMap<>();
   private final Map<String, Rec.Session> sessions = new LinkedHashMap<>();
   /** Every refresh token ever issued, to its session id, so a reused (rotated) one is caught. */
   private final Map<String, String> refreshTokens = new HashMap<>();
   private final Map<String, Rec.Token> accessTokens = new HashMap<>();
   private final Map<String, Rec.Code> verifyCodes = new HashMap<>();
   private final Map<String, Rec.Code> resetCodes = new HashMap<>();
   private final Map<String, Rec.Conv> convs = new LinkedHashMap<>();
   private final Map<String, Rec.Msg> messages = new HashMap<>();
   private final Map<String, String> invites = new HashMap<>();
   private final Map<String, Rec.Blob> blobs = new HashMap<>();
   private final Map<String, Rec.Call> calls = new LinkedHashMap<>();
   private final Map<String, List<Rec.Sock>> sockets = new HashMap<>();

   /** An error reply: {"error": code, "message": text} with the given status. */
   static final class Fail extends RuntimeException {
      final int status;
      final String code;

      Fail(int status, String code, String message) {
         super(message);
         this.status = status;
         this.code = code;
      }
   }

   /** One request: its parsed JSON body and, once authenticated, the caller. */
   private static final class Req {
      RecordedRequest r;
      Map<String, Object> body;
      Rec.Account me;
      Rec.Session session;
   }


   /** Starts listening on 127.0.0.1:port (0 picks a free port) and returns the base URL. */
   public String start(int port) throws IOException {
      Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
      timer = Executors.newSingleThreadScheduledExecutor(r -> {
         Thread t = new Thread(r, "chat-server-timer");
         t.setDaemon(true);
         return t;
      });
      server = new MockWebServer();
      server.setDispatcher(new Dispatcher() {
         @Override
         public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
            return handle(r);
         }
      });
      server.start(InetAddress.getByName("127.0.0.1"), port);
      baseUrl = "http://127.0.0.1:" + server.getPort();
      return baseUrl;
   }

   public void shutdown() throws IOException {
      timer.shutdownNow();
      server.shutdown();
   }

   public static void main(String[] args) throws Exception {
      ChatServer chat = new ChatServer();
      String url = chat.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
      System.out.println("Chat server stand-in listening on " + url + " (REST " + url + "/api/v1, gateway "
            + url.replace("http", "ws") + "/ws?token=...)");
      new CountDownLatch(1).await();
   }


   /**
    * The room stand-in's view of a call (GET /rooms/<call id>?token=): the token's user and the
    * members who have joined, in join order, with their names; none once the call has ended. A
    * token issued for another room is refused.
    */
   private MockResponse room(RecordedRequest r, String callId) {
      synchronized (lock) {
         Rec.Call call = calls.get(callId);
         String[] grant = roomTokens.get(String.valueOf(r.getRequestUrl().queryParameter("token")));
         if (call == null || grant == null || !grant[0].equals(call.url)) {
            return reply(403, Js.obj("error", "room_refused", "message", "Oda erişimi reddedildi."));
         }
         List<Object> members = new ArrayList<>();
         for (String u : call.joined) {
            members.add(Js.obj("id", u, "name", accounts.get(u).displayName));
         }
         return reply(200, Js.obj("user", grant[1], "members", members));
      }
   }

   private MockResponse handle(RecordedRequest r) throws InterruptedException {
      // MockWebServer also queues every request for takeRequest(); drop them so memory stays flat.
      while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
      }
      List<String> p = r.getRequestUrl() == null ? Collections.emptyList() : r.getRequestUrl().pathSegments();
      try {
         if (p.size() == 1 && p.get(0).equals("ws")) {
            return gateway(r);
         }
         if (p.size() == 2 && p.get(0).equals("rooms")) {
            return room(r, p.get(1));
         }
         if (p.size() < 2 || !p.get(0).equals("api") || !p.get(1).equals("v1")) {
            throw new Fail(404, "not_found", "Bulunamadı.");
         }
         Req q = new Req();
         q.r = r;
         boolean multipart = String.valueOf(r.getHeader("Content-Type")).startsWith("multipart/");
         if (!multipart) {
            Object body;
            try {
               body = Js.parse(r.getBody().readUtf8());
            } catch (RuntimeException e) {
               throw new Fail(400, "bad_request", "Geçersiz istek.");
            }
            q.body = body instanceof Map ? cast(body) : new LinkedHashMap<>();
         }
         Object out;
         synchronized (lock) {
            out = route(r.getMethod(), p.subList(2, p.size()), q);
         }
         if (out instanceof MockResponse) {
            return (MockResponse) out;
         }
         return reply(200, out == null ? Js.obj() : out);
      } catch (Fail f) {
         return reply(f.status, Js.obj("error", f.code, "message", f.getMessage()));
      } catch (IOException | RuntimeException e) {
         e.printStackTrace();
         return reply(500, Js.obj("error", "internal", "message", "Sunucu hatası: " + e));
      }
   }

   private static MockResponse reply(int status, Object json) {
      return new MockResponse().setResponseCode(status)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(Js.write(json));
   }

   @SuppressWarnings("unchecked")
   private static Map<String, Object> cast(Object o) {
      return (Map<String, Object>) o;
   }

   /** The captured "*" segments when the path matches the pattern, else null. */
   private static String[] match(List<String> p, String pattern) {
      String[] parts = pattern.split("/");
      if (parts.length != p.size()) {
         return null;
      }
      List<String> got = new ArrayList<>();
      for (int i = 0; i < parts.length; i++) {
         if (parts[i].equals("*")) {
            got.add(p.get(i));
         } else if (!parts[i].equals(p.get(i))) {
            return null;
         }
      }
      return got.toArray(new String[0]);
   }

   private Object route(String m, List<String> p, Req q) throws IOException {
      String[] w;
      boolean get = m.equals("GET"), post = m.equals("POST"), patch = m.equals("PATCH"), del = m.equals("DELETE");
      // Unauthenticated.
      if (post && match(p, "auth/register") != null) return register(q);
      if (post && match(p, "auth/login") != null) return login(q);
      if (post && match(p, "auth/refresh") != null) return refresh(q);
      if (post && match(p, "auth/password/forgot") != null) return forgotPassword(q);
      if (post && match(p, "auth/password/reset") != null) return resetPassword(q);
      if (get && match(p, "auth/username-available") != null) return usernameAvailable(q);
      if (get && match(p, "client-config") != null) {
         return Js.obj("min_build", 1, "latest_build", 14, "update_url", null, "message", null);
      }
      auth(q);
      if (post && match(p, "auth/logout") != null) return endSession(q.session);
      if (post && match(p, "auth/email/verify") != null) return verifyEmail(q);
      if (post && match(p, "auth/email/resend") != null) return mailVerifyCode(q.me);
      if (get && match(p, "me") != null) return accountJson(q.me);
      if (patch && match(p, "me") != null) return updateProfile(q);
      if (get && match(p, "sessions") != null) return listSessions(q);
      if (del && (w = match(p, "sessions/*")) != null) return revokeSession(q, w[0]);
      if (post && match(p, "sessions/revoke-others") != null) return revokeOthers(q);
      if (get && match(p, "users/search") != null) return searchUsers(q);
      if (get && (w = match(p, "users/*/common-groups")) != null) return commonGroups(q, w[0]);
      if (get && match(p, "conversations") != null) return listConversations(q);
      if (post && match(p, "conversations/direct") != null) return convJson(direct(q.me, str(q, "user_id")), q.me.id);
      if (post && match(p, "conversations/group") != null) return createGroup(q);
      if (get && (w = match(p, "conversations/*")) != null) return convJson(member(q, w[0]), q.me.id);
      if (patch && (w = match(p, "conversations/*")) != null) return updateConversation(q, w[0]);
      if (get && (w = match(p, "conversations/*/members")) != null) return listMembers(q, w[0]);
      if (post && (w = match(p, "conversations/*/members")) != null) return addMembers(q, w[0]);
      if (patch && (w = match(p, "conversations/*/members/*")) != null) return setRole(q, w[0], w[1]);
      if (del && (w = match(p, "conversations/*/members/*")) != null) return removeMember(q, w[0], w[1]);
      if (get && (w = match(p, "conversations/*/invite")) != null) return invite(q, w[0], false);
      if (post && (w = match(p, "conversations/*/invite")) != null) return invite(q, w[0], true);
      if (del && (w = match(p, "conversations/*/invite")) != null) return cancelInvite(q, w[0]);
      if (post && (w = match(p, "conversations/*/read")) != null) return markRead(q, w[0]);
      if (m.equals("PUT") && (w = match(p, "conversations/*/mute")) != null) return mute(q, w[0]);
      if (get && (w = match(p, "conversations/*/media")) != null) return listMedia(q, w[0]);
      if (get && (w = match(p, "conversations/*/messages")) != null) return listMessages(q, w[0]);
      if (post && (w = match(p, "conversations/*/messages")) != null) return sendMessage(q, w[0]);
      if (post && (w = match(p, "conversations/*/calls")) != null) return startCall(q, w[0]);
      if (get && (w = match(p, "invites/*")) != null) return getInvite(w[0]);
      if (post && (w = match(p, "invites/*/join")) != null) return joinInvite(q, w[0]);
      if (patch && (w = match(p, "messages/*")) != null) return editMessage(q, w[0]);
      if (del && (w = match(p, "messages/*")) != null) return deleteMessage(q, w[0]);
      if (get && match(p, "calls/active") != null) return activeCalls(q);
      if (post && (w = match(p, "calls/*/join")) != null) return joinCall(q, w[0]);
      if (post && (w = match(p, "calls/*/leave")) != null) return leaveCall(q, w[0], "left");
      if (post && (w = match(p, "calls/*/fail")) != null) return leaveCall(q, w[0], "left");
      if (post && (w = match(p, "calls/*/decline")) != null) return leaveCall(q, w[0], "declined");
      if (post && match(p, "uploads") != null) return upload(q);
      if (get && (w = match(p, "media/*")) != null) return media(w[0], false);
      if (get && (w = match(p, "media/*/thumb")) != null) return media(w[0], true);
      throw new Fail(404, "not_found", "Bulunamadı.");
   }


   private static String now() {
      return Instant.now().toString();
   }

   private String token() {
      byte[] b = new byte[24];
      random.nextBytes(b);
      return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
   }

   private String id() {
      byte[] b = new byte[9];
      random.nextBytes(b);
      StringBuilder s = new StringBuilder();
      for (byte x : b) {
         s.append(String.format("%02x", x));
      }
      return s.toString();
   }

   private static String sha256(byte[] data) {
      try {
         StringBuilder s = new StringBuilder();
         for (byte x : MessageDigest.getInstance("SHA-256").digest(data)) {
            s.append(String.format("%02x", x));
         }
         return s.toString();
      } catch (NoSuchAlgorithmException e) {
         throw new IllegalStateException(e);
      }
   }

   private static String hashPassword(String salt, String password) {
      return sha256((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
   }

   private static String str(Map<String, Object> m, String key) {
      Object v = m == null ? null : m.get(key);
      return v == null ? null : v.toString();
   }

   private static String str(Req q, String key) {
      return str(q.body, key);
   }

   private static String need(Req q, String key) {
      String v = str(q, key);
      if (v == null || v.trim().isEmpty()) {
         throw new Fail(400, "missing_field", "Eksik alan: " + key);
      }
      return v.trim();
   }

   private static long num(Object v, long fallback) {
      if (v instanceof Number) {
         return ((Number) v).longValue();
      }
      try {
         return v == null ? fallback : Long.parseLong(v.toString());
      } catch (NumberFormatException e) {
         throw new Fail(400, "bad_request", "Geçersiz sayı: " + v);
      }
   }

   private static List<String> strings(Object v) {
      List<String> out = new ArrayList<>();
      if (v instanceof List) {
         for (Object o : (List<?>) v) {
            if (o != null) {
               out.add(o.toString());
            }
         }
      }
      return out;
   }

   private static String query(Req q, String name) {
      return q.r.getRequestUrl().queryParameter(name);
   }

   private static void mail(String to, String subject, String text) {
      System.out.println("----- mail -----\nTo: " + to + "\nSubject: " + subject + "\n\n" + text + "\n----------------");
   }

   private String sixDigits() {
      return String.format("%06d", random.nextInt(1_000_000));
   }

   private Rec.Account user(String id) {
      Rec.Account a = id == null ? null : accounts.get(id);
      if (a == null) {
         throw new Fail(404, "user_not_found", "Kullanıcı bulunamadı.");
      }
      return a;
   }

   private Rec.Account byLogin(String login) {
      String l = login.trim().toLowerCase();
      for (Rec.Account a : accounts.values()) {
         if (a.username.equals(l) || a.email.equals(l)) {
            return a;
         }
      }
      return null;
   }


   private void auth(Req q) {
      String h = q.r.getHeader("Authorization");
      Rec.Token t = h != null && h.startsWith("Bearer ") ? accessTokens.get(h.substring(7)) : null;
      Rec.Session s = t == null ? null : sessions.get(t.sessionId);
      if (t != null && t.expires < System.currentTimeMillis()) {
         accessTokens.remove(h.substring(7));
         s = null;
      }
      if (s == null) {
         throw new Fail(401, "unauthorized", BAD_TOKEN);
      }
      s.lastSeenAt = now();
      q.session = s;
      q.me = accounts.get(s.accountId);
   }

   /** Issues a fresh access token and a fresh refresh token for the session. */
   private Map<String, Object> authResponse(Rec.Account a, Rec.Session s) {
      String access = token();
      accessTokens.put(access, new Rec.Token(s.id, System.currentTimeMillis() + accessTokenMillis));
      s.refresh = token();
      refreshTokens.put(s.refresh, s.id);
      return Js.obj("access_token", access, "refresh_token", s.refresh, "user", accountJson(a));
   }

   private Rec.Session newSession(Rec.Account a, Req q) {
      Map<String, Object> device = q.body.get("device") instanceof Map ? cast(q.body.get("device")) : null;
      Rec.Session s = new Rec.Session();
      s.id = id();
      s.accountId = a.id;
      s.name = str(device, "name");
      s.platform = str(device, "platform");
      s.appVersion = str(device, "app_version");
      s.createdAt = s.lastSeenAt = now();
      sessions.put(s.id, s);
      return s;
   }

   private Object register(Req q) {
      String username = need(q, "username").toLowerCase();
      String email = need(q, "email").toLowerCase();
      String password = str(q, "password");
      String displayName = str(q, "display_name");
      if (!USERNAME.matcher(username).matches()) {
         throw new Fail(400, "invalid_username", BAD_USERNAME);
      }
      if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
         throw new Fail(400, "invalid_email", "Geçerli bir e-posta adresi gir.");
      }
      if (password == null || password.length() < 8) {
         throw new Fail(400, "weak_password", WEAK_PASSWORD);
      }
      for (Rec.Account o : accounts.values()) {
         if (o.username.equals(username)) {
            throw new Fail(409, "username_taken", TAKEN);
         }
         if (o.email.equals(email)) {
            throw new Fail(409, "email_taken", "Bu e-posta adresiyle bir hesap var.");
         }
      }
      Rec.Account a = new Rec.Account();
      a.id = id();
      a.username = username;
      a.email = email;
      a.displayName = displayName == null || displayName.trim().isEmpty() ? username : displayName.trim();
      a.salt = token();
      a.hash = hashPassword(a.salt, password);
      a.createdAt = now();
      accounts.put(a.id, a);
      mailVerifyCode(a);
      return authResponse(a, newSession(a, q));
   }

   private Object login(Req q) {
      Rec.Account a = byLogin(need(q, "login"));
      String password = String.valueOf(str(q, "password"));
      if (a == null || !a.hash.equals(hashPassword(a.salt, password))) {
         throw new Fail(401, "invalid_credentials", "Kullanıcı adı veya şifre hatalı.");
      }
      return authResponse(a, newSession(a, q));
   }

   /** Rotates the refresh token; presenting an already rotated one ends that session (token theft). */
   private Object refresh(Req q) {
      String token = String.valueOf(str(q, "refresh_token"));
      String sessionId = refreshTokens.get(token);
      Rec.Session s = sessionId == null ? null : sessions.get(sessionId);
      if (s == null || !token.equals(s.refresh)) {
         if (s != null) {
            endSession(s);
         }
         throw new Fail(401, "invalid_refresh_token", "Oturumun kapandı, yeniden giriş yap.");
      }
      s.lastSeenAt = now();
      return authResponse(accounts.get(s.accountId), s);
   }

   /** Ends a session: its tokens stop working and its gateway sockets close with 4001. */
   private Object endSession(Rec.Session s) {
      sessions.remove(s.id);
      accessTokens.values().removeIf(t -> t.sessionId.equals(s.id));
      List<Rec.Sock> l = sockets.get(s.accountId);
      if (l != null) {
         for (Rec.Sock sock : new ArrayList<>(l)) {
            if (sock.sessionId.equals(s.id)) {
               sock.ws.close(4001, "session ended");
            }
         }
      }
      return null;
   }

   private Object mailVerifyCode(Rec.Account a) {
      String code = sixDigits();
      verifyCodes.put(a.id, new Rec.Code(code, System.currentTimeMillis() + 15 * 60_000L));
      mail(a.email, "DranoLin e-posta doğrulama kodu",
            "Merhaba " + a.displayName + ",\nDoğrulama kodun: " + code + "\nKod 15 dakika geçerli.");
      return null;
   }

   private Object verifyEmail(Req q) {
      Rec.Code c = verifyCodes.get(q.me.id);
      if (q.me.verified) {
         return accountJson(q.me);
      }
      if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(String.valueOf(str(q, "code")).trim())) {
         throw new Fail(400, "invalid_code", BAD_CODE);
      }
      verifyCodes.remove(q.me.id);
      q.me.verified = true;
      return accountJson(q.me);
   }

   private Object usernameAvailable(Req q) {
      String name = String.valueOf(query(q, "username")).trim().toLowerCase();
      if (!USERNAME.matcher(name).matches()) {
         return Js.obj("available", false, "message", "3-32 karakter; harf, rakam, _ ve . kullanılabilir.");
      }
      for (Rec.Account a : accounts.values()) {
         if (a.username.equals(name)) {
            return Js.obj("available", false, "message", TAKEN);
         }
      }
      return Js.obj("available", true, "message", null);
   }

   /** Mails a reset code when the address has an account; the reply is the same either way. */
   private Object forgotPassword(Req q) {
      Rec.Account a = byLogin(need(q, "email"));
      if (a != null) {
         String code = sixDigits();
         resetCodes.put(a.id, new Rec.Code(code, System.currentTimeMillis() + 15 * 60_000L));
         mail(a.email, "DranoLin şifre sıfırlama kodu",
               "Şifreni sıfırlama kodun: " + code + "\nKod 15 dakika geçerli. Bu isteği sen yapmadıysan yok say.");
      }
      return null;
   }

   /** Sets the new password and ends every session of the account. */
   private Object resetPassword(Req q) {
      Rec.Account a = byLogin(need(q, "email"));
      Rec.Code c = a == null ? null : resetCodes.get(a.id);
      if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(need(q, "code"))) {
         throw new Fail(400, "invalid_code", BAD_CODE);
      }
      String password = str(q, "new_password");
      if (password == null || password.length() < 8) {
         throw new Fail(400, "weak_password", WEAK_PASSWORD);
      }
      resetCodes.remove(a.id);
      a.salt = token();
      a.hash = hashPassword(a.salt, password);
      for (Rec.Session s : new ArrayList<>(sessions.values())) {
         if (s.accountId.equals(a.id)) {
            endSession(s);
         }
      }
      return null;
   }

   private Object updateProfile(Req q) {
      Rec.Account a = q.me;
      String username = str(q, "username");
      if (username != null) {
         username = username.trim().toLowerCase();
         if (!USERNAME.matcher(username).matches()) {
            throw new Fail(400, "invalid_username", BAD_USERNAME);
         }
         Rec.Account other = byLogin(username);
         if (other != null && other != a) {
            throw new Fail(409, "username_taken", TAKEN);
         }
         a.username = username;
      }
      String displayName = str(q, "display_name");
      if (displayName != null) {
         if (displayName.trim().isEmpty()) {
            throw new Fail(400, "invalid_display_name", "Ad boş olamaz.");
         }
         a.displayName = displayName.trim();
      }
      if (q.body.containsKey("bio")) {
         a.bio = str(q, "bio");
      }
      if (q.body.get("notify_previews") instanceof Boolean) {
         a.notifyPreviews = (Boolean) q.body.get("notify_previews");
      }
      for (Rec.Conv c : convs.values()) {
         if (c.members.containsKey(a.id)) {
            convUpdated(c);
         }
      }
      return accountJson(a);
   }

   private Object listSessions(Req q) {
      List<Object> out = new ArrayList<>();
      for (Rec.Session s : sessions.values()) {
         if (s.accountId.equals(q.me.id)) {
            out.add(Js.obj("id", s.id, "name", s.name, "platform", s.platform, "app_version", s.appVersion,
                  "created_at", s.createdAt, "last_seen_at", s.lastSeenAt, "current", s == q.session));
         }
      }
      return Js.obj("sessions", out);
   }

   private Object revokeSession(Req q, String id) {
      Rec.Session s = sessions.get(id);
      if (s == null || !s.accountId.equals(q.me.id)) {
         throw new Fail(404, "session_not_found", "Oturum bulunamadı.");
      }
      return endSession(s);
   }

   private Object revokeOthers(Req q) {
      for (Rec.Session s : new ArrayList<>(sessions.values())) {
         if (s.accountId.equals(q.me.id) && s != q.session) {
            endSession(s);
         }
      }
      return null;
   }


   private Map<String, Object> accountJson(Rec.Account a) {
      return Js.obj("id", a.id, "username", a.username, "email", a.email, "display_name", a.displayName,
            "bio", a.bio, "email_verified", a.verified, "notify_previews", a.notifyPreviews, "avatar", a.avatar);
   }

   private Map<String, Object> userJson(Rec.Account a) {
      return Js.obj("id", a.id, "display_name", a.displayName, "username", a.username, "avatar", a.avatar,
            "online", sockets.containsKey(a.id), "last_seen_at", a.lastSeenAt);
   }

   private static String nullIfEmpty(String s) {
      return s == null || s.isEmpty() ? null : s;
   }

   private Map<String, Object> msgJson(Rec.Msg m) {
      Rec.Account s = accounts.get(m.senderId);
      Rec.Msg r = m.replyTo == null ? null : messages.get(m.replyTo);
      Map<String, Object> reply = null;
      if (r != null) {
         Rec.Account rs = accounts.get(r.senderId);
         reply = Js.obj("id", r.id, "sender_id", r.senderId, "sender_name", rs.displayName,
               "sender_avatar", nullIfEmpty(rs.avatar), "body", r.body, "deleted", r.deleted,
               "attachment_type", r.attachment == null ? "" : r.attachment.get("type"));
      }
      return Js.obj("id", m.id, "conversation_id", m.convId, "seq", m.seq, "sender_id", m.senderId,
            "sender_name", s.displayName, "sender_avatar", nullIfEmpty(s.avatar), "body", m.body, "type", m.type,
            "call_id", m.callId, "attachment", m.attachment, "reply_to", reply, "client_id", m.clientId,
            "created_at", m.createdAt, "edited_at", m.editedAt, "deleted", m.deleted);
   }

   /** The conversation as one member sees it (role, unread count, read markers, peer, mute). */
   private Map<String, Object> convJson(Rec.Conv c, String viewer) {
      Rec.Member me = c.members.get(viewer);
      long read = me == null ? 0 : me.readSeq;
      long peerRead = -1, peerDelivered = -1;
      for (Rec.Member o : c.members.values()) {
         if (!o.userId.equals(viewer)) {
            peerRead = peerRead < 0 ? o.readSeq : Math.min(peerRead, o.readSeq);
            peerDelivered = peerDelivered < 0 ? o.deliveredSeq : Math.min(peerDelivered, o.deliveredSeq);
         }
      }
      int unread = 0;
      for (int i = (int) read; i < c.messages.size(); i++) {
         Rec.Msg m = c.messages.get(i);
         if (!m.deleted && !m.senderId.equals(viewer)) {
            unread++;
         }
      }
      Rec.Account peer = null;
      if (c.pair != null) {
         peer = accounts.get(c.pair[0].equals(viewer) ? c.pair[1] : c.pair[0]);
      }
      Rec.Msg last = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
      String muted = me != null && me.mutedUntil > System.currentTimeMillis() ? Instant.ofEpochMilli(me.mutedUntil).toString() : null;
      // A direct conversation is titled with the peer's name (the client's title is never null).
      return Js.obj("id", c.id, "type", c.type, "title", peer != null ? peer.displayName : c.title, "description", c.description,
            "role", me == null ? null : me.role, "member_count", c.members.size(),
            "peer", peer == null ? null : userJson(peer), "last_message", last == null ? null : msgJson(last),
            "unread_count", unread, "last_read_seq", read, "peer_read_seq", Math.max(0, peerRead),
            "peer_delivered_seq", Math.max(0, peerDelivered), "muted_until", muted, "created_at", c.createdAt);
   }

   private Map<String, Object> callJson(Rec.Call call) {
      List<Object> parts = new ArrayList<>();
      for (Map.Entry<String, String> e : call.parts.entrySet()) {
         Rec.Account a = accounts.get(e.getKey());
         parts.add(Js.obj("user_id", a.id, "display_name", a.displayName, "avatar", nullIfEmpty(a.avatar), "status", e.getValue()));
      }
      return Js.obj("id", call.id, "conversation_id", call.convId, "initiator_id", call.initiatorId, "video", call.video,
            "status", call.status, "created_at", call.createdAt, "answered_at", call.answeredAt,
            "ended_at", call.endedAt, "participants", parts);
   }

   private Map<String, Object> callUpdate(Rec.Call call, String viewer) {
      return Js.obj("call", callJson(call), "caller", userJson(accounts.get(call.initiatorId)),
            "conversation", convJson(convs.get(call.convId), viewer));
   }


   private void send(String userId, String type, Object d) {
      List<Rec.Sock> l = sockets.get(userId);
      if (l != null) {
         String text = Js.write(Js.obj("t", type, "d", d));
         for (Rec.Sock s : l) {
            s.ws.send(text);
         }
      }
   }

   private void toMembers(Rec.Conv c, String type, Object d) {
      for (String u : c.members.keySet()) {
         send(u, type, d);
      }
   }

   private void convUpdated(Rec.Conv c) {
      toMembers(c, "conversation.updated", Js.obj("conversation_id", c.id));
   }

   /** Users who share a conversation with the given one (they see the presence). */
   private Set<String> contacts(String userId) {
      Set<String> out = new HashSet<>();
      for (Rec.Conv c : convs.values()) {
         if (c.members.containsKey(userId)) {
            out.addAll(c.members.keySet());
         }
      }
      out.remove(userId);
      return out;
   }

   private void presence(Rec.Account a, boolean online) {
      Map<String, Object> d = Js.obj("user_id", a.id, "online", online, "last_seen_at", a.lastSeenAt);
      for (String u : contacts(a.id)) {
         send(u, "presence", d);
      }
   }

   private MockResponse gateway(RecordedRequest r) {
      synchronized (lock) {
         String token = r.getRequestUrl().queryParameter("token");
         Rec.Token t = token == null ? null : accessTokens.get(token);
         Rec.Session s = t == null || t.expires < System.currentTimeMillis() ? null : sessions.get(t.sessionId);
         if (s == null) {
            throw new Fail(401, "unauthorized", BAD_TOKEN);
         }
         Rec.Sock sock = new Rec.Sock();
         sock.userId = s.accountId;
         sock.sessionId = s.id;
         return new MockResponse().withWebSocketUpgrade(new Gate(sock));
      }
   }

   /** The server side of one gateway connection. */
   private final class Gate extends WebSocketListener {
      private final Rec.Sock sock;

      Gate(Rec.Sock sock) {
         this.sock = sock;
      }

      @Override
      public void onOpen(WebSocket ws, Response response) {
         synchronized (lock) {
            sock.ws = ws;
            if (!sessions.containsKey(sock.sessionId)) {
               ws.close(4001, "session ended");
               return;
            }
            List<Rec.Sock> l = sockets.computeIfAbsent(sock.userId, k -> new ArrayList<>());
            l.add(sock);
            ws.send(Js.write(Js.obj("t", "ready", "d", Js.obj("user_id", sock.userId))));
            if (l.size() == 1) {
               presence(accounts.get(sock.userId), true);
            }
         }
      }

      @Override
      public void onMessage(WebSocket ws, String text) {
         synchronized (lock) {
            try {
               frame(sock, text);
            } catch (RuntimeException e) {
               // A bad frame is dropped, as the client does with the server's.
            }
         }
      }

      @Override
      public void onClosing(WebSocket ws, int code, String reason) {
         ws.close(1000, null);
         drop();
      }

      @Override
      public void onClosed(WebSocket ws, int code, String reason) {
         drop();
      }

      @Override
      public void onFailure(WebSocket ws, Throwable t, Response response) {
         drop();
      }

      private void drop() {
         synchronized (lock) {
            List<Rec.Sock> l = sockets.get(sock.userId);
            if (l != null && l.remove(sock) && l.isEmpty()) {
               sockets.remove(sock.userId);
               Rec.Account a = accounts.get(sock.userId);
               a.lastSeenAt = now();
               presence(a, false);
            }
         }
      }
   }

   /** Client frames: {"t": "read" | "delivered" | "typing", "d": {"conversation_id", "seq"}}. */
   private void frame(Rec.Sock sock, String text) {
      Map<String, Object> f = cast(Js.parse(text));
      Map<String, Object> d = f.get("d") instanceof Map ? cast(f.get("d")) : new HashMap<>();
      Rec.Conv c = convs.get(str(d, "conversation_id"));
      if (c == null || !c.members.containsKey(sock.userId)) {
         return;
      }
      String t = String.valueOf(f.get("t"));
      if (t.equals("read") || t.equals("delivered")) {
         receipt(c, sock.userId, num(d.get("seq"), c.seq), t.equals("read"));
      } else if (t.equals("typing")) {
         Map<String, Object> typing = Js.obj("conversation_id", c.id, "user_id", sock.userId);
         for (String u : c.members.keySet()) {
            if (!u.equals(sock.userId)) {
               send(u, "typing", typing);
            }
         }
      }
   }

   /** Moves a member's read (and so delivered) or delivered marker forward and tells the members. */
   private void receipt(Rec.Conv c, String userId, long seq, boolean read) {
      Rec.Member m = c.members.get(userId);
      seq = Math.min(seq, c.seq);
      boolean changed = seq > m.deliveredSeq || read && seq > m.readSeq;
      m.deliveredSeq = Math.max(m.deliveredSeq, seq);
      if (read) {
         m.readSeq = Math.max(m.readSeq, seq);
      }
      if (changed) {
         // A read receipt also reaches the reader's other devices; a delivered one only the others.
         Object d = Js.obj("conversation_id", c.id, "user_id", userId, "seq", seq, "type", read ? "read" : "delivered");
         for (String u : c.members.keySet()) {
            if (read || !u.equals(userId)) {
               send(u, "receipt", d);
            }
         }
      }
   }


   /** The conversation when the caller is a member; 404 otherwise, so ids of others' chats do not leak. */
   private Rec.Conv member(Req q, String convId) {
      Rec.Conv c = convs.get(convId);
      if (c == null || !c.members.containsKey(q.me.id)) {
         throw new Fail(404, "conversation_not_found", "Sohbet bulunamadı.");
      }
      return c;
   }

   private Rec.Conv group(Req q, String convId, boolean admin) {
      Rec.Conv c = member(q, convId);
      if (!c.type.equals("group")) {
         throw new Fail(400, "not_group", "Bu işlem yalnızca gruplarda yapılabilir.");
      }
      if (admin && c.members.get(q.me.id).role.equals("member")) {
         throw new Fail(403, "forbidden", "Bunun için yönetici olmalısın.");
      }
      return c;
   }

   private Rec.Conv newConv(String type) {
      Rec.Conv c = new Rec.Conv();
      c.id = id();
      c.type = type;
      c.createdAt = now();
      c.activity = System.nanoTime();
      convs.put(c.id, c);
      return c;
   }

   private Rec.Member addMember(Rec.Conv c, String userId, String role) {
      Rec.Member m = new Rec.Member();
      m.userId = userId;
      m.role = role;
      // A new member starts with the history read.
      m.readSeq = m.deliveredSeq = c.seq;
      c.members.put(userId, m);
      return m;
   }

   /** Finds or makes the direct conversation of two users (a member who left it is added back). */
   private Rec.Conv direct(Rec.Account me, String userId) {
      Rec.Account other = user(userId);
      if (other == me) {
         throw new Fail(400, "invalid_user", "Kendinle sohbet başlatamazsın.");
      }
      for (Rec.Conv c : convs.values()) {
         if (c.pair != null && (c.pair[0].equals(me.id) && c.pair[1].equals(other.id)
               || c.pair[1].equals(me.id) && c.pair[0].equals(other.id))) {
            if (!c.members.containsKey(me.id)) {
               addMember(c, me.id, "member");
            }
            if (!c.members.containsKey(other.id)) {
               addMember(c, other.id, "member");
            }
            return c;
         }
      }
      Rec.Conv c = newConv("direct");
      c.pair = new String[] {me.id, other.id};
      addMember(c, me.id, "member");
      addMember(c, other.id, "member");
      convUpdated(c);
      return c;
   }

   private Object createGroup(Req q) {
      String title = need(q, "title");
      Rec.Conv c = newConv("group");
      c.title = title;
      addMember(c, q.me.id, "owner");
      for (String u : strings(q.body.get("member_ids"))) {
         if (!c.members.containsKey(user(u).id)) {
            addMember(c, u, "member");
         }
      }
      systemMessage(c, q.me.id, q.me.displayName + " grubu oluşturdu.");
      convUpdated(c);
      return convJson(c, q.me.id);
   }

   private Object listConversations(Req q) {
      List<Rec.Conv> mine = new ArrayList<>();
      for (Rec.Conv c : convs.values()) {
         if (c.members.containsKey(q.me.id)) {
            mine.add(c);
         }
      }
      mine.sort((a, b) -> Long.compare(b.activity, a.activity));
      List<Object> out = new ArrayList<>();
      for (Rec.Conv c : mine) {
         out.add(convJson(c, q.me.id));
      }
      return Js.obj("conversations", out);
   }

   private Object updateConversation(Req q, String convId) {
      Rec.Conv c = group(q, convId, true);
      String title = str(q, "title");
      if (title != null) {
         if (title.trim().isEmpty()) {
            throw new Fail(400, "invalid_title", "Grup adı boş olamaz.");
         }
         c.title = title.trim();
      }
      if (q.body.containsKey("description")) {
         c.description = str(q, "description");
      }
      convUpdated(c);
      return convJson(c, q.me.id);
   }

   private Object listMembers(Req q, String convId) {
      Rec.Conv c = member(q, convId);
      List<Object> out = new ArrayList<>();
      for (Rec.Member m : c.members.values()) {
         Rec.Account a = accounts.get(m.userId);
         out.add(Js.obj("user_id", a.id, "display_name", a.displayName, "username", a.username, "role", m.role,
               "avatar", nullIfEmpty(a.avatar)));
      }
      return Js.obj("members", out);
   }

   private Object addMembers(Req q, String convId) {
      Rec.Conv c = group(q, convId, true);
      for (String u : strings(q.body.get("user_ids"))) {
         Rec.Account a = user(u);
         if (!c.members.containsKey(a.id)) {
            addMember(c, a.id, "member");
            systemMessage(c, q.me.id, q.me.displayName + ", " + a.displayName + " kişisini gruba ekledi.");
         }
      }
      convUpdated(c);
      return null;
   }

   private Object setRole(Req q, String convId, String userId) {
      Rec.Conv c = group(q, convId, true);
      Rec.Member m = c.members.get(userId);
      String role = need(q, "role");
      if (m == null) {
         throw new Fail(404, "member_not_found", NO_MEMBER);
      }
      if (!role.equals("admin") && !role.equals("member")) {
         throw new Fail(400, "invalid_role", "Geçersiz rol.");
      }
      if (m.role.equals("owner")) {
         throw new Fail(403, "forbidden", "Grup sahibinin rolü değiştirilemez.");
      }
      m.role = role;
      convUpdated(c);
      return null;
   }

   /** Leaving (own id) or removing someone (admins only); the owner's role passes on when the owner leaves. */
   private Object removeMember(Req q, String convId, String userId) {
      Rec.Conv c = member(q, convId);
      Rec.Member m = c.members.get(userId);
      if (m == null) {
         throw new Fail(404, "member_not_found", NO_MEMBER);
      }
      boolean self = userId.equals(q.me.id);
      if (!self) {
         group(q, convId, true);
         if (m.role.equals("owner")) {
            throw new Fail(403, "forbidden", "Grup sahibi çıkarılamaz.");
         }
      }
      c.members.remove(userId);
      send(userId, "conversation.removed", Js.obj("conversation_id", c.id));
      if (c.members.isEmpty()) {
         if (c.pair == null) {
            convs.remove(c.id);
         }
         return null;
      }
      if (m.role.equals("owner")) {
         Rec.Member next = null;
         for (Rec.Member o : c.members.values()) {
            if (next == null || o.role.equals("admin") && !next.role.equals("admin")) {
               next = o;
            }
         }
         next.role = "owner";
      }
      if (c.type.equals("group")) {
         String name = accounts.get(userId).displayName;
         systemMessage(c, q.me.id, self ? name + " gruptan ayrıldı." : q.me.displayName + ", " + name + " kişisini gruptan çıkardı.");
      }
      convUpdated(c);
      return null;
   }

   private Object invite(Req q, String convId, boolean fresh) {
      Rec.Conv c = group(q, convId, fresh);
      if (c.invite == null || fresh) {
         invites.remove(c.invite);
         c.invite = token().substring(0, 10);
         invites.put(c.invite, c.id);
      }
      return Js.obj("code", c.invite);
   }

   private Object cancelInvite(Req q, String convId) {
      Rec.Conv c = group(q, convId, true);
      invites.remove(c.invite);
      c.invite = null;
      return null;
   }

   private Rec.Conv inviteConv(String code) {
      Rec.Conv c = convs.get(invites.get(code));
      if (c == null) {
         throw new Fail(404, "invite_not_found", "Davet bağlantısı geçersiz.");
      }
      return c;
   }

   private Object getInvite(String code) {
      Rec.Conv c = inviteConv(code);
      return Js.obj("code", code, "conversation_id", c.id, "title", c.title, "description", c.description,
            "member_count", c.members.size());
   }

   private Object joinInvite(Req q, String code) {
      Rec.Conv c = inviteConv(code);
      if (!c.members.containsKey(q.me.id)) {
         addMember(c, q.me.id, "member");
         systemMessage(c, q.me.id, q.me.displayName + " davet bağlantısıyla gruba katıldı.");
         convUpdated(c);
      }
      return convJson(c, q.me.id);
   }

   private Object commonGroups(Req q, String userId) {
      user(userId);
      List<Object> out = new ArrayList<>();
      for (Rec.Conv c : convs.values()) {
         if (c.type.equals("group") && c.members.containsKey(q.me.id) && c.members.containsKey(userId)) {
            out.add(Js.obj("id", c.id, "title", c.title, "member_count", c.members.size()));
         }
      }
      return Js.obj("groups", out);
   }

   private Object searchUsers(Req q) {
      String term = String.valueOf(query(q, "q")).trim().toLowerCase();
      List<Object> out = new ArrayList<>();
      if (term.isEmpty()) {
         return Js.obj("users", out);
      }
      for (Rec.Account a : accounts.values()) {
         if (a != q.me && (a.username.contains(term) || a.displayName.toLowerCase().contains(term)) && out.size() < 20) {
            out.add(userJson(a));
         }
      }
      return Js.obj("users", out);
   }

   private Object mute(Req q, String convId) {
      Rec.Conv c = member(q, convId);
      long seconds = num(q.body.get("seconds"), 0);
      c.members.get(q.me.id).mutedUntil = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
      return convJson(c, q.me.id);
   }

   private Object markRead(Req q, String convId) {
      Rec.Conv c = member(q, convId);
      receipt(c, q.me.id, num(q.body.get("seq"), c.seq), true);
      return null;
   }


   private Rec.Msg post(Rec.Conv c, String senderId, String type, String body) {
      Rec.Msg m = new Rec.Msg();
      m.id = id();
      m.convId = c.id;
      m.senderId = senderId;
      m.type = type;
      m.body = body;
      m.seq = ++c.seq;
      m.createdAt = now();
      c.messages.add(m);
      c.activity = System.nanoTime();
      messages.put(m.id, m);
      return m;
   }

   private void publish(Rec.Conv c, Rec.Msg m) {
      toMembers(c, "message.new", msgJson(m));
      // The sender has read up to its own message: the members hear it as a read receipt.
      if (c.members.containsKey(m.senderId)) {
         receipt(c, m.senderId, m.seq, true);
      }
   }

   private void systemMessage(Rec.Conv c, String actorId, String text) {
      publish(c, post(c, actorId, "system", text));
   }

   /** Sends a message; a repeated client_id from the same sender returns the first copy. */
   private Object sendMessage(Req q, String convId) {
      Rec.Conv c = member(q, convId);
      String clientId = str(q, "client_id");
      if (clientId != null) {
         for (Rec.Msg m : c.messages) {
            if (clientId.equals(m.clientId) && m.senderId.equals(q.me.id)) {
               return msgJson(m);
            }
         }
      }
      String body = str(q, "body") == null ? "" : str(q, "body");
      String attachmentId = str(q, "attachment_id");
      Rec.Blob blob = attachmentId == null ? null : blobs.get(attachmentId);
      if (attachmentId != null && blob == null) {
         throw new Fail(400, "unknown_attachment", "Ek bulunamadı, yeniden yükle.");
      }
      if (body.trim().isEmpty() && blob == null) {
         throw new Fail(400, "empty_message", "Boş mesaj gönderilemez.");
      }
      Rec.Msg m = post(c, q.me.id, "text", body);
      m.clientId = clientId;
      Rec.Msg reply = messages.get(String.valueOf(str(q, "reply_to")));
      m.replyTo = reply != null && reply.convId.equals(c.id) ? reply.id : null;
      if (blob != null) {
         m.attachment = attachmentJson(attachmentId, blob);
      }
      publish(c, m);
      return msgJson(m);
   }

   private static Map<String, Object> attachmentJson(String id, Rec.Blob b) {
      Map<String, Object> meta = b.meta;
      String type = str(meta, "type");
      if (type == null) {
         type = b.mime.startsWith("image/") ? "image" : b.mime.startsWith("video/") ? "video"
               : b.mime.startsWith("audio/") ? "audio" : "file";
      }
      return Js.obj("id", id, "type", type, "mime_type", b.mime, "file_name", b.fileName, "size", (long) b.data.length,
            "width", meta.get("width"), "height", meta.get("height"), "duration_ms", meta.get("duration_ms"),
            "waveform", meta.get("waveform"), "has_thumb", b.thumb != null);
   }

   /** A page in seq order: after a seq (oldest first), before a seq, or the newest page. */
   private Object listMessages(Req q, String convId) {
      Rec.Conv c = member(q, convId);
      int limit = (int) Math.max(1, Math.min(100, num(query(q, "limit"), 50)));
      String after = query(q, "after"), before = query(q, "before");
      int size = c.messages.size(), from, to;
      boolean more;
      if (after != null) {
         from = (int) Math.max(0, Math.min(size, num(after, 0)));
         to = Math.min(size, from + limit);
         more = to < size;
      } else {
         to = before == null ? size : (int) Math.max(0, Math.min(size, num(before, 0) - 1));
         from = Math.max(0, to - limit);
         more = from > 0;
      }
      List<Object> out = new ArrayList<>();
      for (Rec.Msg m : c.messages.subList(from, to)) {
         out.add(msgJson(m));
      }
      return Js.obj("messages", out, "has_more", more);
   }

   /** Messages with an attachment of the kind ("media" = images and videos), newest first. */
   private Object listMedia(Req q, String convId) {
      Rec.Conv c = member(q, convId);
      String kind = String.valueOf(query(q, "kind"));
      List<Object> out = new ArrayList<>();
      for (int i = c.messages.size() - 1; i >= 0; i--) {
         Rec.Msg m = c.messages.get(i);
         Object type = m.attachment == null ? null : m.attachment.get("type");
         if (type != null && (kind.equals(type) || kind.equals("media") && (type.equals("image") || type.equals("video")))) {
            out.add(msgJson(m));
         }
      }
      return Js.obj("messages", out, "has_more", false);
   }

   private Rec.Msg ownMessage(Req q, String id) {
      Rec.Msg m = messages.get(id);
      if (m == null) {
         throw new Fail(404, "message_not_found", "Mesaj bulunamadı.");
      }
      member(q, m.convId);
      return m;
   }

   private Object editMessage(Req q, String id) {
      Rec.Msg m = ownMessage(q, id);
      String body = need(q, "body");
      if (!m.senderId.equals(q.me.id) || !m.type.equals("text")) {
         throw new Fail(403, "forbidden", "Yalnızca kendi mesajını düzenleyebilirsin.");
      }
      if (m.deleted) {
         throw new Fail(400, "message_deleted", "Silinmiş mesaj düzenlenemez.");
      }
      m.body = body;
      m.editedAt = now();
      toMembers(convs.get(m.convId), "message.updated", msgJson(m));
      return msgJson(m);
   }

   private Object deleteMessage(Req q, String id) {
      Rec.Msg m = ownMessage(q, id);
      Rec.Conv c = convs.get(m.convId);
      if (!m.senderId.equals(q.me.id) && (!c.type.equals("group") || c.members.get(q.me.id).role.equals("member"))) {
         throw new Fail(403, "forbidden", "Bu mesajı silemezsin.");
      }
      if (!m.deleted) {
         m.deleted = true;
         m.body = "";
         m.attachment = null;
         toMembers(c, "message.deleted", msgJson(m));
      }
      return null;
   }


   /** Multipart parts: meta (JSON), file, optional thumb. The id is the SHA-256 of the file bytes. */
   private Object upload(Req q) throws IOException {
      MediaType type = MediaType.parse(String.valueOf(q.r.getHeader("Content-Type")));
      String boundary = type == null ? null : type.parameter("boundary");
      if (boundary == null) {
         throw new Fail(400, "bad_request", "Multipart gövde bekleniyor.");
      }
      Rec.Blob b = new Rec.Blob();
      b.meta = new HashMap<>();
      String partMime = null;
      try (MultipartReader reader = new MultipartReader(q.r.getBody(), boundary)) {
         MultipartReader.Part part;
         while ((part = reader.nextPart()) != null) {
            String disposition = String.valueOf(part.headers().get("Content-Disposition"));
            Matcher name = DISPOSITION_NAME.matcher(disposition);
            byte[] bytes = part.body().readByteArray();
            String n = name.find() ? name.group(1) : "";
            if (n.equals("meta")) {
               Object meta = Js.parse(new String(bytes, StandardCharsets.UTF_8));
               b.meta = meta instanceof Map ? cast(meta) : b.meta;
            } else if (n.equals("file")) {
               Matcher file = DISPOSITION_FILE.matcher(disposition);
               b.fileName = file.find() ? file.group(1) : null;
               partMime = part.headers().get("Content-Type");
               b.data = bytes;
            } else if (n.equals("thumb")) {
               b.thumb = bytes;
            }
         }
      } catch (RuntimeException e) {
         throw new Fail(400, "bad_request", "Bozuk multipart gövde.");
      }
      if (b.data == null) {
         throw new Fail(400, "missing_file", "Dosya eksik.");
      }
      b.mime = str(b.meta, "mime_type") != null ? str(b.meta, "mime_type") : partMime != null ? partMime : "application/octet-stream";
      if (b.fileName == null) {
         b.fileName = str(b.meta, "file_name");
      }
      String id = sha256(b.data);
      blobs.put(id, b);
      return Js.obj("id", id);
   }

   private Object media(String id, boolean thumb) {
      Rec.Blob b = blobs.get(id);
      byte[] data = b == null ? null : thumb ? b.thumb : b.data;
      if (data == null) {
         throw new Fail(404, "media_not_found", "Dosya bulunamadı.");
      }
      return new MockResponse().setHeader("Content-Type", thumb ? "image/jpeg" : b.mime)
            .setBody(new Buffer().write(data));
   }


   private Map<String, Object> joinResult(Rec.Call call, String userId) {
      String token = token();
      roomTokens.put(token, new String[] {call.url, userId});
      return Js.obj("call", callJson(call), "url", call.url, "token", token);
   }

   /** Tells the conversation about a change (the room stand-in asks for the joined members); ends the call when nobody is left to talk to. */
   private void callChanged(Rec.Call call) {
      long joined = call.parts.values().stream().filter("joined"::equals).count();
      long ringing = call.parts.values().stream().filter("ringing"::equals).count();
      if (!call.status.equals("ended") && (joined == 0 || joined == 1 && ringing == 0)) {
         call.status = "ended";
         call.endedAt = now();
      }
      List<String> ids = new ArrayList<>();
      if (!call.status.equals("ended")) {
         call.parts.forEach((u, s) -> {
            if (s.equals("joined")) {
               ids.add(u);
            }
         });
      }
      call.joined = ids;
      Rec.Conv c = convs.get(call.convId);
      if (c != null) {
         toMembers(c, call.status.equals("ended") ? "call.ended" : "call.updated", callJson(call));
      }
   }

   /**
    * Starts a call in the conversation (a user id is taken as the direct conversation with that
    * user), or joins the call already going on there.
    */
   private Object startCall(Req q, String convId) {
      Rec.Conv c = convs.get(convId);
      if (c == null && accounts.containsKey(convId)) {
         c = direct(q.me, convId);
      }
      c = member(q, c == null ? convId : c.id);
      for (Rec.Call call : calls.values()) {
         if (call.convId.equals(c.id) && !call.status.equals("ended")) {
            return joinCall(q, call.id);
         }
      }
      Rec.Call call = new Rec.Call();
      call.id = id();
      call.convId = c.id;
      call.initiatorId = q.me.id;
      call.url = baseUrl + "/rooms/" + call.id;
      call.video = Boolean.TRUE.equals(q.body.get("video"));
      call.status = "ringing";
      call.createdAt = now();
      for (String u : c.members.keySet()) {
         call.parts.put(u, u.equals(q.me.id) ? "joined" : "ringing");
      }
      calls.put(call.id, call);
      call.joined = new ArrayList<>(Collections.singletonList(q.me.id));
      for (String u : c.members.keySet()) {
         send(u, "call.ring", callUpdate(call, u));
      }
      timer.schedule(() -> {
         synchronized (lock) {
            ringTimeout(call);
         }
      }, ringMillis, TimeUnit.MILLISECONDS);
      return joinResult(call, q.me.id);
   }

   private void ringTimeout(Rec.Call call) {
      if (call.status.equals("ended") || !call.parts.containsValue("ringing")) {
         return;
      }
      call.parts.replaceAll((u, s) -> s.equals("ringing") ? "missed" : s);
      if (call.status.equals("ringing")) {
         call.status = "ended";
         call.endedAt = now();
      }
      callChanged(call);
   }

   private Rec.Call call(Req q, String callId) {
      Rec.Call call = calls.get(callId);
      if (call == null) {
         throw new Fail(404, "call_not_found", "Arama bulunamadı.");
      }
      member(q, call.convId);
      return call;
   }

   private Object joinCall(Req q, String callId) {
      Rec.Call call = call(q, callId);
      if (call.status.equals("ended")) {
         throw new Fail(410, "call_ended", "Arama sona erdi.");
      }
      call.parts.put(q.me.id, "joined");
      if (call.status.equals("ringing") && call.parts.values().stream().filter("joined"::equals).count() > 1) {
         call.status = "active";
         call.answeredAt = now();
      }
      callChanged(call);
      return joinResult(call, q.me.id);
   }

   /** Leave, fail ("left") or decline ("declined"). */
   private Object leaveCall(Req q, String callId, String status) {
      Rec.Call call = call(q, callId);
      if (!call.status.equals("ended") && call.parts.containsKey(q.me.id)) {
         call.parts.put(q.me.id, status);
         callChanged(call);
      }
      return null;
   }

   private Object activeCalls(Req q) {
      List<Object> out = new ArrayList<>();
      for (Rec.Call call : calls.values()) {
         Rec.Conv c = convs.get(call.convId);
         if (!call.status.equals("ended") && c != null && c.members.containsKey(q.me.id)) {
            out.add(callUpdate(call, q.me.id));
         }
      }
      return Js.obj("calls", out);
   }
}
