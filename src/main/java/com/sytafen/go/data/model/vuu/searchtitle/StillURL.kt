/*
 * Declares StillURL as an empty class with no properties or members.
 */
package com.sytafen.go.data.model.vuu.searchtitle

class StillURL
