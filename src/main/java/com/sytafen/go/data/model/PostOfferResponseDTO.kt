/*
 * Field-less response type; as a plain class, its instances compare by identity.
 */
package com.sytafen.go.data.model

class PostOfferResponseDTO()
