/*
 * Turns media file names into titles, years, season and episode numbers, resolutions and
 * extensions, and sorts names into video, subtitle, URL or ignored. It also builds the request
 * auth header and picks a display title for TV and movie results by language. Every function sits
 * in the companion object and keeps no state, so callers use NameTools.x directly. cleanTvTitle
 * calls extractYear to strip a year left inside the show name.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import android.os.Environment
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MovieResult
import com.pelnolor.afusekt.bean.TVResult
import com.pelnolor.afusekt.liveData.TvData
import java.io.File
import java.net.URLEncoder
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The class holds only its companion object, so no instance is ever needed.
 */
class NameTools {
  companion object {
    /**
     * Each pattern captures, in group 1, the shortest text before a marker: an SxxEyy tag, a
     * bracketed year, a resolution, a source tag, a codec, any four digits, or the first dot.
     */
    val fileNamePatterns = listOf(
      "(.+?)S\\d{1,3}E\\d{1,3}", // 匹配类似SXXEXX的剧集格式
      "(.+?)\\((?:19\\d{2}|20\\d{2})\\)", // 匹配括号内的年份
      "(.+?)(?:\\.|\\s)(?:720p|1080p|2160p|4K)", // 匹配视频格式标识符
      "(.+?)(?:\\.|\\s)(?:WEB-DL|BluRay|HDTV|HDRip)", // 匹配片源标识符
      "(.+?)(?:\\.|\\s)(?:x264|x265|h264|h265)", // 匹配编码标识符
      "(.+?)\\s*\\d{4}", // 匹配年份
      "(.+?)\\." // 匹配文件扩展名
    )

    // 编码URL
    fun encodeForUrl(value: String): String {
      // URLEncoder uses form encoding, which turns spaces into "+" and a real plus into "%2B", so
      // the replacement only affects spaces: "a b+c" becomes "a%20b%2Bc".
      return URLEncoder.encode(value, "UTF-8").replace("+", "%20")
    }

    // 检查文件是否存在
    fun fileExists(path: String): Boolean {
      // Any exception from building the File or checking it gives false instead of propagating.
      return try {
        File(path).exists()
      } catch (e: Exception) {
        false
      }
    }

    // 获取缓存目录的路径
    fun getCacheDirectory(context: Context): String {
      // 判断外部存储是否可用
      val cachePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
        // 如果可用，使用外部缓存目录
        context.externalCacheDir!!.path
      } else {
        // 如果不可用，使用内部缓存目录
        context.cacheDir.path
      }
      // The external cache path is used when external storage is mounted or is not removable;
      // otherwise the internal cache path is used.
      return cachePath
    }

    // 解析集数，无法匹配时返回 -1
    fun parseEpisodeNumber(originalName: String): Int {
      // Group 2 is the season digits after the first S/s that follows the lazy prefix, and group 3
      // is the optional episode digits. "Show.S02E05.1080p.mkv" gives 5, and "Show.S02.mkv" has no
      // group 3, so it gives 1.
      val regex = Regex("^(.*?)(?:\\(\\d{4}\\))?[Ss](\\d+)(?:[Ee](\\d+))?(?:\\.(\\d+p))?")
      val match = regex.find(originalName) ?: return -1
      // A missing episode counts as 1, and so do digits too long for an Int.
      val episodeStr = match.groups[3]?.value ?: "1"
      return episodeStr.toIntOrNull() ?: 1
    }

    // 获取文件扩展名
    fun getFileExtension(name: String): String {
      val file = File(name)
      val fileName = file.name
      // With no dot, lastIndexOf gives -1 and substring(0) returns the whole name, so "movie.mkv"
      // gives "mkv" and "README" gives "README". File.name has already dropped any directory part.
      val fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1)
      return fileExtension
    }

    // 构建认证头
    fun buildAuthHeader(token: String): String {
      // DeviceId and Version are taken from the application instance on each call.
      val header =
        "MediaBrowser Client=AfuseKt, Device=Android, DeviceId=${MyApplication.getInstance().secondString}, Version=${MyApplication.getInstance().firstString} , Token=${token}"
      return header
    }

    // 从文件名中提取电影名称
    fun extractMovieTitle(fileName: String): String {
      // 判断是否包含中英文括号
      if (fileName.contains("（") || fileName.contains("(")) {
        // 如果包含中英文括号，使用复杂规则提取
        var pattern =
          "^(.+?)[.( \\t]*(?:(19\\d{2}|20\\d{2}).*|(?:(?=bluray|\\d+p|brrip|webrip).+)?[.](mkv|MKV|avi|mpeg|mp4|rmvb|ts|m2ts|flv|ISO|iso|rm)$)"
        // Group 1 is the lazy title before separators and either a 19xx/20xx year or an optional
        // release tag plus a known extension at the end. "Inception (2010).mkv" gives "Inception".
        // If nothing matches, the whole name is kept. Unlike the else branch, this regex is case
        // sensitive.
        val m1 = Regex(pattern).find(fileName)
        var name = m1?.groups?.get(1)?.value ?: fileName
        name = name.replace(".", " ") // 将 . 替换成空格
        // 删除中英文括号中的年份
        return name.replace(Regex("\\s*\\(\\d{4}\\)|\\s*（\\d{4}）"), "")
      } else {
        var cleanedTitle: String = fileName
        // 定义正则表达式的模式字符串
        var pattern =
          "^(.+?)[.( \\t]*(?:(19\\d{2}|20\\d{2}).*|(?:(?=bluray|\\d+p|brrip|webrip).+)?[.](mkv|MKV|avi|mpeg|mp4|rmvb|ts|m2ts|flv|ISO|iso|rm)$)"

        // 使用pattern和CASE_INSENSITIVE选项（忽略大小写）编译正则表达式
        val r1: Pattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)

        // 创建一个匹配器，将正则表达式应用到给定的字符串上
        val m1: Matcher = r1.matcher(fileName)

        // 如果前面的正则表达式匹配成功，获取匹配的分组内容，并替换原来的标题
        if (m1.find()) {
          // "Room.3000.1080p.mkv" gives "Room.3000" here, because 3000 is no 19xx/20xx year and
          // matching stops at the "1080p" tag.
          cleanedTitle = m1.group(1)?.toString() ?: "" // 获取第一个捕获组的内容
        }
        // 定义另一个正则表达式模式字符串，用于匹配四个数字之前的非空白字符
        val r2 = Pattern.compile("\\S+?(?=\\d{4})")
        // 创建另一个匹配器，将新的正则表达式应用到当前标题上
        val m2 = r2.matcher(cleanedTitle)
        // 如果找到匹配的模式，则只保留年份之前的字符串，并更新标题
        if (m2.find()) {
          // This keeps the shortest run of non-space text that ends right before four digits, so
          // "Room.3000" becomes "Room.". After the dots are replaced, the result is "Room " with
          // its trailing space.
          cleanedTitle = m2.group(0).toString() // 获取整个匹配的内容
        }
        // 定义一个最后的正则表达式模式字符串，用于匹配所有点字符串
        val r4 = Pattern.compile("\\.")
        // 创建最后一个匹配器，将点字符串替换为空格
        val name = r4.matcher(cleanedTitle).replaceAll(" ")
        return name
      }
    }

    // 解析季度，无法匹配时返回 -1
    fun parseSeasonNumber(originalName: String): Int {
      // This is the same regex as parseEpisodeNumber. Group 2 always takes part in a match, so the
      // default of 1 only applies when the digits overflow Int: "Show.S02E05" gives 2.
      val regex = Regex("^(.*?)(?:\\(\\d{4}\\))?[Ss](\\d+)(?:[Ee](\\d+))?(?:\\.(\\d+p))?")
      val match = regex.find(originalName) ?: return -1
      val seasonStr = match.groups[2]?.value ?: "1"
      return seasonStr.toIntOrNull() ?: 1
    }

    // 获取数据库所存放的剧集名称
    fun getTvDataName(tvData: TvData): String {
      // The stored source file string serves as the show name.
      return tvData.sourceFiles
    }

    // 清除剧集标题并格式化
    fun cleanTvTitle(originalName: String): String {
      // 将所有的 _ 替换成 .
      val replacedName = originalName.replace("_", ".")
      // "My_Show_(2019)_S01E03.mkv" becomes "My.Show.(2019).S01E03.mkv". The bracketed year cannot
      // match right before the S marker here, so group 1 becomes "My.Show.(2019).", which is
      // cleaned to "My Show 2019". extractYear then gives "2019", which is removed, and trimming
      // leaves "My Show". A name with no S marker gives "".
      val regex = Regex("^(.*?)(?:\\((\\d{4})\\))?[Ss](\\d+)(?:[Ee](\\d+))?(?:\\.(\\d+p))?")
      val match = regex.find(replacedName)
      var cleanedTitle = match?.groups?.get(1)?.value?.replace(".", " ").orEmpty()
        .replace("-", "")
        .replace("(", "")
        .replace(")", "")
        .replace("（", "")
        .replace("）", "")
        .replace(Regex("\\s+$"), "")
      // 判断 cleanedTitle 是否包含提取的年份
      if (cleanedTitle.contains(extractYear(replacedName)) && cleanedTitle != extractYear(replacedName)) {
        // 如果包含，且 cleanedTitle 不等于提取的年份，那么进行替换
        cleanedTitle = cleanedTitle.replace(extractYear(replacedName), "")
      }
      // 删除结尾的空格字符串
      cleanedTitle = cleanedTitle.replace(Regex("\\s+$"), "")
      return cleanedTitle
    }

    // 从文件名中提取年份
    fun extractYear(filename: String): String {
      var year: String = filename
      val pattern = "(19|20)\\d{2}"
      val regex: Pattern = Pattern.compile(pattern)
      val m: Matcher = regex.matcher(filename)
      // Every match overwrites the last one, so "Movie.1999.Remaster.2020.mkv" gives "2020".
      while (m.find()) {
        // 保留最后一个匹配到的年份
        year = m.group(0)
      }
      if (year.length != 4) {
        return ""
      }
      return year
    }

    fun matchesIgnoredKeyword(context: Context, name: String): Boolean {
      // Any keyword in the resource array that appears as a case-sensitive substring makes this
      // true. An empty array gives false.
      val ignoredKeywords = context.resources.getStringArray(R.array.ignored_keywords)
      return ignoredKeywords.any { name.contains(it) }
    }


    /**
     * Only these four extensions count, and the check ignores case.
     */
    fun isSubtitleExtension(extension: String): Boolean {
      // 去除扩展名的大小写
      val lowercaseExtension = extension.lowercase()
      // 判断是否是字幕文件类型
      return when (lowercaseExtension) {
        "srt", "ass", "sub", "pgs" -> true
        else -> false
      }
    }

    fun hasSeasonEpisodeMarker(fileName: String): Boolean {
      val pattern1 = Pattern.compile("([Ss])\\d{2}([Ee])\\d{2}") // 匹配 S01E02 格式
      val pattern2 = Pattern.compile("([Ss])\\d{2}([Ee])\\d") // 匹配 S01E2 格式
      val pattern3 = Pattern.compile("([Ss])\\d([Ee])\\d") // 匹配 S1E2 格式
      val pattern4 = Pattern.compile("([Ss])\\d{3}([Ee])\\d") // 匹配 S001E1 格式

      val matcher1 = pattern1.matcher(fileName)
      val matcher2 = pattern2.matcher(fileName)
      val matcher3 = pattern3.matcher(fileName)
      val matcher4 = pattern4.matcher(fileName)

      // find() looks anywhere in the name, and || stops at the first hit, so "S1E2" and "S01E02"
      // both count while "S10" with no E does not.
      return matcher1.find() || matcher2.find() || matcher3.find() || matcher4.find()
    }

    fun isValidUrl(url: String): Boolean {
      // 判断是否包含全角冒号
      if (url.contains("：")) {
        // 包含全角冒号，不符合规则
        return false
      }
      // 判断是否为完整的 URL
      val pattern = Regex("^(https?|ftp)://(([^\\s/?#]+)?)(([^\\s/?#]+)?\\S*)$")
      // The full-width colon is rejected first. The scheme must then be http, https or ftp,
      // followed by "://" and text with no whitespace.
      return pattern.matches(url)
    }

    fun isVideoExtension(videoType: String): Boolean {
      // The type is lowercased first, so "MKV" counts.
      return when (videoType.lowercase()) {
        "m2ts", "mkv", "mp4", "rmvb", "avi", "iso", "flv", "ts", "mpeg", "m4a", "mpg", "rm", "wmv", "mov", "vob", "3gp", "f4v", "webm", "ogv", "divx", "asf", "swf" -> true
        else -> false
      }
    }

    fun getTvDisplayTitle(tvResult: TVResult): String {
      val title = tvResult.name
      val currentLanguage =Language.getCurrentLanguage()

      // 简体中文环境下，如果标题不含中文，则用原始标题代替
      if (currentLanguage != "zh-CN") {
        // Outside zh-CN the name is returned as it is.
        return title
      }
      val containsChineseCharacters = Regex("[\\u4e00-\\u9fa5]").containsMatchIn(title)
      return if (!containsChineseCharacters) {
        // Under zh-CN, a name with no character in U+4E00–U+9FA5 is swapped for original_name.
        tvResult.original_name
      } else {
        title
      }
    }
    fun getMovieDisplayTitle(result: MovieResult): String {
      val title = result.title

      val currentLanguage = Language.getCurrentLanguage()

      // 简体中文环境下，如果标题不含中文，则用原始标题代替
      if (currentLanguage != "zh-CN") {
        return title
      }
      val containsChineseCharacters = Regex("[\\u4e00-\\u9fa5]").containsMatchIn(title)
      return if (!containsChineseCharacters) {
        // The same rule as the TV case, applied to title and original_title.
        result.original_title
      } else {
        title
      }
    }
    /**
     * Each pair is a regex and its replacement: underscores and dots become spaces, characters
     * other than word characters, spaces and CJK are deleted, and runs of spaces collapse to one.
     */
    private val titleCleanupRules: List<Pair<String, String>> = listOf(
      "[_.]" to " ",
      "[^\\w\\s\\u4e00-\\u9fa5]" to "",
      "\\s{2,}" to " "
    )

    fun extractResolution(filename: String): String {
      // The first run of three or four digits followed by "p" is returned, so "Show.1080p.mkv"
      // gives "1080p". With no match, the result is "".
      val matchResult = Regex("(\\d{3,4}p)").find(filename)
      return matchResult?.value ?: ""
    }
  }

}
