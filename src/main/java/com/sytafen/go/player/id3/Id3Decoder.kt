package com.sytafen.go.player.id3

import com.sytafen.go.player.id3.model.BinaryMetaData
import java.nio.charset.Charset

/**
 * Decodes an ID3v2 (2.3 / 2.4) tag into its text frames. Each frame's text is kept under its frame
 * id; a TXXX frame is kept under its description. Anything that is not an ID3v2 tag gives empty
 * metadata.
 */
class Id3Decoder {

    fun decode(data: ByteArray, size: Int): BinaryMetaData {
        val frames = LinkedHashMap<String, String>()
        val length = minOf(size, data.size)
        if (length < HEADER_SIZE || data[0] != 'I'.code.toByte() || data[1] != 'D'.code.toByte() || data[2] != '3'.code.toByte()) {
            return BinaryMetaData(frames)
        }
        val version = data[3].toInt()
        val end = minOf(length, HEADER_SIZE + syncSafe(data, 6))
        var pos = HEADER_SIZE
        while (pos + FRAME_HEADER_SIZE <= end) {
            val id = String(data, pos, 4, Charsets.ISO_8859_1)
            if (id[0] == '\u0000') {
                break // padding
            }
            val frameSize = if (version >= 4) syncSafe(data, pos + 4) else plain(data, pos + 4)
            val start = pos + FRAME_HEADER_SIZE
            if (frameSize <= 0 || start + frameSize > end) {
                break
            }
            val text = decodeText(data, start, frameSize)
            if (id == "TXXX") {
                val split = text.indexOf('\u0000')
                if (split >= 0) {
                    frames[text.substring(0, split)] = text.substring(split + 1).trimEnd('\u0000')
                }
            } else {
                frames[id] = text.trimEnd('\u0000')
            }
            pos = start + frameSize
        }
        return BinaryMetaData(frames)
    }

    /** First byte: 0 ISO-8859-1, 1 UTF-16 with BOM, 2 UTF-16BE, 3 UTF-8; other values: the raw bytes as ISO-8859-1. */
    private fun decodeText(data: ByteArray, start: Int, length: Int): String {
        val charset: Charset = when (data[start].toInt()) {
            0 -> Charsets.ISO_8859_1
            1 -> Charsets.UTF_16
            2 -> Charsets.UTF_16BE
            3 -> Charsets.UTF_8
            else -> return String(data, start, length, Charsets.ISO_8859_1)
        }
        return String(data, start + 1, length - 1, charset)
    }

    private fun syncSafe(data: ByteArray, offset: Int): Int =
            (data[offset].toInt() and 0x7f shl 21) or (data[offset + 1].toInt() and 0x7f shl 14) or
                    (data[offset + 2].toInt() and 0x7f shl 7) or (data[offset + 3].toInt() and 0x7f)

    private fun plain(data: ByteArray, offset: Int): Int =
            (data[offset].toInt() and 0xff shl 24) or (data[offset + 1].toInt() and 0xff shl 16) or
                    (data[offset + 2].toInt() and 0xff shl 8) or (data[offset + 3].toInt() and 0xff)

    companion object {
        private const val HEADER_SIZE = 10
        private const val FRAME_HEADER_SIZE = 10
    }
}
