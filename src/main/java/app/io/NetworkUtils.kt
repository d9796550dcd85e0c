/*
 * Gathers unrelated helpers in the companion object. They cover readable file sizes, int list
 * conversion, quiet stream closing, recursive file deletion and size counting, HTTP GET requests
 * whose query comes from a Bundle, JSON parsing of hot words and site entries, RSA signature
 * checks against an embedded key, dp conversion, RecyclerView scroll offsets and rounded-rectangle
 * paths. readUrlResponse relies on the private openUrlStream for its connection and closes the
 * stream that openUrlStream returns, while fetchUrlContent opens its own connection with shorter
 * timeouts. The only state is a lazily created shared instance, plus the name that
 * deleteRecursively writes into CacheScanView.lastDeletedName.
 */
package app.io

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.battery.home.CacheScanView
import com.example.search.model.HotWordInfo
import com.umeng.analytics.MobclickAgent
import recurrence.StringUtils
import bean.SiteInfo
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.text.DecimalFormat
import org.json.JSONObject

class NetworkUtils() {

    /**
     * The Int value is not stored, so this constructor behaves the same as the no-argument one.
     */
    constructor(value: Int) : this()

    companion object {
        // Set on the first getInstance call and reused after that.
        private var instance: NetworkUtils? = null

        @JvmStatic
        fun formatFileSize(input: Long): String {
            // The "#.0" pattern always prints one decimal digit, so 512 becomes "512.0B" and 1536
            // becomes "1.5K". Each unit starts at 1 of itself, so no value below 1 reaches the
            // pattern.
            val format = DecimalFormat("#.0")
            val unit: String
            var value: String
            // Zero is handled separately so that it prints as "0B" rather than the pattern's
            // ".0B". Negative sizes fall into the byte branch, so -2048 gives "-2048.0B".
            return if (input == 0L) {
                "0B"
            } else {
                // The thresholds are powers of 1024. Anything from 1073741824 up stays in G
                // however large it is; for example, 5497558138880 gives "5120.0G".
                if (input < 1024L) {
                    unit = "B"
                    value = format.format(input.toDouble())
                } else {
                    if (input < 1048576L) {
                        unit = "K"
                        value = format.format(input.toDouble() / 1024.0)
                    } else {
                        if (input < 1073741824L) {
                            unit = "M"
                            value = format.format(input.toDouble() / 1048576.0)
                        } else {
                            unit = "G"
                            value = format.format(input.toDouble() / 1073741824.0)
                        }
                    }
                }
                "$value$unit"
            }
        }

        @JvmStatic
        fun toIntArray(list: MutableList<Int>?): IntArray? {
            // A null list gives null; an empty list gives an empty array.
            if (list == null) {
                return null
            }
            val n = list.size
            val ret = IntArray(n)
            for (i in 0 until n) {
                ret[i] = list[i]
            }
            return ret
        }

        @JvmStatic
        fun toSortedIntArray(input: MutableList<Int>?): IntArray? {
            if (input == null) {
                return null
            }
            val size = input.size
            val output = IntArray(size)
            // Starting from Int.MIN_VALUE means the first element can never count as out of order.
            var prevValue = Int.MIN_VALUE
            var unordered = false

            for (i in 0 until size) {
                val value = input[i]
                output[i] = value
                // Copies and checks order in one pass. The flag turns true at the first descent
                // and then stays true; for example, [1, 3, 2] sets it at index 2, while equal
                // neighbours never set it.
                unordered = unordered or (prevValue > value)
                prevValue = value
            }
            // An input that is already ascending is returned as a plain copy; otherwise the copy
            // is sorted ascending and the input list is left unchanged.
            if (unordered) {
                output.sort()
            }
            return output
        }

        @JvmStatic
        fun close(input: InputStream?) {
            // An IOException from close is swallowed so that callers can close in finally blocks
            // without replacing an earlier error; other exceptions still propagate.
            if (input != null) {
                try {
                    input.close()
                } catch (t: IOException) {
                }
            }
        }

        @JvmStatic
        fun close(output: OutputStream?) {
            // Same rule as the InputStream overload: only an IOException from close is ignored.
            if (output != null) {
                try {
                    output.close()
                } catch (t: IOException) {
                }
            }
        }

        // 递归删除文件
        fun deleteRecursively(file: File) {
            // A path that is neither a file nor a directory, such as one that does not exist,
            // returns without being touched. A file, or a directory whose listing is null or
            // empty, falls through to the end, where its name is recorded before delete is tried,
            // whatever delete returns.
            if (!file.isFile) {
                if (!file.isDirectory) {
                    return
                }
                val files = file.listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (i in files.indices) {
                        deleteRecursively(files[i])
                    }
                    // A non-empty directory is deleted after all its children, and its own name is
                    // not recorded, so only files and empty folders ever reach lastDeletedName.
                    file.delete()
                    return
                }
            }
            CacheScanView.lastDeletedName = file.name
            file.delete()
        }

        fun clearInputMethodReferences(

            context: Context?
        ) {
            // Uses reflection to read the four listed fields of the InputMethodManager. Each field
            // that holds a View belonging to exactly this context is set to null, so the manager
            // no longer refers to that context's views.
            if (context == null) {
                return
            }
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
            val removePathes = arrayOf("mLastSrvView", "mCurRootView", "mServedView", "mNextServedView")
            for (path in removePathes) {
                try {
                    // getDeclaredField looks only at the runtime class itself. A field that is
                    // absent there throws, is printed in the catch, and the loop moves on to the
                    // next name.
                    val declaredField = inputMethodManager.javaClass.getDeclaredField(path)
                    if (!declaredField.isAccessible) {
                        declaredField.isAccessible = true
                    }
                    val mServedView = declaredField[inputMethodManager]
                    if (mServedView != null) {
                        if (mServedView is View) {
                            // This is an identity comparison, so a view tied to any other context
                            // object is left in place.
                            if (mServedView.context === context) {
                                declaredField[inputMethodManager] = null
                            }
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }

        fun buildKey(actionEntry: ActionEntry): String {
            // Joins the entry name and the name that ActionNames gives for the entry's action with
            // a colon, as "name:action".
            return actionEntry.getName() + ":" + ActionNames.getActionName(actionEntry.getAction())
        }

        @Throws(IOException::class)
        fun readUrlResponse(
            requestParams: Bundle,
            requestUrl: String
        ): String {
            // Network and HTTP errors from openUrlStream reach the caller as IOException.
            var inputStream: InputStream? = null
            var bufferedReader: BufferedReader? = null
            try {
                inputStream = openUrlStream(requestParams, requestUrl)
                if (inputStream != null) {
                    // The body is read as UTF-8 and its lines are joined with the line breaks
                    // dropped; for example, "a\nb" becomes "ab". A null stream gives an empty
                    // string.
                    val inputStreamReader = InputStreamReader(inputStream, "UTF-8")
                    bufferedReader = BufferedReader(inputStreamReader)
                    val sb = StringBuffer()
                    var secLine = bufferedReader.readLine()
                    while (secLine != null) {
                        sb.append(secLine)
                        secLine = bufferedReader.readLine()
                    }
                    return sb.toString()
                }
                return ""
            } finally {
                // Runs on success and on every exception, so the connection stream is closed even
                // when reading fails; any failure while closing the reader is ignored.
                close(inputStream)
                try {
                    bufferedReader?.close()
                } catch (e: IOException) {
                }
            }
        }

        fun getLabelsUri(account: String?): Uri {
            // The account is inserted unchanged between the fixed prefix and "/labels"; a null
            // account becomes the text "null".
            return Uri.parse("content://com.google.android.gm/" + account + "/labels")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun fetchUrlContent(parameters: Bundle, url: String): String {
            // Builds "url?k1=v1&k2=v2" from the Bundle keys in the Bundle's own iteration order;
            // an empty Bundle adds no "?". A key whose value is not a String gets null from
            // getString and is written as "key=" with nothing after it.
            val builder = StringUtils.newBuilder(url)

            val iterator = parameters.keySet().iterator()
            if (iterator.hasNext()) {
                builder.append("?")
            }
            while (iterator.hasNext()) {
                val key = iterator.next()
                builder.append(key).append("=")
                val value: String? = parameters.getString(key)
                if (value != null) {
                    var encodedValue: String? = null
                    try {
                        // If encoding fails, encodedValue stays null and the key is written with
                        // an empty value.
                        encodedValue = URLEncoder.encode(value, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {

                    }
                    var result = ""
                    if (encodedValue != null) {
                        // '*' -> %2A, '+' -> %20, %7E -> '~'
                        val buffer = StringBuilder()
                        // Rewrites the URLEncoder output toward RFC 3986 style. For example, "a
                        // b*~" encodes to "a+b*%7E", and this loop turns that into "a%20b%2A~".
                        var i = 0
                        while (i < encodedValue.length) {
                            val ch: Char = encodedValue[i]
                            if (ch == '*') {
                                buffer.append("%2A")
                            } else if (ch == '+') {
                                buffer.append("%20")
                            } else if (ch == '%' && i + 1 < encodedValue.length && encodedValue[i + 1] == '7' && encodedValue[i + 2] == 'E') {
                                buffer.append('~')
                                // Skips the "7E" that has just been replaced by '~'.
                                i += 2
                            } else {
                                buffer.append(ch)
                            }
                            i++
                        }
                        result = buffer.toString()
                    }
                    builder.append(result)
                }
                if (iterator.hasNext()) {
                    builder.append("&")
                }
            }
            val conn = URL(builder.toString()).openConnection() as HttpURLConnection
            // Uses 30-second connect and read timeouts, half of those in openUrlStream. The two
            // headers ask caches not to serve a stored copy.
            conn.connectTimeout = 30000
            conn.readTimeout = 30000
            conn.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            conn.addRequestProperty("Pragma", "no-cache")
            conn.requestMethod = "GET"
            conn.connect()
            // A null stream gives an empty string. Otherwise the lines are joined without
            // separators, and `use` closes both readers even if reading fails; HTTP error statuses
            // make inputStream throw IOException.
            val inputStream = conn.inputStream ?: return ""
            val inputStreamReader = InputStreamReader(inputStream, "UTF-8")
            return inputStreamReader.use { _ ->
                val bufferedReader = BufferedReader(inputStreamReader)
                bufferedReader.use { reader ->
                    val sb = StringBuilder()
                    var line = reader.readLine()
                    while (line != null) {
                        sb.append(line)
                        line = reader.readLine()
                    }
                    sb.toString()
                }
            }
        }

        fun getDirectorySize(dir: File): Long {
            var size = 0L
            // listFiles returns null for a path that is not a readable directory, which counts as
            // 0. Only regular file lengths are added, recursing into each subdirectory, so folder
            // entries themselves add nothing.
            val files = dir.listFiles() ?: return size
            for (i in files.indices) {
                if (files[i].isDirectory) {
                    size += getDirectorySize(files[i])
                } else {
                    size += files[i].length()
                }
            }
            return size
        }

        @Throws(IOException::class)
        private fun openUrlStream(
            requestParams: Bundle,
            requestUrl: String
        ): InputStream {
            // Builds the query in the same way as fetchUrlContent. If encoding fails here,
            // encodedValue stays null and the `!!` below throws NullPointerException instead of
            // writing an empty value.
            val builder = StringBuffer()
            builder.append(requestUrl)
            val keySet = requestParams.keySet()
            val iterator = keySet.iterator()
            if (iterator.hasNext()) {
                builder.append("?")
            }
            while (iterator.hasNext()) {
                val key = iterator.next()
                builder.append(key).append("=")
                val value = requestParams.getString(key)
                if (value != null) {
                    var encodedValue: String? = null
                    try {
                        encodedValue = URLEncoder.encode(value, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        encodedValue = null
                    }


                    val buffer = StringBuffer(encodedValue!!.length)
                    var i = 0
                    while (i < encodedValue.length) {
                        val ch: Char = encodedValue[i]
                        if (ch == '*') {
                            buffer.append("%2A")
                        } else if (ch == '+') {
                            buffer.append("%20")
                        } else if (ch == '%' && i + 1 < encodedValue.length && encodedValue[i + 1] == '7' && encodedValue[i + 2] == 'E') {
                            buffer.append('~')
                            i += 2
                        } else {
                            buffer.append(ch)
                        }
                        i++
                    }

                    builder.append(buffer.toString())
                }
                if (iterator.hasNext()) {
                    builder.append("&")
                }
            }
            val url = URL(builder.toString())
            val conn = url.openConnection() as HttpURLConnection
            // Uses 60-second connect and read timeouts.
            conn.setConnectTimeout(60000)
            conn.setReadTimeout(60000)
            conn.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            conn.addRequestProperty("Pragma", "no-cache")
            conn.setRequestMethod("GET")
            conn.connect()
            // The stream is returned open, and readUrlResponse closes it. getInputStream throws
            // IOException for error statuses such as 404, so those reach the caller as exceptions.
            return conn.inputStream
        }


        // 获取实例对象
        fun getInstance(): NetworkUtils {
            // Creates the shared instance on the first call and returns that same object on every
            // later call.
            if (instance == null) {
                instance = NetworkUtils()
            }
            return instance!!
        }

        fun getFirstVisibleItemInfo(recyclerView: RecyclerView): Triple<Int, Int, Int> {
            // Requires a LinearLayoutManager; any other manager makes this cast throw
            // ClassCastException. It returns the first visible position, how far that item's left
            // edge sits before the list start, and an estimated horizontal scroll that assumes
            // every item is as wide as this one. For example, position 3, width 100 and left -40
            // give (3, 40, 340).
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
            val firstVisibleItem = layoutManager.findViewByPosition(firstVisibleItemIndex)
            if (firstVisibleItem != null) {
                val itemWidth = firstVisibleItem.width
                val firstVisibleItemLeft = firstVisibleItem.left
                val horizontalOffset = firstVisibleItemIndex * itemWidth - firstVisibleItemLeft
                return Triple(firstVisibleItemIndex, -firstVisibleItemLeft, horizontalOffset)
            }
            // Reached when no view exists for the position, for example -1 from an empty list;
            // both offsets are then 0.
            return Triple(firstVisibleItemIndex, 0, 0)
        }

        fun dpToPx(context: Context?, dpValue: Float): Int {
            var result: Int
            // Multiplies by the display density and truncates toward zero; for example, 10dp at
            // density 2.75 gives 27.5 and returns 27. Without a context or resources it returns 0
            // and passes f.a a message naming which of the two was missing.
            if (context != null && context.resources != null) {
                result =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics)
                        .toInt()
            } else {
                result = 0
                val error = if (context != null) "Unable to get dp, resources is null" else "Unable to get dp, context is null"
                com.taboola.android.utils.f.a("f", error)
            }
            return result
        }

        // indexof
        @JvmStatic
        fun indexOf(value: Int, intArray: IntArray): Int {
            // Linear scan that returns the lowest matching index, or -1 when the value is absent
            // or the array is empty.
            val size = intArray.size
            for (i in 0 until size) {
                if (intArray[i] == value) return i
            }
            return -1
        }

        // 上报
        fun reportEvent(context: Context, eventId: String, eventName: String) {
            // Sends eventId with a one-entry map whose "type" key holds eventName. Any throwable
            // from the analytics call is swallowed, so a failure while reporting does not reach
            // the caller.
            val createParamMap = StringUtils.singletonMap("type", eventName)
            try {
                MobclickAgent.onEvent(context, eventId, createParamMap)
            } catch (e: Throwable) {

            }
        }

        // 解析热词
        @JvmStatic
        fun parseHotWords(response: String): ArrayList<HotWordInfo>? {
            // Expects an object holding a "hotword" array, where each item has title, title_link
            // and news_date. The first error stops parsing and is printed, and the items read up
            // to that point are still returned, so bad input gives a partial or empty list, never
            // null.
            val content = ArrayList<HotWordInfo>()
            try {
                val obj = JSONObject(response)
                val array = obj.getJSONArray("hotword")
                for (i in 0 until array.length()) {
                    val hotwordObj = array.get(i) as JSONObject
                    val title = hotwordObj.getString("title")
                    val href = hotwordObj.getString("title_link")
                    val time = hotwordObj.getString("news_date")
                    val hotWordInfo = HotWordInfo()
                    hotWordInfo.setTitle(title)
                    hotWordInfo.setTitleLink(href)
                    hotWordInfo.setNewsDate(time)
                    content.add(hotWordInfo)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return content
        }

        // 解析网址列表
        @JvmStatic
        fun parseSiteInfos(jsonStr: String): ArrayList<SiteInfo>? {
            // Reads these ten keys in order. A missing key makes getString throw, which ends the
            // loop, so sites already read are kept and the rest are dropped.
            val siteName = arrayOf("facebook", "google", "twitter", "yeahoo", "youtube", "amazon", "booking", "cnn", "buzzfeed", "airbnb")
            val contents = ArrayList<SiteInfo>()
            try {
                val obj = JSONObject(jsonStr)
                for (i in 0 until siteName.size) {
                    val siteObj = obj.getString(siteName[i])
                    if (siteObj == null)
                        continue
                    // Each value is a nested JSON object read back as text, which is flattened by
                    // stripping the braces and splitting on commas. For example,
                    // {"icon":"a","url":"b"} gives the entries "icon":"a" and "url":"b".
                    val parser = siteObj.replace("{", "").replace("}", "").split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                    val siteInfo = SiteInfo()
                    siteInfo.setName(siteName[i])
                    for (j in parser.indices) {
                        // An entry whose key, with the quotes removed, is "icon" sets the icon;
                        // every other entry is treated as the url.
                        if (parser[j].replace("\"", "").split(":")[0] == "icon") {
                            // Offset 8 skips the quoted key, its colon and the opening value
                            // quote, since "icon":" is 8 characters. The last character, the
                            // closing quote, is dropped, and escaped slashes become '/'; for
                            // example, "icon":"a\/b" gives a/b.
                            siteInfo.setIcon(parser[j].substring(8, parser[j].length-1).replace("\\/", "/"))
                        } else {
                            // Offset 7 fits a three-letter key such as "url" with its quotes,
                            // colon and opening value quote.
                            siteInfo.setUrl(parser[j].substring(7, parser[j].length-1).replace("\\/", "/"))
                        }
                    }
                    contents.add(siteInfo)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return contents
        }

        // 拿到属性名字
        fun getPropertyName(id: Int): String {
            // Maps known numeric ids to property names. Id 0 throws NullPointerException; any
            // other unknown id passes a formatted message to f.b and returns an empty string.
            return when(id) {
                24 -> "detailedErrorCodes"
                25 -> "autoCollapseOnError"
                22 -> "keepViewId"
                19 -> "allowFileAccess"
                20 -> "stopFunctionalityCL"
                10 -> "TBBaseHostOverride"
                8 -> "overrideImageLoad"
                26 -> "visibleCheckHiddenWidget"
                27 -> "omsdk"
                28 -> "enableStories"
                9 -> "shouldOpenClickOnPackage"
                0 -> throw NullPointerException()

                else -> {
                    com.taboola.android.utils.f.b("f", String.format("Property %s not recognized.", android.support.v4.media.e.i(id)))
                    ""
                }
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun verifySignature(sign: String?, type: String?): Boolean {
            // Checks that type holds a Base64 SHA1withRSA signature over the UTF-8 bytes of sign,
            // using the public key embedded below as Base64 X.509 text. A null or empty sign or
            // type returns false at once.
            if (TextUtils.isEmpty(sign) || TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoqewi5vECKN34DF3B+y2YpPLYauTPd+6dL957m+C3VcS4OXjAt6/gXdAGAJqSoX+XEfc8z8KGO9szYGZMF1N/DDskmoCGepmgKluolG2mOq+DWls53ViCvqI9Ux8Q+Eede/3AnFyCNHhfFBz25XqVwcI1YJ+Qv57yWCkB/Ni7Q7cwi+7izET7nuL1Pa9UATWVjFEwXDRXUqQGrUeFjn+aGfzB6UxtTTW0vcm3QVpueEwJI3f+wDTJ+RP/At8ACStlqfoyEEAx0HM/T8HLK0XOHTlpKHiL/6QRep1ORr/snNA1URUOJNfP7cnDctgKf6zu1DpqJNbQYe0MGGXy/9UIQIDAQAB") || TextUtils.isEmpty(
                    type
                )
            ) {
                return false
            }
            val publicKey: PublicKey
            try {
                val decodedKey = Base64.decode(
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoqewi5vECKN34DF3B+y2YpPLYauTPd+6dL957m+C3VcS4OXjAt6/gXdAGAJqSoX+XEfc8z8KGO9szYGZMF1N/DDskmoCGepmgKluolG2mOq+DWls53ViCvqI9Ux8Q+Eede/3AnFyCNHhfFBz25XqVwcI1YJ+Qv57yWCkB/Ni7Q7cwi+7izET7nuL1Pa9UATWVjFEwXDRXUqQGrUeFjn+aGfzB6UxtTTW0vcm3QVpueEwJI3f+wDTJ+RP/At8ACStlqfoyEEAx0HM/T8HLK0XOHTlpKHiL/6QRep1ORr/snNA1URUOJNfP7cnDctgKf6zu1DpqJNbQYe0MGGXy/9UIQIDAQAB",
                    0
                )
                val spec = X509EncodedKeySpec(decodedKey)
                val keyFactory = KeyFactory.getInstance("RSA")
                // A missing RSA algorithm is rethrown as an unchecked exception, while a key that
                // cannot be parsed surfaces as the IOException that the function declares.
                publicKey = keyFactory.generatePublic(spec) as PublicKey
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e2: InvalidKeySpecException) {
                throw IOException("Invalid key specification: $e2")
            }

            return try {
                // Malformed Base64 in type throws IllegalArgumentException, which the outer catch
                // turns into false.
                val signature = Base64.decode(type, 0)
                try {
                    val sig = Signature.getInstance("SHA1withRSA")
                    sig.initVerify(publicKey)
                    sig.update(sign?.toByteArray())
                    // A signature that does not match, a key rejected by initVerify, or a
                    // malformed signature all give false; only a missing SHA1withRSA algorithm
                    // throws.
                    if (sig.verify(signature)) true else false
                } catch (e3: NoSuchAlgorithmException) {
                    throw RuntimeException(e3)
                } catch (invalidKey: InvalidKeyException) {
                    false
                } catch (sigEx: SignatureException) {
                    false
                }

            } catch (argEx: IllegalArgumentException) {
                false
            }
        }

        //对角度进行圆角处理
        @JvmStatic
        fun setRoundPath(path: Path, rect: RectF, insets: RectF?, radius: Float) {
            // Clears the path and traces a clockwise rounded rectangle inside rect, shrunk by
            // insets, starting on the left edge just below the top-left corner. Each corner is a
            // quadratic curve that uses the corner point as its control. For example, rect
            // (0,0,100,50) with no insets and radius 10 gives: start (0,10), curve to (10,0), line
            // to (90,0), curve to (100,10), line to (100,40), curve to (90,50), line to (10,50),
            // curve to (0,40), then close.
            path.reset()
            val left: Float
            val top: Float
            val right: Float
            val bottom: Float
            if (insets != null) {
                left = insets.left
                top = insets.top
                right = insets.right
                bottom = insets.bottom
            } else {
                left = 0.0f
                top = 0.0f
                right = 0.0f
                bottom = 0.0f
            }
            // The insets shrink the rectangle from each side: left and top are added, right and
            // bottom are subtracted, and a null insets leaves rect as it is.
            val realLeft = rect.left + left
            val realRight = rect.right - right
            val rawTop = rect.top + top
            val realBottom = rect.bottom - bottom
            val realTop = rawTop
            val topOffset = rawTop + radius
            val leftOffset = realLeft + radius

            path.moveTo(realLeft, topOffset)
            path.quadTo(realLeft, realTop, leftOffset, realTop)

            val x = realRight - radius
            path.lineTo(x, realTop)
            path.quadTo(realRight, realTop, realRight, topOffset)

            val y = realBottom - radius
            path.lineTo(realRight, y)
            path.quadTo(realRight, realBottom, x, realBottom)

            path.lineTo(leftOffset, realBottom)
            path.quadTo(realLeft, realBottom, realLeft, y)

            path.close()
        }

    }
}
