/*
 * Sends a file to the server's uploads endpoint as a multipart POST and returns the decoded
 * result. upload() gets a token first if none is held, then has buildUploadRequest assemble the
 * request, which reads the token from the client as it builds. The request goes to
 * readResponseBody, and on a 401 the session is force-refreshed and a new request is built and
 * sent once more.
 */
package unnamed

import java.io.File
import java.util.ArrayList
import java.util.UUID
import kotlinx.serialization.json.c

/**
 * Multipart upload flow: makes sure a session exists, builds the multipart
 * request (meta JSON + file body + optional thumbnail part), executes it with
 * 401 → refresh → single retry, and parses the response into an [UploadResult].
 */
class UploadCoroutine(
    private val client: ChatApiClient,
    private val file: File,
    private val json: c,
    private val fileName: String?,
    private val mimeType: String,
    private val config: ProgressListener,
    private val thumbnail: ByteArray?,
) {
    /**
     * Upload flow: ensure auth → build the multipart request → execute with one
     * refresh-and-retry on 401 → decode the JSON response into [UploadResult].
     */
    suspend fun upload(): UploadResult {
        // With no token at all, a non-forced refresh is tried before the first attempt.
        if (client.accessToken == null) {
            client.refreshSession(forceRefresh = false)
        }

        val body = try {
            client.readResponseBody(
                client.authenticator.value,
                buildUploadRequest(file, json, fileName, client, mimeType, config, thumbnail),
            )
        } catch (e: CallException) {
            // Only a 401 leads to a retry. Any other code, or a failure on the second attempt,
            // reaches the caller.
            if (e.code != 401) throw e
            client.refreshSession(forceRefresh = true)
            // The request is built again so that it carries the refreshed token.
            client.readResponseBody(
                client.authenticator.value,
                buildUploadRequest(file, json, fileName, client, mimeType, config, thumbnail),
            )
        }

        // The response is decoded with the client's own json instance. The json field here is only
        // the meta payload sent in the request.
        return client.json.decode(body, UploadResult.serializer())
    }

    companion object {
        fun buildUploadRequest(
            file: File,
            json: c,
            fileName: String?,
            client: ChatApiClient,
            mimeType: String,
            config: ProgressListener,
            thumbnail: ByteArray?,
        ): MediaCache {
            // An empty file is reported as 1 byte: a 0-byte file gives contentLength 1, while a
            // 500-byte file keeps 500.
            val contentLength = file.length().let { if (it < 1L) 1L else it }
            val fileBody = FileBody(mimeType, file, config, contentLength)
            // Each build makes a new random boundary, so the retried request has a different
            // boundary from the first.
            val boundary = Utf8Bytes.of(UUID.randomUUID().toString())
            val type = MultipartForm.FORM
            val parts = ArrayList<FormPart>()
            require(type.type == "multipart") { "multipart != $type" }
            parts.add(HttpBodies.formPart("meta", null, HttpBodies.textBody(json.toString(), null)))
            parts.add(HttpBodies.formPart("file", fileName, fileBody))
            if (thumbnail != null) {
                val thumbnailType = HttpBodies.contentType("image/jpeg")
                val byteCount = thumbnail.size
                // Offset 0 with a count equal to the array size always falls inside the array.
                RangeChecks.checkOffsetAndCount(thumbnail.size.toLong(), 0L, byteCount.toLong())
                parts.add(
                    HttpBodies.formPart(
                        "thumb",
                        "thumb.jpg",
                        ByteArrayBody(thumbnailType, byteCount, thumbnail),
                    )
                )
            }
            check(parts.isNotEmpty()) { "Multipart body must have at least one part." }
            val multipartBody = MultipartForm(boundary, type, ImmutableLists.copyOf(parts))
            val builder = RequestBuilder(9.toByte())
            builder.url("${client.baseUrl}/api/v1/uploads")
            builder.method("POST", multipartBody)
            // The token is read at this point, so it is the value the client holds when the
            // request is built.
            builder.header("Authorization", "Bearer ${client.accessToken}")
            return MediaCache(builder)
        }
    }
}
