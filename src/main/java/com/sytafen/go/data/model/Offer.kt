/*
 * Describes one offer: its prices are preformatted display strings, not numbers, alongside its VOD
 * libraries and its terms. The companion holds a fixed sample, mockData, built from private
 * constants. The sample has four library ids and two terms.
 */
package com.sytafen.go.data.model

import java.io.Serializable

data class Offer(
    val offerId: String,
    val name: String,
    val description: String,
    val displayPrice: String,
    val priceCondition: String,
    val vodLibs: List<VodLibDTO>,
    val longDescription: String,
    val terms: List<Term>,
) : Serializable {

    companion object {
        private const val mockOfferId = "1404"
        private const val mockName = "exampleName"
        private const val mockDescription = "exampleDescription"
        /**
         * Display text with a comma decimal and a currency suffix, so it cannot be parsed as a
         * number directly.
         */
        private const val mockDisplayPrice = "19,99 Nok"
        private const val mockPriceCondition = "examplePriceCondition"
        private const val mockLongDescription = "long description"
        private val mockVodLibs =
            listOf(
                VodLibDTO("1"),
                VodLibDTO("2"),
                VodLibDTO("3"),
                VodLibDTO("4")
            )
        /**
         * Type labels go in Term.type, and each url is left as an empty string.
         */
        private val mockTerms =
            listOf(
                Term("CANCELLATION", "term",""),
                Term("PRICE", "term",""),
            )

        /**
         * A single instance, created once with the companion object and returned on every access.
         */
        val mockData: Offer =
            Offer(
                offerId = mockOfferId,
                name = mockName,
                description = mockDescription,
                displayPrice = mockDisplayPrice,
                priceCondition = mockPriceCondition,
                vodLibs = mockVodLibs,
                longDescription = mockLongDescription,
                terms = mockTerms,
            )
    }
}
