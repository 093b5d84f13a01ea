package ir.garlenia.live.rest

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The reply body is parsed with Gson into the stored image's record. The name travels as a
 * separate form part.
 */
interface FileUploadService {
    /**
     * Sends the image part and its name as a text part; auth is "Bearer <token>".
     */
    @Multipart
    @POST("api/v1/image/upload")
    suspend fun uploadFile(
        @Header("Authorization") auth: String,
        @Part image: MultipartBody.Part,
        @Part("name") name: RequestBody
    ): Response<UploadResponse>
}
