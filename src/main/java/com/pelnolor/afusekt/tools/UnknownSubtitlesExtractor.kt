/*
 * Media3 extractor that accepts any input and declares a single text track. Its format is the
 * given one with the sample type replaced by TEXT_UNKNOWN and the old sample MIME type moved into
 * codecs. All input bytes are then skipped without writing any samples, and the source is reported
 * as unseekable with unknown duration, so seek and release have nothing to do.
 */
package com.pelnolor.afusekt.tools

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SeekMap

/**
 * Fake Extractor that gives the subtitle a format with [MimeTypes.TEXT_UNKNOWN].
 */
@UnstableApi
class UnknownSubtitlesExtractor(private val format: Format) : Extractor {

    override fun init(output: ExtractorOutput) {
        val trackOutput = output.track(0, C.TRACK_TYPE_TEXT)
        output.seekMap(SeekMap.Unseekable(C.TIME_UNSET))
        output.endTracks()

        trackOutput.format(
            format.buildUpon()
                .setSampleMimeType(MimeTypes.TEXT_UNKNOWN)
                .setCodecs(format.sampleMimeType)
                .build()
        )
    }

    /**
     * Matches every input without reading any of it.
     */
    override fun sniff(input: ExtractorInput): Boolean = true

    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int {
        // Each call skips as much as is available; only when nothing is left does skip return
        // END_OF_INPUT, so read keeps being called until the input is used up.
        return if (input.skip(Int.MAX_VALUE) == C.RESULT_END_OF_INPUT) C.RESULT_END_OF_INPUT
        else Extractor.RESULT_CONTINUE
    }

    override fun release() {}

    override fun seek(position: Long, timeUs: Long) {}
}
