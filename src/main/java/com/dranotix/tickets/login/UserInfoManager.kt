package com.dranotix.tickets.login

import android.content.Context
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** Keeps the signed-in member's info per backend, copied from the sign-in client. */
class UserInfoManager private constructor(context: Context) {
    /**
     * Every getInstance call makes a new manager over the same preferences file, so all instances
     * see the same stored members.
     */
    private val prefs = context.getSharedPreferences("tickets_member_info", Context.MODE_PRIVATE)

    /**
     * The Archtics member wins, with the host member as fallback, the same order
     * regetMemberInfoIfDirty compares with.
     */
    val memberId: String?
        get() = (getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS)
            ?: getMemberInfoFromStorage(TMLoginApi.BackendName.HOST))?.memberId

    /** Copies the signed-in member into storage when storage holds another one (or none); true when it did. */
    fun regetMemberInfoIfDirty(): Boolean {
        val member = TicketsSDKSingleton.signedInMember()
        val current = member?.archticsMember?.memberId ?: member?.hostMember?.memberId
        // With no signed-in member and nothing stored, both sides are null and nothing is
        // rewritten.
        if (current == memberId) return false
        // Everything is cleared first, so a backend the new member lacks cannot keep the previous
        // member's entry.
        val editor = prefs.edit().clear()
        member?.archticsMember?.let { editor.putString(TMLoginApi.BackendName.ARCHTICS.name, gson.toJson(MemberInfo(it.memberId))) }
        member?.hostMember?.let { editor.putString(TMLoginApi.BackendName.HOST.name, gson.toJson(MemberInfo(it.memberId))) }
        // apply writes to disk later, but SharedPreferences updates in memory at once, so memberId
        // reads the new value straight away.
        editor.apply()
        return true
    }

    fun getMemberInfoFromStorage(backendName: TMLoginApi.BackendName): MemberInfo? =
        prefs.getString(backendName.name, null)?.let { gson.fromJson(it, MemberInfo::class.java) }

    fun clear() = prefs.edit().clear().apply()

    /** A member as one backend knows it. */
    class MemberInfo(
        @SerializedName("member_id") val memberId: String?,
        @SerializedName("host_country") val hostCountry: TmxAccountDetailsResponseBody.TmxHostMemberInfo.Country? = null,
        @SerializedName("archtics_country") val archticsCountry: TmxAccountDetailsResponseBody.TmxArchticsMemberInfo.Country? = null,
        @SerializedName("mfx_country") val mfxCountry: TmxAccountDetailsResponseBody.TmxMfxMemberInfo.Country? = null
    )

    companion object {
        private val gson = Gson()

        @JvmStatic
        fun getInstance(context: Context?) = UserInfoManager(context!!.applicationContext)

        /** An Archtics member id "team.account.suffix" holds the account number in its middle part. */
        @JvmStatic
        fun getArchticsAccountId(memberId: String?): String? =
            memberId?.split(".")?.takeIf { it.size == 3 }?.get(1) ?: memberId
    }
}
