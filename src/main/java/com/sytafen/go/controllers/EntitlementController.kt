/*
 * Turns entitlement strings into EntitlementStatement values and decides from them whether
 * something is displayed. getEntitlement checks a trimmed string against ENTITLEMENT_REGEX and
 * splits it on dashes into a type, a negation flag and an id. displayBasedOnEntitlements checks
 * product and package statements against the products held by loginController and folds the
 * results. User category statements are judged only by displayBasedOnUserCategoryEntitlements
 * against applicationSharedData.userType.
 */
package com.sytafen.go.controllers

import com.sytafen.go.auth.LoginController
import com.sytafen.go.data.model.EntitlementStatement
import com.sytafen.go.sharedpreferences.ApplicationSharedData
import com.sytafen.go.utils.UserTypeHelper

/**
 * Entitlement statement comes as a String.
 * Examples: product-includes-1235, package-includes-segment, usercategory-is[not]segment
 */
class EntitlementController(val loginController: LoginController,
                            val applicationSharedData: ApplicationSharedData) {

    /**
     * Validate various entitlements and check if they add up to display or not.
     */
    fun displayBasedOnEntitlements(entitlements: List<EntitlementStatement>): Boolean {

        // An empty list shows the content, and returning here also keeps reduce from throwing on
        // an empty list.
        if(entitlements.isEmpty()) {
            return true
        }

        // Only the first statement's sign picks the fold: a negated list must pass every check
        // (AND), a positive list needs any one to pass (OR). Example: product-excludes-5 and
        // product-excludes-7 for a user holding 7 give true and false, so AND yields false.
        val reducer: (Boolean, Boolean) -> Boolean = if(entitlements.first().negation) {
            Boolean::and
        }
        else {
            Boolean::or
        }

        return entitlements
                .map { displayBasedOnSingleEntitlement(it) }
                .reduce(reducer)
    }

    fun displayBasedOnSingleEntitlement(entitlement: EntitlementStatement): Boolean {
        // A null result means the product or package list is unavailable; PACKAGE lowercases the
        // held ids but compares the statement id as it is.
        val productExists: Boolean? = when(entitlement.entitlementType) {
            //check if user has above products
            EntitlementType.PRODUCT -> loginController.getProducts("user_products")?.any { it.id == entitlement.id.toInt() }
            //check if user has Package with specific segment
            EntitlementType.PACKAGE -> loginController.softwareProducts?.map { it.id?.lowercase() }?.contains(entitlement.id)
            //user category is not checked here
            EntitlementType.USER_CATEGORY -> false
        }

        // Missing data counts as not held, and the inequality flips the result for negated
        // statements: product-excludes-12 for a user without 12 gives false != true, which is
        // true.
        return (productExists ?: false) != entitlement.negation
    }

    //Validate the current user category with the expected and apply proper entitlement logic
    fun displayBasedOnUserCategoryEntitlements(entitlements: List<EntitlementStatement>): Boolean {
        // Only the first user category statement is used; with none, negation is null, so neither
        // branch below matches and the result is false.
        val utvEntitlement = entitlements.firstOrNull { it.entitlementType == EntitlementType.USER_CATEGORY }

        // True when the category matches and is not negated, or differs and is negated.
        if (isTagUserCategorySameAsLoggedIn(utvEntitlement)){
            if (utvEntitlement?.negation == false) {
                return true
            }
        }

        if (!isTagUserCategorySameAsLoggedIn(utvEntitlement)){
            if (utvEntitlement?.negation == true) {
                return true
            }
        }
        
        return false
    }

    private fun isTagUserCategorySameAsLoggedIn(entitlementStatement: EntitlementStatement?): Boolean {
        val tagUserTypeString = entitlementStatement?.id.toString().uppercase()
        val tagUserType = UserTypeHelper.parseToUserTypeStatus(tagUserTypeString)

        return tagUserType == applicationSharedData.userType
    }

    enum class EntitlementType {
        PACKAGE, PRODUCT, USER_CATEGORY
    }

    companion object {

        private const val NO_SIGN_CHANGED_NUM = 1

        private const val ENTITLEMENT_NEGATIVE = "excludes"
        private const val ENTITLEMENT_POSITIVE = "includes"
        private const val USER_CATEGORY_NEGATIVE = "isnot"
        private const val USER_CATEGORY_POSITIVE = "is"

        private const val FIRST_SEGMENT = 0
        private const val SECOND_SEGMENT = 1
        private const val THIRD_SEGMENT = 2

        private const val ENTITLEMENT_SEGMENT_DIVIDER = "-"

        private const val SIGN_SEGMENT = "-($ENTITLEMENT_POSITIVE|$ENTITLEMENT_NEGATIVE)-"
        private const val SIGN_SEGMENT_USER_TYPE = "-($USER_CATEGORY_POSITIVE|$USER_CATEGORY_NEGATIVE)"
        private const val PRODUCT_ENTITLEMENT = "product"
        private const val PACKAGE_ENTITLEMENT = "package"
        private const val USER_CATEGORY_ENTITLEMENT = "usercategory"
        /**
         * matches() needs the whole string to fit, so the anchors, which bind only to the first
         * and last alternative, add nothing; product ids must be digits, while package ids and
         * categories take any non-space text.
         */
        private val ENTITLEMENT_REGEX = Regex("^($PRODUCT_ENTITLEMENT$SIGN_SEGMENT\\d+)|($USER_CATEGORY_ENTITLEMENT$SIGN_SEGMENT_USER_TYPE\\S+)|($PACKAGE_ENTITLEMENT$SIGN_SEGMENT\\S+)$")

        @JvmStatic
        fun preprocessCandidate(candidate: String?) = candidate?.trim()

        //Checks whether the trimmed candidate matches the entitlement statement format
        @JvmStatic
        fun isEntitlementStatement(candidate: String?) = preprocessCandidate(candidate).let {
            // Null input fails here, which lets getEntitlement rely on a non-null trimmed string.
            it != null && it.matches(ENTITLEMENT_REGEX) }

        @JvmStatic
        fun getEntitlement(candidate: String?): EntitlementStatement? {
            if(!isEntitlementStatement(candidate)) {
                return null
            }

            val splitCandidate = preprocessCandidate(candidate)!!.split(ENTITLEMENT_SEGMENT_DIVIDER)
            // The regex admits only the three known prefixes, so valid input never reaches the
            // PRODUCT fallback.
            val entitlementType = when (splitCandidate[FIRST_SEGMENT]) {
                PRODUCT_ENTITLEMENT -> EntitlementType.PRODUCT
                PACKAGE_ENTITLEMENT -> EntitlementType.PACKAGE
                USER_CATEGORY_ENTITLEMENT -> EntitlementType.USER_CATEGORY
                else -> EntitlementType.PRODUCT
            }
            val entitlement = EntitlementStatement(
                    entitlementType,
                    //user categories are signed with is/isnot, the other types with includes/excludes
                    if(entitlementType == EntitlementType.USER_CATEGORY) {
                        (splitCandidate[SECOND_SEGMENT].contains(USER_CATEGORY_NEGATIVE))
                    } else{
                        (splitCandidate[SECOND_SEGMENT].contains(ENTITLEMENT_NEGATIVE))},
                    splitCandidate.getOrNull(THIRD_SEGMENT) ?: splitCandidate[SECOND_SEGMENT].let {
                        // isnot is tested first because is is its prefix: usercategory-isnotguest
                        // splits into two segments and yields id guest with negation true, while
                        // usercategory-is-guest takes its id from the third segment.
                        if (it.startsWith(USER_CATEGORY_NEGATIVE)) it.removePrefix(USER_CATEGORY_NEGATIVE)
                        else it.removePrefix(USER_CATEGORY_POSITIVE)
                    }

            )

            return entitlement
        }

        @JvmStatic
        fun areEntitlementsSameSign(entitlements: List<EntitlementStatement>): Boolean {
            // Grouping by negation gives one key only when all statements share a sign; an empty
            // list has zero keys and yields false.
            return entitlements.groupBy {
                it.negation
            }.keys.size == NO_SIGN_CHANGED_NUM
        }

    }
}
