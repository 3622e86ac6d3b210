/*
 * Builds the request addresses the app uses. Fixed endpoints for its own backend, a cloud drive's
 * open API, Trakt, Dandan Play and OpenSubtitles are kept as constants. Functions assemble TMDB,
 * AList and media-server URLs from a caller's domain, ids and token. Most media-server builders
 * branch on a type string: for "emby" they add an /emby path prefix and append client identity
 * fields read from SystemTool and the MyApplication singleton, and otherwise they return the bare
 * path. Two helpers also make blocking requests through OkHttpUtilForVideoDetail and hand back the
 * body text.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.liveData.VideoSource
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Has no instance state, because every member lives in the companion, so callers write Api.name
 * and never need to create an Api.
 */
class Api {
    companion object {
        /**
         * Holds an endpoint address like its neighbours, whatever the name suggests; secretKeyUrl
         * further down is a second name for this same value.
         */
        const val secretKey = "https://api.backend.example/afuse/secretKeySpec"
        const val loginUrl = "https://api.backend.example/afuse/login"
        const val loginOutUrl = "https://api.backend.example/afuse/loginOut"
        const val devicesUrl = "https://api.backend.example/afuse/devices"
        const val changePasswordUrl = "https://api.backend.example/afuse/changePassword"
        const val changeUserNameUrl = "https://api.backend.example/afuse/changeUserName"
        const val deviceCheckUrl = "https://api.backend.example/afuse/deviceCheck"
        const val registerUrl = "https://api.backend.example/afuse/register"
        const val permissionUrl = "https://api.backend.example/afuse/permission"
        const val userRoleUrl = "https://api.backend.example/afuse/userRole"
        const val versionCheckUrl = "https://api.backend.example/version/check"
        const val sourceAddUrl = "https://api.backend.example/source/add"
        const val sourceDeleteUrl = "https://api.backend.example/source/delete"
        const val sourceQueryUrl = "https://api.backend.example/source/query"

        /**
         * Ends with an open account= parameter, so the caller appends the account value straight
         * onto this string.
         */
        const val userDeleteUrl = "https://api.backend.example/afuse/userDelete?account="

        const val aliTokenUrl = "https://api.backend.example/afuse/getAliToken"
        const val refreshAliTokenUrl = "https://api.backend.example/afuse/refreshAliToken"
        const val sendVerificationCodeUrl = "https://api.backend.example/auth/sendVerificationCode"
        const val resetPasswordUrl = "https://api.backend.example/auth/resetPassword"


        const val secretAuthUrl = "https://api.backend.example/afuseSecret/secretAuth"
        const val useSecretUrl = "https://api.backend.example/afuseSecret/useSecret"
        const val subtitleConvertUrl = "https://api.backend.example/afuse/subtitleConvert"
        /**
         * This and the next four point at the cloud drive's open API rather than the app's
         * backend.
         */
        const val aliDriveInfoUrl = "https://openapi.alipan.com/adrive/v1.0/user/getDriveInfo"
        const val aliFileListUrl = "https://openapi.alipan.com/adrive/v1.0/openFile/list"
        const val aliFileGetUrl = "https://openapi.alipan.com/adrive/v1.0/openFile/get"
        const val aliDownloadUrl = "https://openapi.alipan.com/adrive/v1.0/openFile/getDownloadUrl"
        const val aliVideoPreviewUrl = "https://openapi.alipan.com/adrive/v1.0/openFile/getVideoPreviewPlayInfo"

        const val traktTokenUrl = "https://api.trakt.tv/oauth/token"
        /**
         * Read afresh on every access. Each read of traktPlaybackUrl uses the current moment, so
         * the time window moves forward while the process lives.
         */
        private val now get() = LocalDateTime.now()
        /**
         * Subtracts six calendar months from a freshly read now; ChronoUnit.MONTHS clamps the day
         * when the earlier month is shorter, so a 31st becomes that month's last day.
         */
        private val sixMonthsAgo get() = now.minus(6, ChronoUnit.MONTHS)
        /**
         * Built once and shared, since DateTimeFormatter is immutable. The quoted T and Z are
         * copied as literal letters; only the date, time and millisecond fields come from the
         * value.
         */
        private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        private val formattedSixMonthsAgo get() = sixMonthsAgo.format(formatter)
        private val formattedNow get() = now.format(formatter)
        /**
         * Each read builds a new string from two separate calls to now, one for start_at and one
         * for end_at, so the two moments are a few instants apart. The window is six months wide
         * and ends at the moment of the read.
         */
        val traktPlaybackUrl: String
            get() = "https://api.trakt.tv/sync/playback/type?start_at=$formattedSixMonthsAgo&end_at=$formattedNow"
        /**
         * The backend endpoint for per-user configuration, grouped with the others under the same
         * host.
         */
        const val userConfigUrl = "https://api.backend.example/afuse/userConfig"

        // Trakt device authentication endpoints
        const val traktDeviceCodeUrl = "https://api.trakt.tv/oauth/device/code"
        const val traktDeviceTokenUrl = "https://api.trakt.tv/oauth/device/token"

        // Dandan Play API
        const val dandanApiBase = "https://api.dandanplay.net/api/v2"

        // Open Subtitles API
        const val openSubtitlesLoginUrl = "https://api.opensubtitles.com/api/v1/login"
        /**
         * The search endpoint is separate from the login and download ones, so a caller logs in
         * first and then uses the other two.
         */
        const val openSubtitlesUrl = "https://api.opensubtitles.com/api/v1/subtitles"
        const val openSubtitlesDownloadUrl = "https://api.opensubtitles.com/api/v1/download"

        // Server type assumed by the image URLs that take no type argument
        private const val type = "emby"

        // Other names callers use for the URLs above
        const val secretKeyUrl = secretKey

        /**
         * Inserts name and episode verbatim after the base: name X with episode 3 gives
         * .../search/episodes?anime=X&episode=3. Any escaping has to be done before the call.
         */
        fun dandanSearchEpisodeUrl(name: String, episode: String): String {
            return "$dandanApiBase/search/episodes?anime=$name&episode=$episode"
        }

        /**
         * An empty path means the drive root and yields /drive/root/children. Any other path gets
         * :/children appended, e.g. /Movies becomes /Movies:/children.
         */
        fun driveChildrenUrl(path: String): String {
            return if (path.isEmpty()) {
                "/drive/root/children"
            } else {
                "$path:/children"
            }
        }


        /**
         * Reads the private type constant instead of taking the server type as a parameter, so the
         * prefix is whatever that constant selects. The image is capped at 800 wide by 450 high
         * with quality 60.
         */
        fun episodeImageUrl(domain: String, imageTagId: String, epId: String): String {
            return if (type == "emby") {
                "$domain/emby/Items/$epId/Images/Primary?maxHeight=450&maxWidth=800&tag=$imageTagId&quality=60"
            } else {
                "$domain/Items/$epId/Images/Primary?maxHeight=450&maxWidth=800&tag=$imageTagId&quality=60"
            }
        }

        /**
         * Same shape as the episode image but portrait, capped at 600 by 900, for actor cards; it
         * also follows the private type constant.
         */
        fun actorPrimaryImageUrl(domain: String, actorImageTagId: String, actorId: String): String {
            return if (type == "emby") {
                "$domain/emby/Items/$actorId/Images/Primary?maxHeight=900&maxWidth=600&tag=$actorImageTagId&quality=60"
            } else {
                "$domain/Items/$actorId/Images/Primary?maxHeight=900&maxWidth=600&tag=$actorImageTagId&quality=60"
            }
        }

        /**
         * Uses the language passed in, while the detail builders below read
         * Language.currentLanguage(). The name is trimmed so stray spaces around a parsed title
         * don't reach the query, and the API key is read from the application singleton on each
         * call.
         */
        fun tmdbTvSearchUrl(name: String, year: String, language: String): String {
            val url = StringBuilder()
            url.append("https://api.tmdb.org/3/search/tv")
            url.append("?language=")
            url.append(language)
            url.append("&api_key=")
            url.append(MyApplication.getInstance().tmdbKey)
            url.append("&query=")
            url.append(name.trim())
            url.append("&year=")
            url.append(year)
            return url.toString()
        }

        /**
         * append_to_response folds content ratings, credits and external ids into the one detail
         * reply, so no separate requests are needed for them. The language follows the app's
         * current setting.
         */
        fun tmdbTvDetailUrl(videoId: String): String {
            val url = StringBuilder()
            url.append("https://api.tmdb.org/3/tv/")
            url.append(videoId)
            url.append("?api_key=")
            url.append(MyApplication.getInstance().tmdbKey)
            url.append("&append_to_response=content_ratings,credits,content_ratings,external_ids")
            url.append("&language=")
            url.append(Language.currentLanguage())
            return url.toString()
        }

        /**
         * seasonNum is appended as a plain integer: season 2 of show 123 gives /3/tv/123/season/2.
         * Credits and external ids ride along via append_to_response.
         */
        fun tmdbSeasonUrl(seasonNum: Int, tvId: String): String {
            val url = StringBuilder()
            url.append("https://api.tmdb.org/3/tv/")
            url.append(tvId)
            url.append("/season/")
            url.append(seasonNum)
            url.append("?append_to_response=credits,external_ids")
            url.append("&api_key=")
            url.append(MyApplication.getInstance().tmdbKey)
            url.append("&language=")
            url.append(Language.currentLanguage())
            return url.toString()
        }

        /**
         * Carries the same fields as the TV search, in a different order: key, trimmed name,
         * caller's language and year.
         */
        fun tmdbMovieSearchUrl(name: String, year: String, language: String): String {
            val url = StringBuilder()
            url.append("https://api.tmdb.org/3/search/movie")
            url.append("?api_key=")
            url.append(MyApplication.getInstance().tmdbKey)
            url.append("&query=")
            url.append(name.trim())
            url.append("&language=")
            url.append(language)
            url.append("&year=")
            url.append(year)
            return url.toString()
        }

        /**
         * Movie details with casts, releases and release_dates appended, in the app's current
         * language.
         */
        fun tmdbMovieUrl(id: String): String {
            val url = StringBuilder()
            url.append("https://api.tmdb.org/3/movie/")
            url.append(id)
            url.append("?api_key=")
            url.append(MyApplication.getInstance().tmdbKey)
            url.append("&language=")
            url.append(Language.currentLanguage())
            url.append("&append_to_response=casts,releases,release_dates")
            return url.toString()
        }

        /**
         * type is the path segment that names the kind of item: type tv with id 42 gives
         * /3/tv/42/images. language is passed through as include_image_language.
         */
        fun tmdbImagesUrl(type: String, id: String, language: String): String {
            val url = StringBuilder()
            url.append("https://api.tmdb.org/3/")
            url.append(type)
            url.append("/")
            url.append(id)
            url.append("/images?api_key=")
            url.append(MyApplication.getInstance().tmdbKey)
            url.append("&include_image_language=")
            url.append(language)
            return url.toString()
        }

        /**
         * Appends url to the original-size image base, so url must be a file path that starts with
         * a slash, for example /x.jpg.
         */
        fun tmdbImageUrl(context: Context, url: String, size: String): String {
            val imageUrl = StringBuilder()
            imageUrl.append("https://image.tmdb.org/t/p/original")
            imageUrl.append(url)
            return imageUrl.toString()
        }

        /**
         * Unlike the episode and actor images, this takes the server type from the caller. Quality
         * is 90 within 800 by 450.
         */
        fun posterImageUrl(domain: String, serialTagId: String, parentId: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                "$domain/emby/Items/$parentId/Images/Primary?maxHeight=450&maxWidth=800&tag=$serialTagId&quality=90"
            } else {
                "$domain/Items/$parentId/Images/Primary?maxHeight=450&maxWidth=800&tag=$serialTagId&quality=90"
            }
        }

        /**
         * The emby branch puts the token and client fields in the query. The other branch sends
         * only the user and Limit=9999, which fetches the whole season list in one page.
         */
        fun seasonsUrl(domain: String, userId: String, seriesId: String, token: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                // Client identity sent as query parameters: a fixed client name, the device model
                // as the device name, MyApplication.deviceId as the device id and firstString as
                // the version. Every emby builder below reads these again on each call.
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                return "$domain/emby/Shows/$seriesId/Seasons?UserId=$userId&X-Emby-Token=$token&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Language=zh-cn"
            } else {
                 "$domain/Shows/$seriesId/Seasons?UserId=$userId&Limit=9999"
            }
        }

        /**
         * Lists the episodes of one season, with overview, image aspect ratio and download flag
         * asked for in Fields; %2C is an encoded comma separating the field names.
         */
        fun episodesUrl(
            domain: String,
            userId: String,
            seriesId: String,
            seasonId: String,
            token: String,
            requestMediaType: String
        ): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                return "$domain/emby/Shows/$seriesId/Episodes?X-Emby-Token=$token&UserId=$userId&SeasonId=$seasonId&ImageTypeLimit=1&Fields=Overview%2CPrimaryImageAspectRatio%2CCanDownload&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Language=zh-cn"
            } else {
                "$domain/Shows/$seriesId/Episodes?UserId=$userId&SeasonId=$seasonId&ImageTypeLimit=1&Fields=Overview%2CPrimaryImageAspectRatio%2CCanDownload&Limit=9999"
            }
        }

        /**
         * i picks which backdrop of the item to fetch, 0 being the first. requestMediaType
         * defaults to emby, so callers that omit it get the /emby prefix.
         */
        fun backdropImageUrl(domain: String, imageTag: String, parentId: String, i: Int = 0, requestMediaType: String = "emby"): String {
            return if (requestMediaType == "emby") {
                "$domain/emby/Items/$parentId/Images/Backdrop/$i?tag=$imageTag&maxWidth=1440&quality=80"
            } else {
                "$domain/Items/$parentId/Images/Backdrop/$i?tag=$imageTag&maxWidth=1440&quality=80"
            }
        }

        /**
         * Asks for up to 100 missing episodes under the series, with specials and unaired episodes
         * excluded in both branches.
         */
        fun missingEpisodesUrl(domain: String, userId: String, videoId: String, token: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Shows/Missing?UserId=$userId&ImageTypeLimit=1&EnableImageTypes=Primary%2CBackdrop%2CThumb&Fields=Overview&ParentId=$videoId&IncludeSpecials=false&IncludeUnaired=false&Limit=100&X-Emby-Token=$token&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Language=zh-cn"
            } else {
                "$domain/Shows/Missing?UserId=$userId&ImageTypeLimit=1&EnableImageTypes=Primary%2CBackdrop%2CThumb&Fields=Overview&ParentId=$videoId&IncludeSpecials=false&IncludeUnaired=false&Limit=100"
            }
        }

        /**
         * Both branches put the token in the query, so the image can load without extra headers.
         * imageType is a path segment such as Primary or Thumb, and the height is capped at 152.
         */
        fun itemImageUrl(domain: String, videoTagId: String, videoId: String, token: String, requestMediaType: String, imageType: String): String {
            return if (requestMediaType == "emby") {
                "$domain/emby/Items/$videoId/Images/$imageType?maxHeight=152&tag=$videoTagId&quality=100&X-Emby-Token=$token"
            } else {
                "$domain/Items/$videoId/Images/$imageType?maxHeight=152&tag=$videoTagId&quality=100&X-Emby-Token=$token"
            }
        }

        /**
         * Address for the report that playback has started; the emby branch also asks for a JSON
         * reply with reqformat=json. The other branch returns the bare path with no token or
         * client fields.
         */
        fun playingUrl(domain: String, requestMediaType: String, token: String): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Sessions/Playing?X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Token=$token&X-Emby-Language=zh-cn&reqformat=json"
            } else {
                "$domain/Sessions/Playing"
            }
        }

        /**
         * Progress report that follows the start report in a playback session; it is built the
         * same way as playingUrl.
         */
        fun playingProgressUrl(domain: String, requestMediaType: String, token: String): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Sessions/Playing/Progress?X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Token=$token&X-Emby-Language=zh-cn&reqformat=json"
            } else {
                "$domain/Sessions/Playing/Progress"
            }
        }

        /**
         * Stop report that ends the session opened through playingUrl; it is built the same way.
         */
        fun playingStoppedUrl(domain: String, requestMediaType: String, token: String): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Sessions/Playing/Stopped?X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Token=$token&X-Emby-Language=zh-cn&reqformat=json"
            } else {
                "$domain/Sessions/Playing/Stopped"
            }
        }

        /**
         * Asks the server to refresh the item and everything under it, since Recursive is always
         * true. The Boolean flags are interpolated as true or false, and the two mode strings are
         * passed as given.
         */
        fun refreshItemUrl(
            domain: String,
            sourceId: String,
            token: String,
            requestMediaType: String,
            ImageRefreshMode: String,
            MetadataRefreshMode: String,
            replaceAllImages: Boolean,
            replaceAllMetaData: Boolean
        ): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                return "$domain/emby/Items/$sourceId/Refresh?Recursive=true&ImageRefreshMode=$ImageRefreshMode&MetadataRefreshMode=$MetadataRefreshMode&ReplaceAllImages=$replaceAllImages&ReplaceAllMetadata=$replaceAllMetaData&X-Emby-Token=$token&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Language=zh-cn"
            } else {
                "$domain/Items/$sourceId/Refresh?Recursive=true&ImageRefreshMode=$ImageRefreshMode&MetadataRefreshMode=$MetadataRefreshMode&ReplaceAllImages=$replaceAllImages&ReplaceAllMetadata=$replaceAllMetaData"
            }
        }


        /**
         * Small square person image, 300 by 300 at quality 60, with the prefix chosen by the
         * caller's server type.
         */
        fun personImageUrl(domain: String, actorTagId: String, actorId: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                "$domain/emby/Items/$actorId/Images/Primary?maxHeight=300&maxWidth=300&tag=$actorTagId&quality=60"
            } else {
                "$domain/Items/$actorId/Images/Primary?maxHeight=300&maxWidth=300&tag=$actorTagId&quality=60"
            }
        }

        /**
         * Takes no user or token; the emby branch carries only the client identity, and the other
         * branch is the bare path.
         */
        fun authenticateByNameUrl(domain: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Users/authenticatebyname?X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Language=zh-cn"
            } else {
                "$domain/Users/authenticatebyname"
            }
        }

        // Other names callers use for the builders in this file
        fun getTvSeason(tvId: String, seasonNum: Int) = tmdbSeasonUrl(seasonNum, tvId)
        /**
         * Plain forwarding to userViewsUrl with the arguments in the same order.
         */
        fun getUserViewsUrl(domain: String, userId: String, token: String, requestMediaType: String, recursive: Boolean) =
            userViewsUrl(domain, userId, token, requestMediaType, recursive)
        // The library folders are the user's views
        fun getFolderUrl(domain: String, userId: String, token: String, sourceType: String, recursive: Boolean) =
            userViewsUrl(domain, userId, token, sourceType, recursive)

        /**
         * Items like the given one, movies and series alike.
         */
        fun similarVideoUrl(domain: String, userId: String, videoId: String, token: String, requestMediaType: String): String {
            // Up to 12 similar items, each with its image aspect ratio and production year.
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Items/$videoId/Similar?UserId=$userId&Limit=12&Fields=PrimaryImageAspectRatio%2CProductionYear&X-Emby-Token=$token&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Language=zh-cn"
            } else {
                "$domain/Items/$videoId/Similar?UserId=$userId&Limit=12&Fields=PrimaryImageAspectRatio%2CProductionYear"
            }
        }

        /**
         * Logo image at quality 90; like the episode image it follows the private type constant,
         * not a parameter.
         */
        fun videoLogoUrl(domain: String, videoId: String, imageTag: String): String {
            return if (type == "emby") {
                "$domain/emby/Items/$videoId/Images/Logo?tag=$imageTag&quality=90"
            } else {
                "$domain/Items/$videoId/Images/Logo?tag=$imageTag&quality=90"
            }
        }

        /**
         * The item's details as the server's JSON text. Blocking, so it runs off the main thread.
         */
        fun getEmbyVideoDetail(domain: String, userId: String, videoId: String, token: String, requestMediaType: String): String {
            // Fetches the address from itemUrl. use closes the response after the body is read,
            // and a missing body yields an empty string rather than null.
            return OkHttpUtilForVideoDetail.executeGetWithToken(itemUrl(domain, userId, videoId, token, requestMediaType), requestMediaType, token)
                .use { it.body?.string() ?: "" }
        }

        /**
         * An AList file's details (fs/get) as JSON text, asked with the source's token. Blocking,
         * so it runs off the main thread.
         */
        fun getAListFileDetail(aListAddress: String, body: String, source: VideoSource): String {
            // Posts the caller's JSON body to the fs/get address with the source's token; use
            // closes the response, and a missing body gives an empty string.
            return OkHttpUtilForVideoDetail.executePost(aListGetUrl(aListAddress), body, source.token).use { it.body?.string() ?: "" }
        }

        /**
         * Appends /api/fs/list to the address as given, so an address that already ends in a slash
         * would produce a doubled slash.
         */
        fun aListListUrl(aListAddress: String): String {
            return "$aListAddress/api/fs/list"
        }

        fun aListGetUrl(aListAddress: String): String {
            return "$aListAddress/api/fs/get"
        }

        /**
         * Up to 18 movies and series across the whole library, favourites first and the rest in
         * random order, with images and the total count turned off. Both branches put the token in
         * the query here.
         */
        fun randomItemsUrl(domain: String, userId: String, token: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Users/$userId/Items?SortBy=IsFavoriteOrLiked%2CRandom&IncludeItemTypes=Movie%2CSeries&Limit=18&Recursive=true&ImageTypeLimit=0&EnableImages=false&EnableTotalRecordCount=false&X-Emby-Token=$token&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Language=zh-cn"
            } else {
                "$domain/Users/$userId/Items?SortBy=IsFavoriteOrLiked%2CRandom&IncludeItemTypes=Movie%2CSeries&Limit=18&Recursive=true&ImageTypeLimit=0&EnableImages=false&EnableTotalRecordCount=false&X-Emby-Token=${token}&X-Emby-Language=zh-cn"
            }
        }

        /**
         * Joins the ids with commas: ["a","b"] gives Ids=a,b, and an empty list gives Ids= with
         * nothing after it.
         */
        fun deleteItemsUrl(domain: String, itemsId: ArrayList<String>, token: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                val idsString = itemsId.joinToString(",")
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Items/Delete?Ids=$idsString&X-Emby-Token=$token&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Language=zh-cn"
            } else {
                val idsString = itemsId.joinToString(",")
                "$domain/Items/Delete?Ids=$idsString"
            }
        }

        /**
         * searchText and IncludeItemTypes are inserted as given; the results are sorted by name in
         * ascending order, starting at index 0, and programmes are grouped by series.
         */
        fun searchItemsUrl(domain: String, userId: String, token: String, IncludeItemTypes: String, searchText: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Users/$userId/Items?StartIndex=0&IncludeItemTypes=$IncludeItemTypes&GroupProgramsBySeries=true&EnableImageTypes=Primary%2CBackdrop%2CThumb&SearchTerm=$searchText&Recursive=true&ImageTypeLimit=1&SortBy=SortName&Fields=Overview%2CCommunityRating%2CPremiereDate%2CProviderIds&SortOrder=Ascending&X-Emby-Token=$token&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Language=zh-cn"
            } else {
                "$domain/Users/$userId/Items?StartIndex=0&IncludeItemTypes=$IncludeItemTypes&GroupProgramsBySeries=true&EnableImageTypes=Primary%2CBackdrop%2CThumb&SearchTerm=$searchText&Recursive=true&ImageTypeLimit=1&SortBy=SortName&Fields=Overview%2CCommunityRating%2CPremiereDate%2CProviderIds&SortOrder=Ascending"
            }
        }

        /**
         * Limit=1 asks for just the next episode to watch in the given series.
         */
        fun nextUpUrl(domain: String, userId: String, videoId: String, token: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Shows/NextUp?SeriesId=$videoId&Fields=BasicSyncInfo%2CCanDelete%2CContainer%2CPrimaryImageAspectRatio&ImageTypeLimit=1&UserId=$userId&Limit=1&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Token=$token"
            } else {
                "$domain/Shows/NextUp?SeriesId=$videoId&Fields=BasicSyncInfo%2CCanDelete%2CContainer%2CPrimaryImageAspectRatio&ImageTypeLimit=1&UserId=$userId&Limit=1"
            }
        }

        /**
         * recursive is interpolated as true or false. getUserViewsUrl and getFolderUrl both
         * forward here.
         */
        fun userViewsUrl(domain: String, userId: String, token: String, requestMediaType: String, recursive: Boolean): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Users/$userId/Views?X-Emby-Token=$token&Recursive=$recursive&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion"
            } else {
                "$domain/Users/$userId/Views?Recursive=$recursive"
            }
        }

        /**
         * Marks the item as a favourite; favoriteRemoveUrl builds the same path with /Delete on
         * the end.
         */
        fun favoriteAddUrl(domain: String, userId: String, videoId: String, token: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Users/$userId/FavoriteItems/$videoId?X-Emby-Token=$token&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion"
            } else {
                "$domain/Users/$userId/FavoriteItems/$videoId"
            }
        }

        /**
         * The single-item address that getEmbyVideoDetail fetches.
         */
        fun itemUrl(domain: String, userId: String, videoId: String, token: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Users/$userId/Items/$videoId?X-Emby-Token=$token&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Language=zh-cn"
            } else {
                "$domain/Users/$userId/Items/$videoId"
            }
        }

        /**
         * Same path as favoriteAddUrl with /Delete appended, which unmarks the item.
         */
        fun favoriteRemoveUrl(domain: String, userId: String, videoId: String, token: String, requestMediaType: String): String {
            return if (requestMediaType == "emby") {
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Users/$userId/FavoriteItems/$videoId/Delete?X-Emby-Token=$token&X-Emby-Client=$clientName&X-Emby-Device-Name=$deviceId&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion"
            } else {
                "$domain/Users/$userId/FavoriteItems/$videoId/Delete"
            }
        }

        /**
         * Builds a paged list request: limit is a string and startIndex is the offset of the first
         * item. isFavorite, personIds and GenreIds always appear in the query, even when empty.
         */
        fun itemListUrl(domain: String, userId: String, parentId: String, token: String, IncludeItemTypes: String, recursive: Boolean, limit: String, startIndex: Int = 0, sortBy: String, SortOrder: String = "Descending", requestMediaType: String, isFavorite: String = "", personIds: String = "", GenreIds: String = "", TagIds: String = "", StudioIds: String = ""): String {
            // For the emby request, a Series list sorted by DateCreated is sorted by
            // DateLastContentAdded instead; IncludeItemTypes Movie with DateCreated keeps
            // DateCreated.
            val newSortBy = if (IncludeItemTypes == "Series" && sortBy == "DateCreated") "DateLastContentAdded" else sortBy
            return if (requestMediaType == "emby") {
                // Tags and studios are added only when they are non-empty, so an empty TagIds
                // leaves the parameter out altogether rather than sending TagIds=.
                val newTags = if (TagIds.isNotEmpty()) "&TagIds=$TagIds" else ""
                val newStudios = if (StudioIds.isNotEmpty()) "&StudioIds=$StudioIds" else ""
                val clientName = "AfuseKt/(Linux;Android Release)Player"
                val deviceId = SystemTool.getDeviceModel()
                val clientVersion = MyApplication.getInstance().firstString
                val id = MyApplication.getInstance().deviceId
                "$domain/emby/Users/$userId/Items?SortBy=$newSortBy&SortOrder=$SortOrder&ParentId=$parentId&X-Emby-Token=$token&IncludeItemTypes=$IncludeItemTypes&Recursive=$recursive&Limit=$limit&StartIndex=$startIndex&Fields=ProviderIds%2CCanDelete%2CBasicSyncInfo%2CCanDownload%2CProductionYear%2CCommunityRating%2CStatus%2CEndDate&IsFavorite=${isFavorite}&personIds=$personIds&GenreIds=$GenreIds${newTags}${newStudios}&X-Emby-Client=${clientName}&X-Emby-Device-Name=${deviceId}&X-Emby-Device-Id=$id&X-Emby-Client-Version=$clientVersion&X-Emby-Language=zh-cn"
            } else {
                // Same rule as in the emby branch: TagIds and StudioIds appear only when they are
                // non-empty.
                val newTags = if (TagIds.isNotEmpty()) "&TagIds=$TagIds" else ""
                val newStudios = if (StudioIds.isNotEmpty()) "&StudioIds=$StudioIds" else ""
                "$domain/Users/$userId/Items?SortBy=$sortBy&SortOrder=$SortOrder&ParentId=$parentId&IncludeItemTypes=$IncludeItemTypes&Recursive=$recursive&Limit=$limit&StartIndex=$startIndex&Fields=ProviderIds%2CCanDelete%2CCanDownload%2CBasicSyncInfo%2CProductionYear%2CCommunityRating%2CStatus%2CEndDate&IsFavorite=$isFavorite&personIds=$personIds&GenreIds=$GenreIds${newTags}${newStudios}"
            }
        }
    }
}
