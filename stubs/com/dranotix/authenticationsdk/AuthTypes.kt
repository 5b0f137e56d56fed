// Stand-in for the maker's sign-in SDK (com.dranotix.authenticationsdk): its plain data types.
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable

/** The ticketing back ends a token or member record belongs to. */
enum class AuthSource { HOST, ARCHTICS, SPORTXR }

enum class TMXDeploymentEnvironment { Production }

enum class TMXDeploymentRegion { US }

/** The tokens the login screen hands back under the extra "ACCESS_TOKEN_DATA". */
class AccessTokenData(val archticsAccessToken: String = "") : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(archticsAccessToken)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccessTokenData> {
            override fun createFromParcel(source: Parcel) = AccessTokenData(source.readString() ?: "")
            override fun newArray(size: Int) = arrayOfNulls<AccessTokenData>(size)
        }
    }
}

/** The signed-in member as each back end knows it. */
class TMMemberInfo(
    val archticsMember: Member? = null,
    val hostMember: Member? = null,
    val sportXRMember: Member? = null
) {
    class Member(val memberId: String?, val firstName: String?, val lastName: String?, val email: String?)
}

/** A fetch result: data, or nothing when the fetch failed. */
class DataResult<T>(private val data: T?) {
    val isData get() = data != null
    fun getOrNull() = data
}
