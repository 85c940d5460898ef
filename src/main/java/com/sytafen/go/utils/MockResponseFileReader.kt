/*
 * Reads a classpath resource at the given path fully into a string during construction and exposes
 * it as content.
 */
package com.sytafen.go.utils

import java.io.IOException
import java.io.InputStreamReader

class MockResponseFileReader @Throws(IOException::class) constructor(path: String) {
    val content: String

    init {
        val reader = javaClass.classLoader?.let {
            InputStreamReader(it.getResourceAsStream(path))
        }

        // The !! throws NullPointerException when the class has no class loader.
        content = reader!!.readText()
        reader.close()
    }
}
