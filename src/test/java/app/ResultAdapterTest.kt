/*
 * Robolectric tests for ResultAdapter, whose constructor arguments pick its role. The roles are a
 * cloud-storage callback relay, a one-event subtitle, an EnumSet constructor and a completer
 * attacher. Others are a flow, a future callback that closes images, a camera image processor,
 * data fetchers and model loaders, message channels, a back-gesture handler, a reply relay and a
 * database provider. Each test drives one role through its public methods. It checks returned
 * values, recorded callbacks or side effects such as closed images.
 */
package app

import android.content.ContentValues
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.window.BackEvent
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import app.camera.result.ImageEncodeException
import app.camera.result.ImageProxyPlane
import app.camera.result.ReplyCallback
import app.camera.result.ResultAdapter
import capture.ImageProxyWrapper
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.bucket.GetBucketVersioningResult
import com.tencent.cos.xml.model.tag.VersioningConfiguration
import concurrent.Completer
import cos.PigeonCodec
import cos.PigeonReply
import dart.DartExecutor
import dart.DartMessenger
import exif.ExifData
import flow.FlowCollector
import futures.FutureChain
import futures.ListFuture
import impl.Quirks
import json.JsonException
import loader.MultiModelLoaderFactory
import messaging.StandardMethodCodec
import messaging.TaskQueueOptions
import metadata.ExifReader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistence.SchemaManager
import processing.ImageResult
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.EnumSet
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ResultAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun relaysCloudStorageCallbacks() {
        val recorder = Recorder()
        // Argument 2 reports whether versioning is on. Enabled records true, while Suspended and a
        // null configuration record false. A result of another type records a ClassCastException
        // instead of throwing it.
        val versioning = ResultAdapter(recorder, 2)
        versioning.onSuccess(null, GetBucketVersioningResult(VersioningConfiguration("Enabled")))
        versioning.onSuccess(null, GetBucketVersioningResult(VersioningConfiguration("Suspended")))
        versioning.onSuccess(null, GetBucketVersioningResult(null))
        versioning.onSuccess(null, CosXmlResult())
        // Argument 1 passes values through: the two-argument success with a plain result records
        // null, and the one-argument form records its value.
        val other = ResultAdapter(recorder, 1)
        other.onSuccess(CosXmlRequest(), CosXmlResult())
        other.onSuccess(true)
        val client = CosXmlClientException("client")
        val service = CosXmlServiceException("service")
        // onFail records the first non-null exception it receives, so the client one wins whenever
        // it is present.
        other.onFail(null, client, service)
        other.onFail(null, null, service)
        other.onFail(client, service)
        other.onFail(null, service)
        assertEquals(listOf(true, false, false), recorder.calls.subList(0, 3))
        assertTrue(recorder.calls[3] is ClassCastException)
        assertEquals(listOf(null, true, client, service, client, service), recorder.calls.subList(4, 10))
    }

    @Test
    fun subtitleHasOneEventAtTimeZero() {
        val subtitle = ResultAdapter(listOf("cueA", "cueB"), 0)
        // One event at time 0. From time -1 the next index is 0, and from time 0 on there is none
        // (-1). Cues are the whole list from time 0 and empty before it.
        assertEquals(1, subtitle.getEventTimeCount())
        assertEquals(0L, subtitle.getEventTime(0))
        assertThrows(IllegalArgumentException::class.java) { subtitle.getEventTime(1) }
        assertEquals(0, subtitle.getNextEventTimeIndex(-1))
        assertEquals(-1, subtitle.getNextEventTimeIndex(0))
        assertEquals(listOf("cueA", "cueB"), subtitle.getCues(0))
        assertEquals(emptyList<Any>(), subtitle.getCues(-1))
    }

    /**
     * Declares fields only so that their generic types can be read by reflection.
     */
    class EnumSets<T : Enum<T>>(val units: EnumSet<TimeUnit>, val anyEnum: EnumSet<T>)

    @Test
    fun constructsEmptyEnumSetOfItsType() {
        fun typeOf(field: String) = EnumSets::class.java.getDeclaredField(field).genericType
        /**
         * A concrete enum argument yields an empty EnumSet of that enum, which still accepts
         * additions.
         */
        @Suppress("UNCHECKED_CAST")
        val set = ResultAdapter(typeOf("units"), 0).construct() as EnumSet<TimeUnit>
        assertTrue(set.isEmpty())
        set.add(TimeUnit.SECONDS)
        /**
         * A raw enum class, and an EnumSet<T> whose argument is a type variable, both fail with
         * JsonException naming the type.
         */
        for (type in listOf(TimeUnit::class.java, typeOf("anyEnum"))) {
            val error = assertThrows(JsonException::class.java) { ResultAdapter(type, 0).construct() }
            assertEquals("Invalid EnumSet type: $type", error.message)
        }
    }

    @Test
    fun attachesCompleterOnlyOnce() {
        val chain = FutureChain()
        val completer = Completer<Any?>()
        val resolver = ResultAdapter(chain, 9)
        // The completer is stored on the chain, and the returned string names the chain.
        assertEquals("FutureChain[$chain]", resolver.attachCompleter(completer))
        assertSame(completer, chain.completer)
        // A second attach throws, so each chain accepts a completer only once.
        val error = assertThrows(IllegalStateException::class.java) { resolver.attachCompleter(completer) }
        assertEquals("The result can only set once!", error.message)
        val future = ListFuture()
        // ListFuture gets the same treatment, described with its own class name.
        assertTrue((ResultAdapter(future, 0).attachCompleter(completer) as String).startsWith("ListFuture["))
        assertSame(completer, future.completer)
    }

    @Test
    fun flowDeliversEmissionsThenReleasesCollector() {
        var inner: FlowCollector<Any?>? = null
        val received = ArrayList<Any?>()
        val emitting: suspend (FlowCollector<Any?>) -> Unit = { inner = it; it.emit(1); it.emit(2) }
        // collect runs the block with an inner collector that forwards each emit. Once collect
        // returns, emitting through that collector throws IllegalStateException.
        runSuspend { ResultAdapter(emitting, 0).collect { received += it } }
        assertEquals(listOf(1, 2), received)
        assertThrows(IllegalStateException::class.java) { runSuspend { inner!!.emit(3) } }
        val failing: suspend (FlowCollector<Any?>) -> Unit = { inner = it; throw IOException("broken") }
        // An exception from the block escapes collect, and the collector is released all the same.
        assertThrows(IOException::class.java) { runSuspend { ResultAdapter(failing, 0).collect { received += it } } }
        assertThrows(IllegalStateException::class.java) { runSuspend { inner!!.emit(3) } }
    }

    @Test
    fun failedFutureClosesImage() {
        val image = ImageProxyPlane(1, 1, 35, arrayOf(), null)
        val callback = ResultAdapter(image, 0)
        callback.onSuccess(null)
        // The image is closed only on the failure path.
        assertFalse(image.isClosed)
        callback.onFailure(IOException())
        assertTrue(image.isClosed)
    }

    /**
     * Wraps an ImageResult of size 4×2 with rotation 90, a (1, 2) translation and capture result
     * "capture", passing 95 as the wrapper's second argument, then processes it. Callers vary only
     * the image, format, Exif and crop.
     */
    private fun process(adapter: ResultAdapter, image: ImageProxyPlane, format: Int, exif: ExifData?, crop: Rect) =
        adapter.processImageProxy(ImageProxyWrapper(
            ImageResult(image, exif, format, Size(4, 2), crop, 90, Matrix().apply { setTranslate(1f, 2f) }, "capture"), 95))

    /**
     * Reads Exif from raw bytes, so tests can compare it with a result's Exif.
     */
    private fun exifOf(bytes: ByteArray) = ExifData(ExifReader(ByteArrayInputStream(bytes)))

    @Test
    fun jpegImageBecomesResultOfItsBytes() {
        // With no quirks the bytes come back unchanged, so six of them are enough.
        val bytes = byteArrayOf(-1, -40, 1, 2, -1, -39)
        val exif = exifOf(bytes)
        val image = jpegImage(bytes)
        val adapter = ResultAdapter(Quirks(emptyList()))
        // Format 4101 is handled like 256. Every field except data is carried over from the input,
        // and the Exif is kept by identity.
        val result = process(adapter, image, 4101, exif, Rect(0, 0, 4, 2)) as ImageResult
        assertArrayEquals(bytes, result.data as ByteArray)
        assertSame(exif, result.exif)
        assertEquals(listOf(4101, Size(4, 2), Rect(0, 0, 4, 2), 90, "capture"),
            listOf(result.format, result.size, result.cropRect, result.rotationDegrees, result.cameraCaptureResult))
        assertEquals(Matrix().apply { setTranslate(1f, 2f) }, result.sensorToBufferTransform)
        assertTrue(image.isClosed)
        // Both failures below must still close the image.
        val withoutExif = jpegImage(bytes)
        assertThrows(NullPointerException::class.java) { process(adapter, withoutExif, 256, null, Rect()) }
        assertTrue(withoutExif.isClosed)
        val other = jpegImage(bytes)
        val error = assertThrows(IllegalArgumentException::class.java) { process(adapter, other, 1, exif, Rect()) }
        assertEquals("Unexpected format: 1", error.message)
        assertTrue(other.isClosed)
    }

    @Test
    fun jpegMetadataQuirkDropsBytesBeforeRealImage() {
        val adapter = ResultAdapter(Quirks(listOf(IncorrectJpegMetadataQuirk())))
        // The pair the array starts with recurs at index 4. The quirk drops everything before it,
        // so data starts there.
        val broken = byteArrayOf(-1, -40, 0, 0, -1, -40, 9, -1, -39)
        val fixed = process(adapter, jpegImage(broken), 256, exifOf(broken), Rect()) as ImageResult
        assertArrayEquals(broken.copyOfRange(4, broken.size), fixed.data as ByteArray)
        // Here the pair recurs at index 11, yet nothing is dropped; unlike the case above, bytes 2
        // and 3 are -1, -32 rather than 0, 0.
        val sound = byteArrayOf(-1, -40, -1, -32, 0, 4, 1, 1, -1, -38, 5, -1, -40, -1, -39)
        val kept = process(adapter, jpegImage(sound), 256, exifOf(sound), Rect()) as ImageResult
        assertArrayEquals(sound, kept.data as ByteArray)
    }

    @Test
    fun yuvImageBecomesJpegOfItsCrop() {
        // Uniform luma 81 with chroma bytes 90 and 240. YuvEncoder's coefficients give about (238,
        // 14, 13), hence the red check below.
        val image = yuvImage(800, 600, u = 90, v = 240) { _, _ -> 81 }
        val adapter = ResultAdapter(Quirks(emptyList()))
        val wrapper = ImageProxyWrapper(ImageResult(image, null, 35, Size(800, 600), Rect(100, 50, 740, 530), 90,
            Matrix(), "capture"), 95)
        val result = adapter.processImageProxy(wrapper) as ImageResult
        val bytes = result.data as ByteArray
        assertEquals(listOf<Byte>(-1, -40), bytes.take(2))
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // Only the crop is encoded, unrotated: 740 − 100 = 640 wide and 530 − 50 = 480 high.
        assertEquals(listOf(640, 480), listOf(bitmap.width, bitmap.height))
        val pixel = bitmap.getPixel(320, 240)
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60)
        // The result is described as format 256 with the crop as its whole frame. Rotation 90 is
        // kept and also written to the Exif.
        assertEquals(listOf(256, Size(640, 480), Rect(0, 0, 640, 480), 90, "capture"),
            listOf(result.format, result.size, result.cropRect, result.rotationDegrees, result.cameraCaptureResult))
        assertEquals(90, exifOf(bytes).rotation)
        // The transform maps the crop corner (100, 50) to the new buffer's origin.
        val origin = floatArrayOf(100f, 50f).also { result.sensorToBufferTransform.mapPoints(it) }
        assertArrayEquals(floatArrayOf(0f, 0f), origin, 0f)
        assertTrue(image.isClosed)
        // A crop 900 wide exceeds the 800-wide image and must fail as ImageEncodeException.
        val outside = ImageResult(image, null, 35, Size(800, 600), Rect(0, 0, 900, 600), 0, Matrix(), null)
        assertThrows(ImageEncodeException::class.java) { ResultAdapter.yuvToJpegImage(ImageProxyWrapper(outside, 95)) }
    }

    @Test
    fun uriAndAssetFetchersLoadTheirData() {
        val file = File.createTempFile("data", ".bin").apply { writeBytes(byteArrayOf(7, 8)) }
        val uriFetchers = ResultAdapter(context.contentResolver, 0)
        // build gives a fetcher for the file's Uri; load yields its stream, or the exception on
        // failure.
        assertArrayEquals(byteArrayOf(7, 8), (load(uriFetchers.build(Uri.fromFile(file))) as InputStream).readBytes())
        // A missing file gives an exception value instead of throwing.
        assertTrue(load(uriFetchers.build(Uri.fromFile(File(file.path + ".missing")))) is Exception)
        val assetFetchers = ResultAdapter(context.assets, 0)
        // Asset paths are relative to the assets root and are compared byte for byte with a direct
        // open.
        val asset = load(assetFetchers.buildFetcher(context.assets, "images/clock_font.png")) as InputStream
        assertArrayEquals(context.assets.open("images/clock_font.png").readBytes(), asset.readBytes())
        assertTrue(load(assetFetchers.buildFetcher(context.assets, "images/missing.png")) is Exception)
    }

    @Test
    fun modelLoadersHandleTheirModels() {
        val multiFactory = MultiModelLoaderFactory()
        // Registers a Uri-to-InputStream factory in multiFactory before any loader is built from
        // it.
        multiFactory.append(Uri::class.java, InputStream::class.java, ResultAdapter(context.contentResolver, 0))
        val uriLoader = ResultAdapter(context.contentResolver, 0).build(multiFactory)
        // File, content and android.resource schemes are handled; http, checked next, is not.
        for (uri in listOf("file:///a.png", "content://media/1", "android.resource://app/raw/a")) {
            assertTrue(uriLoader.handles(Uri.parse(uri)))
        }
        assertFalse(uriLoader.handles(Uri.parse("http://host/a.png")))
        // Only file Uris under the asset directory prefix are handled, not the same path elsewhere
        // in storage.
        val assetLoader = ResultAdapter(context.assets, 25).build(multiFactory)
        val assetUri = Uri.parse("file:///android_asset/images/clock_font.png")
        assertTrue(assetLoader.handles(assetUri))
        assertFalse(assetLoader.handles(Uri.parse("file:///sdcard/images/clock_font.png")))
        assertArrayEquals(context.assets.open("images/clock_font.png").readBytes(),
            (load(assetLoader.buildFetcher(assetUri)) as InputStream).readBytes())
        val resourceLoader = ResultAdapter(context.resources, 27).build(multiFactory)
        val id = android.R.drawable.btn_default
        // Registers a one-byte stream for the resource's Uri, so reading back [5] shows the id was
        // loaded through that Uri.
        shadowOf(context.contentResolver).registerInputStream(Uri.parse("android.resource://android/drawable/btn_default"),
            ByteArrayInputStream(byteArrayOf(5)))
        assertTrue(resourceLoader.handles(id))
        assertArrayEquals(byteArrayOf(5), (load(resourceLoader.buildFetcher(id)) as InputStream).readBytes())
    }

    @Test
    fun messengerDeliversToChannelHandlers() {
        val messenger = ResultAdapter(DartMessenger(), 0)
        val replies = ArrayList<ByteBuffer?>()
        val bytes = ByteBuffer.wrap(byteArrayOf(1, 2))
        // An echo handler: every message is answered with itself.
        messenger.setMessageHandler("ch") { message, reply -> reply.reply(message) }
        messenger.send("ch", bytes) { replies += it }
        // A channel without a handler answers null, as does ch once its handler is removed.
        messenger.send("other", bytes) { replies += it }
        messenger.setMessageHandler("ch", null)
        messenger.send("ch", bytes) { replies += it }
        assertEquals(listOf(bytes, null, null), replies)
        val handlerThread = CompletableFuture<Thread>()
        // A handler on a background task queue must run off the sending thread.
        val queue = messenger.makeBackgroundTaskQueue(TaskQueueOptions())
        messenger.setMessageHandler("bg", { _, _ -> handlerThread.complete(Thread.currentThread()) }, queue)
        messenger.send("bg", bytes)
        assertNotSame(Thread.currentThread(), handlerThread.get(5, TimeUnit.SECONDS))
    }

    @Test
    fun backGestureChannelAnswersEveryCall() {
        val dartMessenger = DartMessenger()
        // Constructing the adapter registers the back-gesture handler on dartMessenger; no
        // reference to the adapter is kept.
        ResultAdapter(DartExecutor(dartMessenger))
        val codec = StandardMethodCodec.INSTANCE
        // "none" tells a missing reply apart from a null one.
        var answer: Any? = "none"
        dartMessenger.send("flutter/backgesture", codec.encodeMessage(listOf("startBackGesture", mapOf("x" to 1.0)))) {
            answer = codec.decodeMessage(it)
        }
        // The handler answers startBackGesture with a reply that decodes to a single null.
        assertEquals(listOf(null), answer)
        val map = ResultAdapter.backEventToMap(BackEvent(1f, 2f, 0.5f, BackEvent.EDGE_RIGHT))
        // touchOffset becomes an x, y list, and progress and swipeEdge are copied as they are.
        assertEquals(mapOf("touchOffset" to listOf(1f, 2f), "progress" to 0.5f, "swipeEdge" to BackEvent.EDGE_RIGHT), map)
        // A NaN coordinate turns touchOffset into null.
        assertNull(ResultAdapter.backEventToMap(BackEvent(1f, Float.NaN, 0f, 0))["touchOffset"])
    }

    @Test
    fun pigeonReplyReachesPluginResult() {
        val messenger = DartExecutor(DartMessenger())
        val codec = PigeonCodec.INSTANCE
        // The channel the adapter sends success results on; its handler records each message.
        val channel = "dev.flutter.pigeon.FlutterCosApi.resultSuccessCallback"
        val received = ArrayList<Any?>()
        // Read when each call is answered, so reassigning it changes the next reply.
        var answer: Any? = listOf("done")
        messenger.setMessageHandler(channel) { message, reply ->
            received += codec.decodeMessage(message)
            reply.reply(codec.encodeMessage(answer))
        }
        val adapter = ResultAdapter(messenger, 0)
        val recorder = Recorder()
        val report = hashMapOf<Any?, Any?>("size" to 3L, "parts" to listOf(1.5, true))
        val pigeonReply = PigeonReply(listOf("key", null))
        // A one-element reply counts as success, and its element reaches the callback.
        adapter.callResultSuccess("data", 5L, report, pigeonReply, ReplyCallback(recorder, 0))
        // A three-element reply becomes an error carrying code, message and details.
        answer = listOf("code", "message", "details")
        adapter.callResultSuccess("data", 5L, report, pigeonReply, ReplyCallback(recorder, 0))
        // With no handler, the call fails with code channel-error.
        messenger.setMessageHandler(channel, null)
        adapter.callResultSuccess("data", 5L, report, pigeonReply, ReplyCallback(recorder, 0))
        // The message holds the four arguments in order.
        assertEquals(listOf("data", 5L, report, pigeonReply), received[0])
        assertEquals("done", recorder.calls[0])
        val error = recorder.calls[1] as ReplyCallback.FlutterError
        assertEquals(listOf("code", "message", "details"), listOf(error.code, error.message, error.details))
        assertEquals("channel-error", (recorder.calls[2] as ReplyCallback.FlutterError).code)
    }

    @Test
    fun providesEventStoreSchema() {
        // get() returns the helper. Opening the writable database creates the file and runs
        // onCreate at SCHEMA_VERSION.
        val manager = ResultAdapter(context).get() as SchemaManager
        val database = manager.writableDatabase
        assertEquals(SchemaManager.SCHEMA_VERSION, database.version)
        assertTrue(context.getDatabasePath("com.google.android.datatransport.events").exists())
        // Omitting payload and _id works, because payload may be null and the integer primary key
        // is assigned automatically.
        database.insert("events", null, ContentValues().apply {
            put("transport_name", "metrics")
            put("timestamp_ms", 5L)
        })
        database.rawQuery("SELECT transport_name, timestamp_ms FROM events", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("metrics", it.getString(0))
            assertEquals(5L, it.getLong(1))
        }
    }
}
