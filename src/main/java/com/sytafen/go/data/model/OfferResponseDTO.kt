/*
 * Wraps the list of offers returned to the app and carries its own sample response, mockData. The
 * sample's fields copy the constants in Offer's companion, because those are private there and
 * cannot be referenced here. A change to one sample therefore needs the same change in the other
 * to keep them alike.
 */
package com.sytafen.go.data.model

import java.io.Serializable

data class OfferResponseDTO(
    val offers: List<Offer>,
) : Serializable {

    companion object {
        private const val mockOfferId = "1404"
        private const val mockName = "exampleName"
        private const val mockDescription = "exampleDescription"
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
        private val mockTerms =
            listOf(
                Term("CANCELLATION", "term",""),
                Term("PRICE", "term",""),
            )

        /**
         * Despite the singular name, this is a list holding exactly one Offer.
         */
        private val mockOffer =
            listOf(
                Offer(
                    offerId = mockOfferId,
                    name = mockName,
                    description = mockDescription,
                    displayPrice = mockDisplayPrice,
                    priceCondition = mockPriceCondition,
                    vodLibs = mockVodLibs,
                    longDescription = mockLongDescription,
                    terms = mockTerms,
                ),
            )

        /**
         * Built once with the companion object, so every caller shares this one response and its
         * single offer.
         */
        val mockData =
            OfferResponseDTO(
                offers = mockOffer
            )
    }
}
