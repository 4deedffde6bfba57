// Stands in for the app's servers (backend Api, ad-config MaoApi, ad-stat AdsApi, Aliyun OSS and its STS) on one 127.0.0.1 port; its content is standin-data.json.
package com.welsatec.mitofun.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

/**
 * start() answers the base URL ("http://127.0.0.1:PORT") to put into the system property
 * mitofun.server. Every request is recorded as (path without query, fields from its JSON body,
 * form body or query).
 */
class StandInServer {
    companion object {
        /**
         * One server per class loader, started on first use with its address put into mitofun.server:
         * the app's clients (top-level lazy vals) keep the first address they read.
         */
        val shared: StandInServer by lazy { StandInServer().also { System.setProperty("mitofun.server", it.start()) } }
    }

    data class Recorded(val path: String, val fields: Map<String, String>)

    val recorded: MutableList<Recorded> = CopyOnWriteArrayList()

    fun recorded(path: String): List<Map<String, String>> = recorded.filter { it.path == path }.map { it.fields }

    lateinit var baseUrl: String
        private set

    /** Bodies that answer /AdsSwitch/GetSwitch by adsCode, /AppKeeper/GetCommonSwitchList by name and any path by itself before the data does. */
    val answers: MutableMap<String, String> = ConcurrentHashMap()

    private val data = javaClass.getResourceAsStream("/standin-data.json")!!.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val server = MockWebServer()
    // Pictures and uploaded objects by their decoded path, e.g. "/files/meme_1001.png", "/bucketmito/mito_obj_1.jpg"
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val count = AtomicInteger()

    init {
        data["memes"].asJsonArray.map { it.asJsonObject }.forEach { files[memePath(it)] = solid(it["color"].asString, 120, 120, format(it)) }
        data["backgrounds"].asJsonArray.map { it.asJsonObject }.forEach { files["/files/bg_${it["id"].asString}.png"] = solid(it["color"].asString, 360, 640, "png") }
    }

    fun start(port: Int = 0): String {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        })
        server.start(InetAddress.getByName("127.0.0.1"), port)
        baseUrl = "http://127.0.0.1:${server.port}"
        return baseUrl
    }

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val path = url.encodedPath()
        val key = "/" + url.pathSegments().joinToString("/")
        val body = request.body.readByteArray()
        val type = request.getHeader("Content-Type").orEmpty()
        val fields = when {
            type.contains("json") -> JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject.entrySet()
                .associate { it.key to (if (it.value.isJsonPrimitive) it.value.asString else it.value.toString()) }
            type.contains("form-urlencoded") -> String(body, Charsets.UTF_8).split("&").filter { it.isNotEmpty() }
                .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
            else -> url.queryParameterNames().associateWith { url.queryParameter(it).orEmpty() }
        }
        recorded.add(Recorded(path, fields))
        answers[path]?.let { return json(it) }
        val answer = fields[if (path == "/AdsSwitch/GetSwitch") "adsCode" else "name"]?.let { answers[it] }
        return when {
            answer != null && (path == "/AdsSwitch/GetSwitch" || path == "/AppKeeper/GetCommonSwitchList") -> json(answer)
            path == "/app/oss/getOssSts" && request.method == "GET" -> json(data["sts"])
            path.startsWith("/app/") -> backend(path, fields)
            path == "/AdsSwitch/GetSwitch" -> json(data["adConfigs"].asJsonObject[fields["adsCode"]]
                ?.let { obj("status" to JsonPrimitive(200), "statusText" to JsonPrimitive("ok"), "detail" to it) }
                ?: obj("status" to JsonPrimitive(404), "statusText" to JsonPrimitive("no config for ${fields["adsCode"]}")))
            path == "/AppKeeper/GetCommonSwitchList" -> json(obj("apkList" to JsonArray().apply {
                data["commonSwitches"].asJsonObject[fields["name"]]?.let { add(obj("switchName" to JsonPrimitive(fields["name"]), "status" to it)) }
            }))
            path == "/Stat/AdverLog" -> json(obj("status" to JsonPrimitive(200), "statusText" to JsonPrimitive("ok")))
            // Every PUT is stored under its decoded path whatever its Authorization header holds,
            // whereas OSS checks the request signature and answers 403 when it does not match.
            request.method == "PUT" -> {
                files[key] = body
                MockResponse().setHeader("ETag", "\"${md5(body).uppercase()}\"").setHeader("x-oss-request-id", "standin-${count.incrementAndGet()}")
            }
            // The image/resize step is not applied here: the source bytes are copied unchanged to
            // the b/o target, whereas OSS scales an image larger than 1280 by 1280 down to fit and
            // stores the re-encoded result.
            request.method == "POST" && "x-oss-process" in url.queryParameterNames() -> {
                // x-oss-process=image/resize,w_1280,h_1280|sys/saveas,o_<base64 key>,b_<base64 bucket>: stores the object under the target key
                val save = String(body, Charsets.UTF_8).substringAfter("sys/saveas,").split(",").associate { it.substringBefore("_") to String(Base64.getDecoder().decode(it.substringAfter("_"))) }
                val source = files[key] ?: return ossError(404, "NoSuchKey", "The specified key does not exist.")
                files["/${save["b"]}/${save["o"]}"] = source
                MockResponse().setHeader("x-oss-request-id", "standin-${count.incrementAndGet()}")
                    .setBody("""{"bucket":"${save["b"]}","fileSize":${source.size},"object":"${save["o"]}","status":"OK"}""")
            }
            // Any stored file is served to an unsigned GET, with Content-Type guessed from the
            // extension; OSS instead refuses unsigned reads from a private bucket and returns the
            // Content-Type saved with the object.
            request.method == "GET" && files[key] != null -> MockResponse().setHeader("Content-Type", when (key.substringAfterLast(".").lowercase()) {
                "png" -> "image/png"
                "gif" -> "image/gif"
                "jpg", "jpeg" -> "image/jpeg"
                else -> "application/octet-stream"
            }).setHeader("Cache-Control", "no-store").setBody(Buffer().write(files[key]!!))
            else -> ossError(404, "NoSuchKey", "The specified key does not exist.")
        }
    }

    private fun backend(path: String, f: Map<String, String>): MockResponse {
        val secret = data["appSecrets"].asJsonObject[f["appKey"]]?.asString
        if (secret == null || f["sign"] != sign(f, secret)) return base(1001, "签名错误")
        return when (path) {
            "/app/meme/getLabel" -> base(0, "ok", if ((f["page"]?.toIntOrNull() ?: 1) <= 1) data["labels"] else JsonArray())
            "/app/meme/getMeme" -> {
                val page = (f["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
                val size = f["pageSize"]?.toIntOrNull() ?: 24
                base(0, "ok", JsonArray().apply {
                    data["memes"].asJsonArray.map { it.asJsonObject }
                        .filter { f["labelId"].isNullOrEmpty() || it["labelId"].asString == f["labelId"] }
                        .drop((page - 1) * size).take(size)
                        .forEach { add(obj("id" to it["id"], "picUrl" to JsonPrimitive(baseUrl + memePath(it)), "labelId" to it["labelId"])) }
                })
            }
            "/app/meme/getBackGround" -> base(0, "ok", JsonArray().apply {
                data["backgrounds"].asJsonArray.map { it.asJsonObject }
                    .forEach { add(obj("id" to it["id"], "picName" to it["picName"], "bgurl" to JsonPrimitive("$baseUrl/files/bg_${it["id"].asString}.png"))) }
            })
            "/app/meme/reportDownload", "/app/statistical/adExposureReport" -> base(0, "ok")
            "/app/oss/recognizeFood" -> {
                val image = source(f) ?: return base(1002, "图片读取失败")
                var r = 0L; var g = 0L; var b = 0L
                for (y in 0 until image.height) for (x in 0 until image.width) {
                    val c = image.getRGB(x, y)
                    r += c shr 16 and 255; g += c shr 8 and 255; b += c and 255
                }
                val n = image.width.toLong() * image.height
                val near = data["foods"].asJsonArray.map { it.asJsonObject }.map { food ->
                    val c = Integer.parseInt(food["color"].asString.removePrefix("#"), 16)
                    food to Math.sqrt(sq(r / n - (c shr 16 and 255)) + sq(g / n - (c shr 8 and 255)) + sq(b / n - (c and 255)))
                }.sortedBy { it.second }.take(5)
                base(0, "ok", obj("topFives" to JsonArray().apply {
                    near.forEach { (food, d) -> add(obj("calorie" to food["calorie"], "score" to JsonPrimitive("%.2f".format(Locale.ROOT, 1 - d / 442)), "category" to food["category"])) }
                }))
            }
            "/app/oss/humanSketchStyle", "/app/oss/humanAnimeStyle", "/app/oss/segmentCommonImage",
            "/app/oss/faceTidyup", "/app/oss/faceMakeup", "/app/oss/colorizeImage" -> {
                val image = source(f) ?: return base(1002, "图片读取失败")
                val strength = f["strength"]?.toFloatOrNull() ?: 0.8f
                // each face-tidy shapeType (0-21) and makeup resourceType (0-6) tints towards its own hue
                val tint = if (path == "/app/oss/faceTidyup") Color.HSBtoRGB((f["shapeType"]?.toIntOrNull() ?: 0) / 22f, 0.25f, 1f)
                        else Color.HSBtoRGB((f["resourceType"]?.toIntOrNull() ?: 0) / 7f, 0.6f, 1f)
                val k = if (path == "/app/oss/faceTidyup") strength / 4 else strength / 3
                val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_ARGB)
                for (y in 0 until image.height) for (x in 0 until image.width) {
                    val c = image.getRGB(x, y)
                    val r = c shr 16 and 255; val g = c shr 8 and 255; val b = c and 255
                    val grey = (r * 30 + g * 59 + b * 11) / 100
                    out.setRGB(x, y, when (path) {
                        "/app/oss/humanSketchStyle" -> argb(255, grey, grey, grey)
                        "/app/oss/humanAnimeStyle" -> argb(255, r / 64 * 64 + 32, g / 64 * 64 + 32, b / 64 * 64 + 32)
                        // mask: keeps the centre ellipse, the rest is transparent
                        "/app/oss/segmentCommonImage" -> if (sq(2.0 * x / image.width - 1) + sq(2.0 * y / image.height - 1) <= 0.8) c or (255 shl 24) else 0
                        "/app/oss/faceTidyup", "/app/oss/faceMakeup" -> argb(255, r + (((tint shr 16 and 255) - r) * k).toInt(),
                                g + (((tint shr 8 and 255) - g) * k).toInt(), b + (((tint and 255) - b) * k).toInt())
                        else -> argb(255, grey * 107 / 100, grey * 74 / 100, grey * 43 / 100)
                    })
                }
                val name = "/files/result_${count.incrementAndGet()}.png"
                files[name] = encode(out, "png")
                base(0, "ok", JsonPrimitive(baseUrl + name))
            }
            else -> base(404, "no such path: $path")
        }
    }

    // The uploaded object that sourceImgUrl names (its path on this server), decoded
    private fun source(f: Map<String, String>): BufferedImage? =
        HttpUrl.parse(f["sourceImgUrl"].orEmpty())?.let { files["/" + it.pathSegments().joinToString("/")] }?.let { ImageIO.read(ByteArrayInputStream(it)) }

    private fun sign(f: Map<String, String>, secret: String) =
        md5((f - "sign").toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" } + secret)

    private fun md5(text: String) = md5(text.toByteArray(Charsets.UTF_8))

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it.toInt() and 0xff) }

    private fun sq(v: Number) = v.toDouble() * v.toDouble()

    private fun argb(a: Int, r: Int, g: Int, b: Int) = (a shl 24) or (r.coerceIn(0, 255) shl 16) or (g.coerceIn(0, 255) shl 8) or b.coerceIn(0, 255)

    private fun format(meme: JsonObject) = meme["format"]?.asString ?: "png"

    private fun memePath(meme: JsonObject) = "/files/meme_${meme["id"].asString}.${format(meme)}"

    private fun solid(color: String, w: Int, h: Int, format: String): ByteArray {
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val c = Integer.parseInt(color.removePrefix("#"), 16)
        for (y in 0 until h) for (x in 0 until w) image.setRGB(x, y, c)
        return encode(image, format)
    }

    private fun encode(image: BufferedImage, format: String) = ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()

    private fun obj(vararg members: Pair<String, JsonElement?>) = JsonObject().apply { members.forEach { add(it.first, it.second) } }

    private fun base(code: Int, message: String, data: JsonElement? = null) =
        json(obj("code" to JsonPrimitive(code), "message" to JsonPrimitive(message), "data" to data))

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
        .setHeader("Cache-Control", "no-store").setBody(body.toString())

    private fun ossError(status: Int, code: String, message: String) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/xml").setHeader("x-oss-request-id", "standin-${count.incrementAndGet()}")
        .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>$code</Code><Message>$message</Message><RequestId>standin</RequestId></Error>")
}
