/*
 * Turns the track formats found for one video into display cards and stores them as JSON keyed by
 * the video id. onSuccess walks every format of every track group and chooses by sample MIME type.
 * Video formats give codec, resolution, reduced aspect ratio, bitrate and frame rate. Audio
 * formats give codec, channels, sample rate and codecs string, and text formats give codec, codecs
 * string and language. Each matching format adds its own card to the list passed in, and formats
 * with another or no MIME type add nothing. The list is saved once after the walk, and a failed
 * retrieval is only logged.
 */
package com.pelnolor.afusekt.service

import android.util.Log
import androidx.media3.exoplayer.source.TrackGroupArray
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.KeyValue
import com.pelnolor.afusekt.bean.VideoNfoCard
import com.pelnolor.afusekt.liveData.VideoInfoTable
import com.google.common.util.concurrent.FutureCallback
import com.google.gson.Gson

class NfoFutureCallback(
    private val service: VideoDetailService,
    private val nfoCards: ArrayList<VideoNfoCard>,
    private val videoId: String
) : FutureCallback<TrackGroupArray?> {

    override fun onFailure(t: Throwable) {
        Log.d("Video Info fail", t.toString())
    }

    override fun onSuccess(result: TrackGroupArray?) {
        result?.let { trackGroups ->
            for (i in 0 until trackGroups.length) {
                val trackGroup = trackGroups[i]
                for (j in 0 until trackGroup.length) {
                    val format = trackGroup.getFormat(j)
                    // Fresh lists for each format, so two audio tracks give two separate cards.
                    val videoNfo = arrayListOf<KeyValue>()
                    val audioNfo = arrayListOf<KeyValue>()
                    val textNfo = arrayListOf<KeyValue>()
                    val sampleMimeType = format.sampleMimeType
                    if (sampleMimeType != null && sampleMimeType.contains("video")) {
                        val resolution = "${format.width}x${format.height}"
                        // Reduces by the greatest common divisor, e.g. 1920x1080 has gcd 120 and
                        // gives 16:9.
                        val gcd = service.gcd(format.width, format.height)
                        val aspectRatio = "${format.width / gcd}:${format.height / gcd}"
                        // Integer division truncates to whole megabits per second, e.g. 8,500,000
                        // gives 8.
                        val bitrate = format.averageBitrate / 1_000_000
                        videoNfo.add(KeyValue(service.getString(R.string.key_codec), sampleMimeType))
                        videoNfo.add(KeyValue(service.getString(R.string.key_resolution), resolution))
                        videoNfo.add(KeyValue(service.getString(R.string.key_aspect_ratio), aspectRatio))
                        videoNfo.add(KeyValue(service.getString(R.string.key_bitrate), bitrate.toString()))
                        videoNfo.add(KeyValue(service.getString(R.string.key_frame_rate), format.frameRate.toString()))
                        nfoCards.add(
                            VideoNfoCard(
                                service.getString(R.string.title_video_codec),
                                videoNfo
                            )
                        )
                    } else {
                        // The audio and text tests are reached only when the MIME type does not
                        // contain "video".
                        val codecs = format.codecs
                        if (sampleMimeType != null && sampleMimeType.contains("audio")) {
                            audioNfo.add(KeyValue(service.getString(R.string.key_codec), sampleMimeType))
                            audioNfo.add(KeyValue(service.getString(R.string.key_channels), format.channelCount.toString()))
                            audioNfo.add(KeyValue(service.getString(R.string.key_sample_rate), format.sampleRate.toString()))
                            audioNfo.add(KeyValue(service.getString(R.string.key_internal_codecs), codecs))
                            nfoCards.add(
                                VideoNfoCard(
                                    service.getString(R.string.title_audio_codec),
                                    audioNfo
                                )
                            )
                        } else {
                            if (sampleMimeType != null && sampleMimeType.contains("text")) {
                                textNfo.add(KeyValue(service.getString(R.string.key_codec), sampleMimeType))
                                textNfo.add(KeyValue(service.getString(R.string.key_internal_codecs), codecs))
                                textNfo.add(KeyValue(service.getString(R.string.key_language), format.language))
                                nfoCards.add(
                                    VideoNfoCard(
                                        service.getString(R.string.title_text_nfo),
                                        textNfo
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Saved whenever the result is non-null, even as an empty list when no format matched;
            // a null result saves nothing.
            val json = Gson().toJson(nfoCards)
            // Runs on whichever executor this callback was registered with.
            AppDatabase.getDatabase(service.applicationContext).getVideoInfoDao().saveVideoInfo(
                VideoInfoTable(videoId, json)
            )
        }
    }
}
