package ir.garlenia.live.rest

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Streaming

interface FileDownloadService {
    /**
     * The raw bytes of the image with this id, streamed; auth is "Bearer <token>".
     */
    @Streaming
    @GET("api/v1/image/{id}")
    suspend fun downloadFile(
        @Path("id") id: String,
        @Header("Authorization") auth: String
    ): Response<ResponseBody>
}
