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
import kotlinx.serialization.json.JsonObject as c
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.checkOffsetAndCount
import okio.ByteString.Companion.encodeUtf8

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
            client.fetchAccessToken(forceRefresh = false)
        }

        val used = client.accessToken
        val body = try {
            client.executeRequest(
                client.httpClient,
                buildUploadRequest(file, json, fileName, client, mimeType, config, thumbnail),
            )
        } catch (e: CallException) {
            // Only a 401 leads to a retry. Any other code, or a failure on the second attempt,
            // reaches the caller.
            if (e.statusCode != 401) throw e
            // Another request may already have replaced the rejected token.
            if (client.accessToken == used) client.fetchAccessToken(forceRefresh = true)
            // The request is built again so that it carries the refreshed token.
            client.executeRequest(
                client.httpClient,
                buildUploadRequest(file, json, fileName, client, mimeType, config, thumbnail),
            )
        }

        // The response is decoded with the client's own json instance. The json field here is only
        // the meta payload sent in the request.
        return client.json.decodeFromString(UploadResult.serializer(), body)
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
        ): Request {
            // An empty file is reported as 1 byte: a 0-byte file gives contentLength 1, while a
            // 500-byte file keeps 500.
            val contentLength = file.length().let { if (it < 1L) 1L else it }
            val fileBody = FileBody(mimeType, file, config, contentLength)
            // Each build makes a new random boundary, so the retried request has a different
            // boundary from the first.
            val boundary = UUID.randomUUID().toString().encodeUtf8()
            val type = MultipartBody.FORM
            val parts = ArrayList<MultipartBody.Part>()
            require(type.type == "multipart") { "multipart != $type" }
            parts.add(MultipartBody.Part.createFormData("meta", null, json.toString().toRequestBody(null)))
            parts.add(MultipartBody.Part.createFormData("file", fileName, fileBody))
            if (thumbnail != null) {
                val thumbnailType = "image/jpeg".toMediaType()
                val byteCount = thumbnail.size
                // Offset 0 with a count equal to the array size always falls inside the array.
                checkOffsetAndCount(thumbnail.size.toLong(), 0L, byteCount.toLong())
                parts.add(
                    MultipartBody.Part.createFormData(
                        "thumb",
                        "thumb.jpg",
                        thumbnail.toRequestBody(thumbnailType, 0, byteCount),
                    )
                )
            }
            check(parts.isNotEmpty()) { "Multipart body must have at least one part." }
            val multipartBody = MultipartBody.Builder(boundary.utf8()).setType(type).apply { parts.forEach { addPart(it) } }.build()
            val builder = Request.Builder()
            builder.url("${client.baseUrl}/api/v1/uploads")
            builder.method("POST", multipartBody)
            // The token is read at this point, so it is the value the client holds when the
            // request is built.
            builder.header("Authorization", "Bearer ${client.accessToken}")
            return builder.build()
        }
    }
}
