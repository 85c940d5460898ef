package com.sytafen.go.controllers

import com.sytafen.go.BuildConfig
import com.sytafen.go.data.model.Version

/**
 * Utility methods to work with [Version] class.
 */
object VersionController {
    /**
     * Used to split versions into components.
     */
    private const val VERSION_SEPARATOR = "."

    private const val START_STRING = "^"
    private const val ANY_NONEMPTY_NUMBER = "\\d+"
    private const val END_STRING = "$"

    /**
     * Three digit groups joined by the separator and anchored at both ends, rebuilt on each
     * access, e.g. "1.2.3" matches, "1.2" does not.
     */
    private val VERSION_REGEX: Regex
        get() = generateSequence { ANY_NONEMPTY_NUMBER }.take(3).joinToString(separator = VERSION_SEPARATOR, prefix = START_STRING, postfix = END_STRING).toRegex()

    /**
     * Tells whether given string is a valid representation of the Version?
     */
    @JvmStatic
    fun isValidVersion(versionInAString : String?) : Boolean {
        return AppConfigController.preprocessPropertyString(versionInAString)?.let{
            VERSION_REGEX.matches(it)
        } ?: false
    }

    /**
     * Tells whether given version equal or newer compared to the current version.
     */
    @JvmStatic
    fun isVersionEqualOrNewerThanCurrent(anotherVersion: Version) : Boolean {
        // True when anotherVersion is at least the running app version.
        return anotherVersion >= BuildConfig.APP_VERSION.get()
    }

    /**
     * Transforms given string to its [Version] representation.
     */
    @JvmStatic
    fun parseVersionFromString(versionInAString : String?) : Version? {
        // Null input, or null after preprocessing, yields null.
        return AppConfigController.preprocessPropertyString(versionInAString)?.let {
            if(isValidVersion(it)) {
                // Validation guarantees three numeric parts, e.g. "2.10.0" becomes Version(2, 10,
                // 0).
                val components = it.split(VERSION_SEPARATOR).map{it.toInt()}
                return Version(*components.toIntArray())
            } else {
                return null
            }
        }
    }
}
