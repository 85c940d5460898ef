/*
 * Maps a service type string to a UserTypeStatus, but lets the listed test emails override it; the
 * JvmName keeps Java callers on UserTypeStatusKt.
 */
@file:JvmName("UserTypeStatusKt")

package com.sytafen.go.data.model.ott

import com.sytafen.go.sharedpreferences.ApplicationSharedData

/**
 * The email checks run before the receiver is read, so a listed email wins even over a valid type
 * such as DTH.
 */
fun String?.toUserTypeStatus(
    email: String?,
    applicationSharedData: ApplicationSharedData
): UserTypeStatus {
    //test account emails that are forced to SMATV or VCB
    if (email.equals("smatv.user1@test.example", true) ||
        email.equals("smatv.user2@test.example", true) ||
        email.equals("smatv.user3@test.example", true) ||
        email.equals("smatv.user4@test.example", true) ||
        email.equals("smatv.user5@test.example", true)
    ) {
        return UserTypeStatus.SMATV
    } else if (email.equals("vcb.user1@test.example", true) ||
        email.equals("vcb.user2@test.example", true) ||
        email.equals("vcb.user3@test.example", true) ||
        email.equals("vcb.user4@test.example", true)
    ) {
        return UserTypeStatus.VCB
    }

    // Matching here is case-sensitive, unlike the email checks, so "ott" gives NOT_SET.
    this?.let { serviceType ->

        return when (serviceType) {
            "OTT" -> UserTypeStatus.OTT
            "DTH" -> UserTypeStatus.DTH
            "VCB" -> UserTypeStatus.VCB
            "SMATV" -> UserTypeStatus.SMATV
            "IPTV" -> UserTypeStatus.IPTV
            else -> UserTypeStatus.NOT_SET
        }

    } ?: run {
        // A null service type with an email not on the lists also yields NOT_SET.
        return UserTypeStatus.NOT_SET
    }
}
