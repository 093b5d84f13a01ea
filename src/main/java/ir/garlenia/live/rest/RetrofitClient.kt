package ir.garlenia.live.rest

import ir.garlenia.live.application.Environment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit for the app's REST server (Environment.HOST), built on first use.
 */
object RetrofitClient {
    /**
     * lazy is synchronized by default, so concurrent first calls share one instance. Retrofit
     * rejects a base URL without a trailing "/".
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(Environment.HOST)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun getInstance(): Retrofit = retrofit
}
