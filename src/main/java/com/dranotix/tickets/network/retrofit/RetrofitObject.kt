package com.dranotix.tickets.network.retrofit

import android.content.Context
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.transfer.inapp.invites.ui.InvitesEvents
import com.dranotix.tickets.transfer.inapp.invites.ui.recyclerview.InviteItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The tickets API client for the current environment; rebuilt by TmxGlobalConstants.setEnvironment. */
object RetrofitObject {
    /**
     * All three are set by build. Reading any of them before build throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set
    lateinit var retrofit: Retrofit
        private set
    lateinit var api: TmxApi
        private set

    /** Makes the client for TMX_BASE_URL + TMX_URL_CONFIG; each request carries the signed-in member's token and id. */
    fun build(context: Context) {
        // The application context is kept, so no activity outlives a rebuild.
        this.context = context.applicationContext
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // The session is read on every request, so sign-in and sign-out take effect without a
            // rebuild. Without a session the request goes out with neither header.
            TicketsSDKSingleton.session()?.let { (token, memberId) ->
                request.header("Authorization", "Bearer $token").header("X-Member-Id", memberId)
            }
            chain.proceed(request.build())
        }.build()
        retrofit = Retrofit.Builder()
            .baseUrl(TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        api = retrofit.create(TmxApi::class.java)
    }
}

/** Calls of the tickets API, relative to the environment's config path. */
interface TmxApi {
    /**
     * The leading "." makes a path that starts with "/" read as "./…", which resolves under the
     * config path rather than the host root.
     */
    @GET("." + TmxGlobalConstants.TMX_EVENTLIST_URL_PATH)
    fun events(): Call<TmxEventListResponseBody>

    @GET("." + TmxGlobalConstants.TMX_EVENTTICKET_URL_PATH)
    fun tickets(@Query("event_id") eventId: String): Call<TmxEventTicketsResponseBody>

    @GET("." + TmxGlobalConstants.TMX_GETTRANSFERS_URL_PATH)
    fun invites(): Call<List<InviteItem>>

    /**
     * Same path as invites; only the method differs.
     */
    @POST("." + TmxGlobalConstants.TMX_GETTRANSFERS_URL_PATH)
    fun acceptInvite(@Body invite: InvitesEvents.AcceptInvite): Call<ResponseBody>
}

/** Runs the call off the main thread; null when it could not be made. */
suspend fun <T> Call<T>.executeOrNull(): Response<T>? =
    withContext(Dispatchers.IO) { runCatching { execute() }.getOrNull() }
