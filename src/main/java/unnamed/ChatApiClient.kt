/*
 * Wraps the chat server's REST endpoints as suspend functions that build JSON bodies or query
 * strings, send them with OkHttp on the IO dispatcher, and decode the replies into model types.
 * Public calls go through request or buildRequest into execute, which attaches a bearer token when
 * the call is authenticated and retries once after a 401. The access token lives only in memory.
 * The refresh token is persisted through the session store, and saveSession updates both from
 * every auth response. Token refreshes are serialized by a mutex. When no session can be
 * recovered, signedOutError wipes both tokens and fires onSessionExpired.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Client for the chat server's REST API. Holds the access token in memory,
 * persists the refresh token through [SessionStore], and refreshes the access
 * token once when an authenticated request comes back 401.
 */
class ChatApiClient @JvmOverloads constructor(
    private val sessionStore: SessionStore,
    /** The server address; the system property "dranolin.server" overrides the default. */
    baseUrl: String = System.getProperty("dranolin.server") ?: "https://chat.example",
) {
    /**
     * Unknown fields in server replies are skipped instead of failing decoding, so the server can
     * add fields without breaking these model classes.
     */
    @JvmField
    val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = true
    }

    /**
     * One shared client for all calls, including refreshes. A connect longer than 10 s or a read
     * gap longer than 20 s surfaces as an IOException, which executeRequest turns into a network
     * ApiException.
     */
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * Trailing slashes are stripped so that appending paths, which all start with "/", never
     * yields a double slash.
     */
    val baseUrl = baseUrl.trimEnd('/')
    private val jsonMediaType = "application/json".toMediaType()

    /**
     * Written by saveSession and signedOutError and read from IO threads, so the field is volatile
     * to make a new token visible to every coroutine at once.
     */
    @Volatile
    var accessToken: String? = null
        private set
    /**
     * Held for the whole refresh round trip, so at most one refresh request is in flight at any
     * time.
     */
    private val refreshMutex = Mutex()

    /** Invoked when the session is signed out. */
    var onSessionExpired: () -> Unit = {}

    /**
     * Manufacturer and model are joined with a space, and trim drops the edge space left when
     * either part is blank.
     */
    private val deviceInfo = DeviceInfo(
        name = "${Build.MANUFACTURER} ${Build.MODEL}".trim(),
    )

    /**
     * Sent unauthenticated, so a wrong password comes back as a plain ApiException and never
     * starts a token refresh. On success the reply must be an auth response carrying both tokens,
     * which saveSession stores before the account is returned.
     */
    suspend fun login(login: String, password: String): Account {
        val body = buildJsonObject {
            put("login", login)
            put("password", password)
            putDevice(this)
        }
        return saveSession(
            request(
                method = "POST",
                path = "/api/v1/auth/login",
                body = body,
                authenticated = false,
            ),
        )
    }

    /** Creates an account and stores the session the server returns. */
    suspend fun register(
        username: String,
        email: String,
        password: String,
        displayName: String,
    ): Account {
        val body = buildJsonObject {
            put("username", username)
            put("email", email)
            put("password", password)
            put("display_name", displayName)
            putDevice(this)
        }
        return saveSession(
            request(
                method = "POST",
                path = "/api/v1/auth/register",
                body = body,
                authenticated = false,
            ),
        )
    }

    /** Exchanges the emailed code for a verified account. */
    suspend fun verifyEmail(code: String): Account =
        this.json.decodeFromString(
            postJson(
                "/api/v1/auth/email/verify",
                buildJsonObject { put("code", code) },
            ),
        )

    /** Mails a fresh verification code. */
    suspend fun resendEmailVerification() {
        // An empty JSON object is sent because the endpoint takes no fields. The call is
        // authenticated, so it needs a live session.
        postJson("/api/v1/auth/email/resend", buildJsonObject { })
    }

    /** Live "is this name free?" probe for the username screen. */
    suspend fun isUsernameAvailable(username: String): UsernameAvailability =
        this.json.decodeFromString(
            execute(buildRequest("/api/v1/auth/username-available", "username" to username), false),
        )

    /** Mails a password-reset code. */
    suspend fun forgotPassword(email: String) {
        // The reply body is ignored, and any non-2xx status is thrown as an ApiException built by
        // apiError.
        request(
            "POST", "/api/v1/auth/password/forgot",
            buildJsonObject { put("email", email) }, authenticated = false,
        )
    }

    /** Resets the password with an emailed code. Success returns nothing. */
    suspend fun resetPassword(email: String, code: String, newPassword: String) {
        request(
            "POST", "/api/v1/auth/password/reset",
            buildJsonObject {
                put("email", email); put("code", code); put("new_password", newPassword)
            },
            authenticated = false,
        )
    }

    /**
     * The server call is authenticated, so it may first try a token refresh. That refresh can
     * itself end in signedOutError, and any such failure is swallowed here.
     */
    suspend fun logout() {
        try {
            postJson("/api/v1/auth/logout", buildJsonObject { })
        } catch (error: Throwable) {
            // Best-effort: local state is cleared either way.
        }
        // Local tokens are cleared even when the server call failed, so after logout the next
        // authenticated call finds no refresh token and signs out.
        accessToken = null
        sessionStore.save(null)
    }

    /**
     * buildRequest leaves the builder at OkHttp's default GET. retryAuth = true both attaches the
     * bearer header and enables the single refresh on 401.
     */
    suspend fun getCurrentUser(): Account =
        this.json.decodeFromString(execute(buildRequest("/api/v1/me"), retryAuth = true))

    /** Logged-in account preferences. Only fields passed as non-null are serialized, so the caller can patch any subset. */
    suspend fun updateProfile(
        displayName: String? = null,
        bio: String? = null,
        username: String? = null,
        notifyPreviews: Boolean? = null,
    ): Account =
        this.json.decodeFromString(
            request(
                method = "PATCH",
                path = "/api/v1/me",
                body = buildJsonObject {
                    // Each field is written only when non-null, so calling with no arguments sends
                    // an empty object {}.
                    notifyPreviews?.let { put("notify_previews", it) }
                    displayName?.let { put("display_name", it) }
                    bio?.let { put("bio", it) }
                    username?.let { put("username", it) }
                },
                authenticated = true,
            ),
        )

    /** Conversations the caller is a member of. */
    suspend fun listConversations(): List<Conversation> =
        this.json.decodeFromString<ConversationList>(
            execute(buildRequest("/api/v1/conversations"), retryAuth = true),
        ).conversations

    /**
     * The id is pasted into the path as-is, unlike query values, which buildRequest encodes.
     */
    suspend fun getConversation(conversationId: String): Conversation =
        this.json.decodeFromString(
            execute(buildRequest("/api/v1/conversations/$conversationId"), retryAuth = true),
        )

    /** Creates or returns the 1:1 DM between the caller and the target. */
    suspend fun createDirectConversation(userId: String): Conversation =
        this.json.decodeFromString(
            postJson(
                "/api/v1/conversations/direct",
                buildJsonObject { put("user_id", userId) },
            ),
        )

    /**
     * Member ids are sent as a JSON array of strings, e.g. ["u1","u2"].
     */
    suspend fun createGroupConversation(title: String, memberIds: ArrayList<String>): Conversation =
        this.json.decodeFromString(
            postJson(
                "/api/v1/conversations/group",
                buildJsonObject {
                    put("title", title)
                    put("member_ids", JsonArray(memberIds.map { JsonPrimitive(it) }))
                },
            ),
        )

    /** Current roster of a conversation. */
    suspend fun getMembers(conversationId: String): List<Member> =
        this.json.decodeFromString<MemberList>(
            execute(buildRequest("/api/v1/conversations/$conversationId/members"), retryAuth = true),
        ).members

    /** Groups you share with another user. */
    suspend fun getCommonGroups(userId: String): List<Group> =
        this.json.decodeFromString<CommonGroups>(
            execute(buildRequest("/api/v1/users/$userId/common-groups"), retryAuth = true),
        ).groups

    /** Adds people to a group. */
    suspend fun addMembers(conversationId: String, memberIds: ArrayList<String>) {
        // Reuses the JSON-array encoding from group creation, under the key user_ids. The reply
        // body is discarded.
        postJson(
            "/api/v1/conversations/$conversationId/members",
            buildJsonObject {
                put("user_ids", JsonArray(memberIds.map { JsonPrimitive(it) }))
            },
        )
    }

    /** Changes a member's role. */
    suspend fun updateMemberRole(conversationId: String, userId: String, role: String) {
        request(
            method = "PATCH",
            path = "/api/v1/conversations/$conversationId/members/$userId",
            body = buildJsonObject { put("role", role) },
            authenticated = true,
        )
    }

    /** Removes a member from a conversation. */
    suspend fun removeMember(conversationId: String, userId: String) {
        request(
            "DELETE", "/api/v1/conversations/$conversationId/members/$userId",
            authenticated = true,
        )
    }

    /** Edits a group's title and/or description. Pass only what you change. */
    suspend fun updateConversation(conversationId: String, title: String? = null, description: String? = null): Conversation =
        this.json.decodeFromString(
            request(
                method = "PATCH",
                path = "/api/v1/conversations/$conversationId",
                body = buildJsonObject {
                    // An omitted field is left out of the PATCH body rather than sent as null.
                    title?.let { put("title", it) }
                    description?.let { put("description", it) }
                },
                authenticated = true,
            ),
        )

    /** The group's current invite code. */
    suspend fun createInvite(conversationId: String): String =
        this.json.decodeFromString<InviteResponse>(
            execute(buildRequest("/api/v1/conversations/$conversationId/invite"), retryAuth = true),
        ).code

    /**
     * Same path as createInvite, but sent as a POST with an empty object body and not a GET. Both
     * decode an InviteResponse and return only its code.
     */
    suspend fun regenerateInvite(conversationId: String): String =
        this.json.decodeFromString<InviteResponse>(
            postJson("/api/v1/conversations/$conversationId/invite", buildJsonObject { }),
        ).code

    /** Revokes a group's invite code. */
    suspend fun cancelInvite(conversationId: String) {
        // DELETE with no body, so request passes a null body to OkHttp.
        request("DELETE", "/api/v1/conversations/$conversationId/invite", authenticated = true)
    }

    /**
     * The query text goes through addQueryParameter, so spaces and symbols are percent-encoded.
     */
    suspend fun searchUsers(query: String): List<User> =
        this.json.decodeFromString<UserSearchResult>(
            execute(buildRequest("/api/v1/users/search", "q" to query), retryAuth = true),
        ).users

    suspend fun getInvite(code: String): Invite =
        this.json.decodeFromString(
            execute(buildRequest("/api/v1/invites/$code"), retryAuth = true),
        )

    /** Joins a group through its invite code; returns the joined group. */
    suspend fun acceptInvite(code: String): Conversation =
        this.json.decodeFromString(
            postJson("/api/v1/invites/$code/join", buildJsonObject { }),
        )

    /**
     * PATCH with a single body field. The reply is decoded into the updated message.
     */
    suspend fun updateMessage(messageId: String, body: String): MessageInfo =
        this.json.decodeFromString(request("PATCH", "/api/v1/messages/$messageId", buildJsonObject { put("body", body) }, authenticated = true))

    /**
     * seq is written as a JSON number, not a string.
     */
    suspend fun markRead(conversationId: String, seq: Long) {
        postJson(
            "/api/v1/conversations/$conversationId/read",
            buildJsonObject { put("seq", seq) },
        )
    }

    suspend fun deleteMessage(messageId: String) {
        request("DELETE", "/api/v1/messages/$messageId", authenticated = true)
    }

    /** Mutes the conversation for [seconds] and returns the updated conversation. */
    suspend fun muteConversation(conversationId: String, seconds: Long): Conversation =
        this.json.decodeFromString(
            request(
                method = "PUT",
                path = "/api/v1/conversations/$conversationId/mute",
                body = buildJsonObject { put("seconds", seconds) },
                authenticated = true,
            ),
        )

    // ── Calls ─────────────────────────────────────────────────────────────

    suspend fun startCall(conversationId: String, video: Boolean): JoinResult =
        this.json.decodeFromString(
            request(
                method = "POST",
                path = "/api/v1/conversations/$conversationId/calls",
                body = buildJsonObject { put("video", video) },
                authenticated = true,
            ),
        )

    /**
     * No body is given, so request still sends a zero-length body with the JSON content type,
     * because POST needs a body object.
     */
    suspend fun joinCall(callId: String): JoinResult =
        this.json.decodeFromString(
            request(method = "POST", path = "/api/v1/calls/$callId/join", authenticated = true),
        )

    /**
     * Like joinCall, this is a bodiless POST whose reply is discarded.
     */
    suspend fun leaveCall(callId: String) {
        request(method = "POST", path = "/api/v1/calls/$callId/leave", authenticated = true)
    }

    suspend fun declineCall(callId: String) {
        request(method = "POST", path = "/api/v1/calls/$callId/decline", authenticated = true)
    }

    /** Currently active calls. */
    suspend fun getActiveCalls(): List<Call> =
        this.json.decodeFromString<ActiveCalls>(
            execute(buildRequest("/api/v1/calls/active"), retryAuth = true),
        ).calls

    /** The absolute URL of a media blob (thumb=true points at the preview). */
    fun getMediaUrl(mediaId: String, thumb: Boolean): String =
        "$baseUrl/api/v1/media/$mediaId" + if (thumb) "/thumb" else ""

    /** The `Authorization` header value for the current access token. */
    suspend fun getAuthorizationHeader(): String = "Bearer ${fetchAccessToken(false)}"

    /** The media shelf of one conversation, filtered by [kind]. */
    suspend fun getMedia(conversationId: String, kind: String): MessageList =
        this.json.decodeFromString(
            execute(
                buildRequest(
                    "/api/v1/conversations/$conversationId/media",
                    "kind" to kind,
                ),
                retryAuth = true,
            ),
        )

    /** Client boot config. */
    suspend fun getClientConfig(): ClientConfig =
        this.json.decodeFromString(
            execute(
                buildRequest(
                    "/api/v1/client-config",
                    "platform" to "android",
                    "build" to "14",
                ),
                retryAuth = false,
            ),
        )

    /** Sends a message. */
    suspend fun sendMessage(
        conversationId: String,
        clientId: String,
        body: String,
        replyTo: String? = null,
        attachmentId: String? = null,
    ): MessageInfo =
        this.json.decodeFromString(
            postJson(
                "/api/v1/conversations/$conversationId/messages",
                buildJsonObject {
                    put("client_id", clientId)
                    put("body", body)
                    if (replyTo != null) put("reply_to", replyTo)
                    if (attachmentId != null) put("attachment_id", attachmentId)
                },
            ),
        )

    /** One page of conversation history, optionally anchored [before] or [after] a sequence number. */
    suspend fun listMessages(
        conversationId: String,
        before: Long? = null,
        after: Long? = null,
        limit: Int = 50,
    ): MessageList {
        val params = buildList {
            add("limit" to limit.toString())
            before?.let { add("before" to it.toString()) }
            after?.let { add("after" to it.toString()) }
        }
        return this.json.decodeFromString(
            execute(buildRequest("/api/v1/conversations/$conversationId/messages", *params.toTypedArray()), retryAuth = true),
        )
    }

    /**
     * The server wraps the list in an object, and only its sessions field is returned.
     */
    suspend fun getSessions(): List<Session> =
        this.json.decodeFromString(
            SessionList.Companion.serializer(),
            execute(buildRequest("/api/v1/sessions"), retryAuth = true),
        ).sessions

    /**
     * Revokes one session by id. This uses the same bodiless DELETE path as removeMember.
     */
    suspend fun revokeSession(sessionId: String) {
        request("DELETE", "/api/v1/sessions/$sessionId", authenticated = true)
    }

    suspend fun revokeOtherSessions() {
        postJson("/api/v1/sessions/revoke-others", buildJsonObject { })
    }

    /**
     * The signed-in account restored from the stored refresh token, or null when there is no
     * session to restore or the server cannot be reached.
     */
    suspend fun loadAccount(): Account? {
        if (sessionStore.load() == null) return null
        return try {
            getCurrentUser()
        } catch (error: ApiException) {
            null
        }
    }

    /** Uploads a file with its meta part and returns the stored blob. */
    suspend fun uploadFile(
        file: File,
        meta: JsonObject,
        fileName: String?,
        mimeType: String,
        onProgress: ProgressListener,
        thumbnail: ByteArray?,
    ): UploadResult = UploadCoroutine(this, file, meta, fileName, mimeType, onProgress, thumbnail).upload()

    /** Downloads a media blob (or its preview) into [out]. */
    suspend fun downloadMedia(token: String, thumb: Boolean, out: File): Result<File> =
        withContext(Dispatchers.IO) {
            runCatching {
                val request = Request.Builder().url(getMediaUrl(token, thumb))
                    .header("Authorization", getAuthorizationHeader()).build()
                httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw apiError(response.code, response.body!!.string())
                    out.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
                out
            }
        }

    /**
     * All POSTs through this helper are authenticated unless the caller opts out.
     */
    private suspend fun postJson(
        path: String,
        body: JsonObject,
        authenticated: Boolean = true,
    ): String = request("POST", path, body, authenticated)

    /**
     * Builds the full URL by concatenating baseUrl and path with no query string. Callers that
     * need query parameters use buildRequest instead.
     */
    private suspend fun request(
        method: String,
        path: String,
        body: JsonObject? = null,
        authenticated: Boolean = true,
    ): String {
        // OkHttp requires a non-null body for POST/PUT/PATCH even when there's
        // nothing to send, hence the empty payload; a DELETE without a body takes none.
        val requestBody = "${body?.toString() ?: ""}".toRequestBody(this.jsonMediaType)
        // The builder, not a built Request, is passed on so execute and retry can still set the
        // Authorization header.
        return execute(
            Request.Builder().url(baseUrl + path)
                .method(method, if (method == "DELETE" && body == null) null else requestBody),
            retryAuth = authenticated,
        )
    }

    /**
     * Returns an unbuilt GET builder. Each pair becomes an encoded query parameter in argument
     * order; for example limit 50 and before 120 give ?limit=50&before=120.
     */
    private fun buildRequest(path: String, vararg params: Pair<String, String?>): Request.Builder {
        val url = (baseUrl + path).toHttpUrl().newBuilder()
        for ((name, value) in params) {
            // addQueryParameter percent-encodes both name and value before appending.
            url.addQueryParameter(name, value)
        }
        return Request.Builder().url(url.build())
    }

    /**
     * retryAuth means both "send a bearer token" and "refresh once on 401". Unauthenticated calls
     * skip both. The blocking OkHttp call runs on Dispatchers.IO.
     */
    private suspend fun execute(request: Request.Builder, retryAuth: Boolean): String =
        withContext(Dispatchers.IO) {
            if (retryAuth) {
                // May first run a refresh when no token is held yet, and throws the signed-out
                // error if none can be obtained.
                request.header("Authorization", "Bearer ${fetchAccessToken(false)}")
            }
            try {
                executeRequest(httpClient, request.build())
            } catch (error: ApiException) {
                // Only one retry happens. A second 401 from the retried call escapes as an
                // ordinary ApiException, and other statuses are rethrown unchanged.
                if (error.statusCode == 401 && retryAuth) retry(request) else throw error
            }
        }

    /**
     * Forcing the refresh makes refreshAccessToken replace the token unless another coroutine
     * already did.
     */
    private suspend fun retry(request: Request.Builder): String {
        // The token we just used was rejected: demand a fresh one, unless another request has
        // already replaced it.
        val rejected = request.build().header("Authorization")
        val fresh = accessToken?.takeIf { "Bearer $it" != rejected } ?: fetchAccessToken(true)
        // header replaces the earlier Authorization value on the same builder instead of adding a
        // second header.
        val retried = request.header("Authorization", "Bearer $fresh").build()
        return executeRequest(httpClient, retried)
    }

    /** Runs a blocking call and returns the body, turning failures into [ApiException]s. */
    internal fun executeRequest(client: OkHttpClient, request: Request): String {
        // Transport failures such as DNS errors, refused connections or timeouts become status 0
        // with error code "network", so callers can tell them apart from HTTP errors.
        val response = try {
            client.newCall(request).execute()
        } catch (error: IOException) {
            throw ApiException(
                statusCode = 0,
                errorCode = "network",
                message = "Sunucuya ulaşılamadı. İnternet bağlantını kontrol et.",
            )
        }
        // use closes the response, and with it the connection, on both the success and error
        // paths.
        return response.use {
            val raw = it.body!!.string()
            // The body is read before the status check so that apiError can parse the server's
            // error JSON.
            if (!it.isSuccessful) throw apiError(it.code, raw)
            raw
        }
    }

    /** Returns a usable access token, refreshing it first when missing or when [forceRefresh] is set. */
    internal suspend fun fetchAccessToken(forceRefresh: Boolean): String =
        withContext(Dispatchers.IO) {
            // After this step the field may still be null only if a refresh produced none, and
            // that case is treated as signed out.
            refreshAccessToken(forceRefresh)
            accessToken ?: throw signedOutError()
        }

    /**
     * Refreshes the access token when needed. The mutex serializes all refresh
     * attempts, so concurrent 401s trigger a single refresh.
     */
    private suspend fun refreshAccessToken(forceRefresh: Boolean) {
        // The token is captured before waiting on the mutex. After the lock, a changed value shows
        // that another caller already refreshed. Example: two requests fail with token A; the
        // first refreshes to B; the second sees B ≠ A and skips its own refresh.
        val seen = this.accessToken
        refreshMutex.withLock {
            val current = this.accessToken
            // A forced refresh is skipped when another caller already replaced the rejected token.
            if (if (forceRefresh) current == seen else current == null) {
                // Without a stored refresh token the session cannot be restored, so the user is
                // signed out at once.
                val refreshToken = this.sessionStore.load()
                    ?: throw signedOutError()
                try {
                    val request = Request.Builder()
                        .url("$baseUrl/api/v1/auth/refresh")
                        .post(
                            buildJsonObject { put("refresh_token", refreshToken) }
                                .toString()
                                .toRequestBody(this.jsonMediaType),
                        )
                        .build()
                    // The refresh reply is parsed as a full auth response, which replaces the
                    // access token in memory and persists the rotated refresh token.
                    saveSession(executeRequest(this.httpClient, request))
                } catch (error: ApiException) {
                    // A 401 from the refresh endpoint means the refresh token itself is dead, so
                    // the session is wiped. Other failures, including network errors, leave the
                    // tokens in place and propagate.
                    if (error.statusCode == 401) throw signedOutError()
                    throw error
                }
            }
        }
    }

    /**
     * Shared by login, register and refresh. The access token is set before the refresh token is
     * persisted, and the decoded account is returned to the caller.
     */
    private fun saveSession(raw: String): Account {
        val response = this.json.decodeFromString<AuthResponse>(raw)
        this.accessToken = response.accessToken
        this.sessionStore.save(response.refreshToken)
        return response.account
    }

    /**
     * Adds a nested "device" object to the given builder. Login and register both send it.
     */
    private fun putDevice(builder: JsonObjectBuilder) {
        builder.put(
            "device",
            buildJsonObject {
                put("name", deviceInfo.name)
                put("platform", deviceInfo.platform)
                put("app_version", deviceInfo.appVersion)
            },
        )
    }

    /**
     * Clearing and the callback happen when this is called, not when the result is thrown. Every
     * call site throws the returned exception right away, carrying status 401, error code
     * signed_out and a user-facing message.
     */
    private fun signedOutError(): ApiException {
        this.accessToken = null
        this.sessionStore.save(null)
        this.onSessionExpired()
        return ApiException(401, "signed_out", "Oturumun kapandı, yeniden giriş yap.")
    }

    /**
     * Server error JSON supplies the code and message when it parses. Otherwise the fallback is
     * built from the status, e.g. 503 gives error code "http_503" and a generic message that
     * includes 503.
     */
    private fun apiError(statusCode: Int, body: String): ApiException {
        val payload = try {
            this.json.decodeFromString<ErrorPayload>(body)
        } catch (error: Throwable) {
            null
        }
        return ApiException(
            statusCode = statusCode,
            errorCode = payload?.error ?: "http_$statusCode",
            message = payload?.message ?: "Beklenmeyen bir hata oluştu ($statusCode).",
        )
    }
}
