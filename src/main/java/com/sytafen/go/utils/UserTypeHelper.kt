/*
 * Decides which channels, events and media are shown, and which menu slug is used, from the
 * current user type and the hide-locks flag of AppConfigController. The user type is read from the
 * application's shared data on every access, so each filter sees the value current at call time.
 * Most filters act only for OTT users and otherwise return their input unchanged, except that
 * filterNotLocked always converts it to an array. The media filters all go through the
 * three-argument isNotAvailableToShow, whose result also depends on the VCB type and the caller's
 * upgrade flag.
 */
package com.sytafen.go.utils

import com.sytafen.go.SytaFenGoApplication
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.data.model.EPGChannel
import com.sytafen.go.data.model.EPGChannelEventDetials
import com.sytafen.go.data.model.EPGEvent
import com.sytafen.go.data.model.Media
import com.sytafen.go.data.model.cms.FilterPage
import com.sytafen.go.data.model.interfaces.EPGLockable
import com.sytafen.go.data.model.ott.UserTypeStatus
import com.sytafen.go.managers.EPGSearchManager
import com.sytafen.go.sharedpreferences.ApplicationSharedData

object UserTypeHelper {

    /**
     * Has no backing field: each read calls getCurrentUserType again.
     */
    @JvmStatic
    val getUserType: UserTypeStatus
        get() = getCurrentUserType()

    @JvmStatic
    val userServiceType: String
        get() = UserTypeStatus.toUserServiceTypeString(getUserType)

    /**
     * Matching is exact and case-sensitive, so "ott" or an empty string gives NOT_SET.
     */
    @JvmStatic
    fun parseToUserTypeStatus(statusString: String): UserTypeStatus =
        when (statusString) {
            "DTH" -> UserTypeStatus.DTH
            "OTT" -> UserTypeStatus.OTT
            "VCB" -> UserTypeStatus.VCB
            "IPTV" -> UserTypeStatus.IPTV
            "SMATV" -> UserTypeStatus.SMATV
            else -> UserTypeStatus.NOT_SET
        }

    /**
     * A reassignable lambda, so replacing it changes the user type seen by every filter and menu
     * slug here.
     */
    var getCurrentUserType: () -> UserTypeStatus = {
        ((SytaFenGoApplication.get(SytaFenGoApplication.get()) as SytaFenGoApplication)
            .applicationSharedData)
            .userType
    }

    /**
     * Depends only on the config flag, not on the user type.
     */
    private fun shouldFilterLockForUser(appConfigController: AppConfigController): Boolean =
        appConfigController.isHideLocksEnabled

    @JvmStatic
    fun List<EPGEvent>.filterNotEpgChannelTypeConsideringOttUser(
        epgSearchManager: EPGSearchManager
    ): List<EPGEvent> {
        // For OTT users, an event is dropped when the channel found for its channelId is
        // product-locked or locked.
        return if (getUserType == UserTypeStatus.OTT) {
            this.filter {
                !isNotAvailableToShow(
                    EpgChannelUtils.getEPGChannel(
                        epgSearchManager,
                        it.channelId
                    )
                )
            }
        } else {
            this
        }
    }


    @JvmStatic
    fun Array<EPGChannelEventDetials>.filterNotLockedAndNotEpg(): Array<EPGChannelEventDetials> {
        return if (getUserType == UserTypeStatus.OTT) {
            this
                .filter {
                    // isAvailableToShow returns the event's lock flag, so an entry is kept only if
                    // it is unlocked and none of its events is locked.
                    !it.isLocked && !it.events.any { i ->
                        isAvailableToShow(i)
                    }
                }.toTypedArray()
        } else {
            this
        }
    }

    @JvmStatic
    fun List<EPGChannel>.filterNotLocked(
        epgSearchManager: EPGSearchManager?,
        appConfigController: AppConfigController
    ): Array<EPGChannel> {
        // A locked or product-locked channel is dropped before its program is looked up.
        return if (getUserType == UserTypeStatus.OTT) {
            this
                .filter {
                    if (
                        isNotAvailableToShow(it)
                    ) {
                        false
                    } else {
                        val program = EpgChannelUtils
                            .getChannelProgram(
                                epgSearchManager,
                                it.channelId
                            )
                        // With the upgrade flag true and hide-locks off, a non-OTT-specific check
                        // returns false unless b is null-id, so a b whose id is null still drops
                        // the channel.
                        program.b == null || !isNotAvailableToShow(
                            program.b,
                            true,
                            appConfigController
                        )
                    }
                }.toTypedArray()
        } else {
            this.toTypedArray()
        }
    }

    @JvmStatic
    fun Array<EPGChannel>.filterWithPreparedEpgContent(
        preparedEpgChannelEventDetials: Collection<EPGChannelEventDetials>
    ): Array<EPGChannel> {
        // OTT keeps only channels whose id appears among the prepared details; SMATV filters by
        // product lock; other types get the array back unchanged.
        return when (getUserType) {
            UserTypeStatus.OTT ->
                this
                    .filter {
                        preparedEpgChannelEventDetials.map { i -> i.id }.contains(it.channelId)
                    }
                    .toTypedArray()

            UserTypeStatus.SMATV ->
                this.filter {
                    // Equivalent to not product-locked or available to update offer.
                    !it.isProductLocked || it.isProductLocked && it.isAvailableToUpdateOffer
                }.toTypedArray()
            else -> this
        }
    }

    @JvmStatic
    fun <T : EPGLockable> filterLockedEpgConsideringOttUser(lockables: List<T>): List<T> {
        return if (getUserType == UserTypeStatus.OTT) {
            lockables.filter { !it.isLocked }
        } else {
            lockables
        }
    }

    @JvmStatic
    fun filterLockedMediaConsideringOttUser(
        list: List<Media>,
        fromSearch: Boolean,
        appConfigController: AppConfigController,
        isAnonymousUser: Boolean
    ): List<Media> {
        // Anonymous users always get the list unchanged.
        var newList = list
        if (!isAnonymousUser)
            if (
                (shouldFilterLockForUser(appConfigController) || getUserType.isVCB())
            ) {
                // fromSearch becomes the upgrade flag of the media check.
                newList = filterMediaNotLocked(newList, fromSearch, appConfigController)
            }
        return newList
    }

    @JvmStatic
    fun getMenuSlug(): String {
        val mobileNavigationSlug = "MOBILE_MENU_DTH_V2"
        // OTT users get the OTT slug and all others the DTH slug.
        if (mobileNavigationSlug == "MOBILE_MENU_DTH_V2" && getUserType == UserTypeStatus.OTT) {
            return "MOBILE_MENU_OTT_DK"
        }
        return mobileNavigationSlug
    }

    @JvmStatic
    fun getMenuSlugKids(): String {
        var kidsMobileNavigationSlug = "MOBILE_KIDS_MENU_DTH_V2"
        if (getUserType == UserTypeStatus.OTT) kidsMobileNavigationSlug = "MOBILE_KIDS_MENU_OTT"
        return kidsMobileNavigationSlug
    }

    private fun filterMediaNotLocked(
        mediaList: List<Media>,
        filterUpgrade: Boolean,
        appConfigController: AppConfigController
    ): List<Media> {
        // Keeps each item the three-argument check does not hide, including dropping null items
        // and items with a null id.
        return mediaList.filter {
            !isNotAvailableToShow(
                it, filterUpgrade, appConfigController
            )
        }
    }

    private fun isNotAvailableToShow(epgChannel: EPGChannel): Boolean =
        epgChannel.isProductLocked || epgChannel.isLocked

    private fun isAvailableToShow(epgEvent: EPGEvent): Boolean =
        epgEvent.isLocked

    private fun isNotAvailableToShow(
        media: Media?,
        filterUpgrade: Boolean,
        appConfigController: AppConfigController
    ): Boolean {
        // Missing media or a missing id always hides the item.
        if (media == null || media.id == null) {
            return true
        } else if (
            filterUpgrade
            && appConfigController.isHideLocksEnabled
        ) {
            // On this path any locked media is hidden, whether or not an offer upgrade is
            // available.
            if (media.isLocked) {
                return true
            } else if (media.isLocked && media.isAvailableToUpdateOffer) {
                return true
            }
        } else {
            // Reached when the upgrade flag is false or hide-locks is off; for VCB users
            // visibility depends only on the shopping card flag.
            if (getUserType.isVCB()) {
                return media.isShoppingCardVisible
            } else if (appConfigController.isHideLocksEnabled) {
                // Locked media that can be upgraded stays visible, so the user can still reach the
                // offer.
                if (media.isLocked && !media.isAvailableToUpdateOffer) {
                    return true
                }
            } else if (!appConfigController.isHideLocksEnabled) {
                // With hide-locks off, a non-VCB user sees everything that has an id.
                return false
            }
        }
        return false
    }

    /**
     * Hides locked content for new tv guide screen only
     */
    fun filterLockedContentForNewTvGuide(
        epgChannelsList: List<EPGChannelEventDetials>,
        appConfigController: AppConfigController
    ): List<EPGChannelEventDetials> {

        // Applies to every user type, unlike the OTT-only channel filters.
        return if (shouldFilterLockForUser(appConfigController)) {
            epgChannelsList.filter {

                if (
                    !it.isProductLocked
                    || it.isProductLocked
                    && it.isAvailableToUpdateOffer
                ) {
                    true
                } else {
                    false
                }
            }
        } else {
            epgChannelsList
        }
    }

    /**
     * Filter content from sport category page
     */
    @JvmStatic
    fun filterSportPage(
        filterPage: FilterPage,
        appConfigController: AppConfigController,
        applicationSharedData: ApplicationSharedData
    ): FilterPage {

        // Filters the content in place and returns the same FilterPage instance, so callers
        // holding it see the change.
        if (shouldFilterLockForUser(appConfigController) && !applicationSharedData.isAnnonymousUser) {
            filterPage.content = filterPage.content.filter {
                !it.isLocked
            }
        }

        return filterPage
    }
}
