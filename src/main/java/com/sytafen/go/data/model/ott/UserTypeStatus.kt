/*
 * Enumerates user service types, with one boolean check per type and a conversion to string.
 */
package com.sytafen.go.data.model.ott

enum class UserTypeStatus {
    NOT_SET,
    DTH,
    OTT,
    VCB,
    SMATV,
    IPTV;

    fun isOtt() = this == OTT
    fun isSMATV() = this == SMATV
    fun isVCB() = this == VCB
    fun isDTH() = this == DTH
    fun isIPTV() = this == IPTV
    fun isNotSet() = this == NOT_SET


    companion object {
        /**
         * Returns the constant's name, so OTT gives "OTT".
         */
        fun toUserServiceTypeString(userType: UserTypeStatus): String {
            return userType.toString()
        }
    }
}
