/*
 * Adapts one object to many callback, factory and messenger interfaces: each constructor fixes an
 * Int kind and a payload, and methods shared by several roles branch on kind, then cast payload to
 * the type that branch expects. COS request callbacks report to a PluginResult, messenger calls
 * forward to a DartMessenger, loader factories build URI and asset fetchers, and the subtitle
 * methods expose a single cue at time zero. Camera captures enter through processImageProxy, which
 * turns a YUV or JPEG packet into an ImageResult and closes the packet's plane once the result is
 * built. Methods that read payload cast it without checks, so calling a method meant for another
 * kind throws ClassCastException.
 */
package app.camera.result

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.widget.TextView
import android.window.BackEvent

import capture.ImageProxyWrapper
import codec.EncodeFailedException
import collectors.SafeCollector
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlBooleanListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.bucket.GetBucketVersioningResult
import com.tencent.cos.xml.model.tag.VersioningConfiguration
import concurrent.Completer
import concurrent.Resolver
import cos.PigeonCodec
import cos.PigeonReply
import cos.PluginResult
import dart.DartExecutor
import dart.DartMessenger
import di.Factory
import dispatch.TaskQueue
import exif.ExifData
import flow.Flow
import flow.FlowCollector
import futures.Callback
import futures.FutureChain
import futures.ListFuture
import handlers.CallHandler
import impl.Quirks
import inject.Provider
import json.JsonException
import loader.AssetFetcherFactory
import loader.LocalUriFetcherFactory
import loader.ModelCache
import loader.ModelLoader
import loader.ModelLoaderFactory
import loader.MultiModelLoaderFactory
import loader.UriLoader
import loader.UriResourceLoader
import media.Assertions
import messaging.BinaryMessageHandler
import messaging.BinaryMessenger
import messaging.BinaryReply
import messaging.MethodChannel
import messaging.StandardMethodCodec
import messaging.TaskQueueOptions
import metadata.ExifReader
import persistence.SchemaManager
import processing.ImageResult
import providers.InstanceFactory
import reflect.ObjectConstructor
import subtitle.Subtitle
import support.ContextHolder
import util.Preconditions
import util.YuvEncoder
import widget.TextViewHelper

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

// One class serving several roles; `kind` selects the role and `payload` holds its state.
class ResultAdapter(var payload: Any?, val kind: Int) : Callback<Void?>, CosXmlResultListener,
    CosXmlBooleanListener, Resolver<Any?>, Flow<Any?>, Provider<Any?>, BinaryMessenger, Subtitle,
    ObjectConstructor<Any?>, Factory<Any?>, ModelLoaderFactory<Any?, Any?>, AssetFetcherFactory<Any?>,
    LocalUriFetcherFactory<Any?> {

    /**
     * Wraps the context in a ContextHolder and uses kind 22.
     */
    constructor(context: Context) : this(ContextHolder(context, 3), 22)

    /**
     * Only kind 26 gets a ModelCache sized 500 as payload; every other kind from this constructor
     * starts with a null payload.
     */
    constructor(kind: Int) : this(if (kind == 26) ModelCache(500L) else null, kind)

    /**
     * The primary constructor runs first with a null payload, so the channel is stored in payload
     * only afterwards, by this body.
     */
    constructor(dartExecutor: DartExecutor) : this(null, 29) {
        // The handler is attached to the channel below, so incoming calls on the back-gesture
        // channel reach it.
        val handler = CallHandler(18)
        val channel = MethodChannel(dartExecutor, "flutter/backgesture", StandardMethodCodec.INSTANCE, null)
        this.payload = channel
        channel.setMethodCallHandler(handler)
    }

    /**
     * Kind 7 is the JPEG path: processJpegImage reads the quirk back out of this corrector.
     */
    constructor(quirks: Quirks) : this(JpegMetadataCorrector(quirks), 7)

    /**
     * Kind 6 keeps a TextViewHelper built around the given view as payload.
     */
    constructor(textView: TextView) : this(TextViewHelper(textView), 6)

    /**
     * Only the UUID is kept as payload, with kind 12.
     */
    constructor(uuid: UUID, version: Int, data: ByteArray?, keyIds: Array<UUID>?) : this(uuid, 12)

    /**
     * Drops the request and hands both exceptions to the two-argument onFail, so all COS failures
     * report the same way.
     */
    override fun onFail(
        request: CosXmlRequest?,
        clientException: CosXmlClientException?,
        serviceException: CosXmlServiceException?
    ) {
        onFail(clientException, serviceException)
    }

    /**
     * The Callback success needs no action; only onFailure below does work.
     */
    override fun onSuccess(result: Void?) {
    }

    /**
     * Kind 2 answers a bucket-versioning query; every other kind only signals completion with a
     * null success.
     */
    override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
        when (this.kind) {
            2 -> {
                val pluginResult = payload as PluginResult
                try {
                    // The cast assumes kind 2 is registered only for versioning requests; a
                    // different result type throws here and is reported through
                    // pluginResult.error.
                    val versioningConfiguration: VersioningConfiguration? =
                        (result as GetBucketVersioningResult).versioningConfiguration
                    if (versioningConfiguration != null) {
                        // Reports true only when the status equals "Enabled"; any other status, or
                        // no configuration at all, reports false.
                        pluginResult.success("Enabled" == versioningConfiguration.status)
                    } else {
                        pluginResult.success(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    pluginResult.error(e)
                }
                return
            }
            else -> {
                (payload as PluginResult).success(null)
                return
            }
        }
    }

    /**
     * Forwards the boolean result of a COS request to the plugin result.
     */
    override fun onSuccess(success: Boolean) {
        (payload as PluginResult).success(success)
    }

    /**
     * Reports exactly one error per failure, preferring the client exception when both are
     * present.
     */
    override fun onFail(clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
        val pluginResult = payload as PluginResult
        if (clientException != null) {
            clientException.printStackTrace()
            pluginResult.error(clientException)
            return
        }
        // Reached only when clientException is null, so serviceException must be non-null here or
        // the !! throws NullPointerException.
        serviceException!!.printStackTrace()
        pluginResult.error(serviceException)
    }

    /**
     * The single cue sits at time 0, so any time before 0 has index 0 as its next event and any
     * later time has none, which gives -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        return if (timeUs < 0L) 0 else -1
    }

    /**
     * Payload holds the flow's suspend block; it receives a SafeCollector bound to the caller's
     * coroutine context rather than the raw collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (payload as suspend (FlowCollector<Any?>) -> Any?).invoke(safeCollector)
        } finally {
            // Runs in finally so the collector's intercepted continuation is released even when
            // the block throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * On failure the image held as payload is closed so its resources are freed; success does
     * nothing.
     */
    override fun onFailure(t: Throwable) {
        (payload as CloseableImage).close()
    }

    /**
     * Builds a fetcher that streams the given URI through the ContentResolver held as payload.
     */
    override fun build(uri: Uri): DataFetcher<Any?> {
        @Suppress("UNCHECKED_CAST")
        return StreamLocalUriFetcher(payload as ContentResolver, uri) as DataFetcher<Any?>
    }

    /**
     * Only index 0 exists, which matches getEventTimeCount returning 1; any other index fails the
     * assertion.
     */
    override fun getEventTime(index: Int): Long {
        Assertions.checkArgument(index == 0)
        return 0L
    }

    /**
     * Every BinaryMessenger method forwards to the DartMessenger held as payload.
     */
    override fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?) {
        (payload as DartMessenger).send(channel, message, callback)
    }

    /**
     * Each call builds a new SchemaManager at the current schema version from the Context held by
     * the InstanceFactory.
     */
    override fun get(): Any {
        val context = (payload as InstanceFactory).instance as Context
        return SchemaManager(SchemaManager.SCHEMA_VERSION, context, "com.google.android.datatransport.events")
    }

    /**
     * Ignores payload and streams the asset at the given path from the given AssetManager.
     */
    override fun buildFetcher(assetManager: AssetManager, path: String): DataFetcher<Any?> {
        @Suppress("UNCHECKED_CAST")
        return StreamAssetPathFetcher(assetManager, path) as DataFetcher<Any?>
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessageHandler?, taskQueue: TaskQueue?) {
        (payload as DartMessenger).setMessageHandler(channel, handler, taskQueue)
    }

    /**
     * Same as the three-argument send, with no reply callback.
     */
    override fun send(channel: String, message: ByteBuffer?) {
        (payload as DartMessenger).send(channel, message, null)
    }

    /**
     * Same as the three-argument setMessageHandler, with no task queue.
     */
    override fun setMessageHandler(channel: String, handler: BinaryMessageHandler?) {
        (payload as DartMessenger).setMessageHandler(channel, handler, null)
    }

    override fun makeBackgroundTaskQueue(options: TaskQueueOptions): TaskQueue {
        return (payload as DartMessenger).makeBackgroundTaskQueue(options)
    }

    /**
     * Kind 9 binds the completer to a FutureChain, and any other kind binds it to a ListFuture; in
     * both cases the returned string is only a label for the future.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any {
        when (this.kind) {
            9 -> {
                val chain = payload as FutureChain
                // A completer can be attached only once; a second call fails this state check
                // instead of replacing the first completer.
                Preconditions.checkState("The result can only set once!", chain.completer == null)
                chain.completer = completer
                return "FutureChain[$chain]"
            }
            else -> {
                val future = payload as ListFuture
                Preconditions.checkState("The result can only set once!", future.completer == null)
                future.completer = completer
                return "ListFuture[$this]"
            }
        }
    }

    /**
     * Payload holds the single cue list, active from time 0 onward; earlier times get an empty
     * list.
     */
    override fun getCues(timeUs: Long): List<Any?> {
        if (timeUs >= 0L) {
            @Suppress("UNCHECKED_CAST")
            return payload as List<Any?>
        }
        return Collections.EMPTY_LIST
    }

    /**
     * Kind 25 reads resources from an AssetManager, kind 27 from Resources through the URI loader
     * the multi-factory returns, and any other kind wraps a UriLoader around this adapter.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any?, Any?> {
        when (this.kind) {
            25 -> {
                val assetManager = payload as AssetManager
                // Passes this adapter as the fetcher factory, so its buildFetcher supplies the
                // asset streams.
                return UriResourceLoader(assetManager, this, 0)
            }
            27 -> {
                // Asks the multi-factory for the loader that turns a Uri into an InputStream,
                // which the resource loader uses.
                val uriLoader = multiFactory.build(Uri::class.java, InputStream::class.java)
                val resources = payload as Resources
                return UriResourceLoader(resources, uriLoader)
            }
            else -> return UriLoader(this)
        }
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    /**
     * Requires kind 7, because the JPEG branch casts payload to JpegMetadataCorrector.
     */
    @Throws(Exception::class)
    fun processImageProxy(input: Any?): Any {
        // YUV_420_888 is re-encoded from planes; JPEG and JPEG_R are already compressed and only
        // copied. Any other format throws.
        val imageProxyWrapper = input as ImageProxyWrapper
        // The packet's plane stays open while it is processed and is closed in finally, so both
        // branches must copy or encode the bytes before returning.
        val packet = imageProxyWrapper.packet
        try {
            val format = packet.format
            return when (format) {
                ImageFormat.YUV_420_888 -> yuvToJpegImage(imageProxyWrapper)
                ImageFormat.JPEG, ImageFormat.JPEG_R -> processJpegImage(imageProxyWrapper, format)
                else -> throw IllegalArgumentException("Unexpected format: $format")
            }
        } finally {
            (packet.data as ImageProxyPlane).close()
        }
    }

    /**
     * When a metadata quirk is present, the JPEG bytes may begin with a bad header, so the
     * segments are walked to find where the real image starts; without the quirk the buffer is
     * copied as it is.
     */
    fun processJpegImage(imageProxyWrapper: ImageProxyWrapper, format: Int): ImageResult {
        val packet = imageProxyWrapper.packet
        val imageProxyPlane = packet.data as ImageProxyPlane
        val incorrectJpegMetadataQuirk = (payload as JpegMetadataCorrector).quirk
        var jpegStart = 0
        var bytes: ByteArray
        if (incorrectJpegMetadataQuirk != null) {
            val byteBuffer: ByteBuffer = imageProxyPlane.getPlanes()[0].getBuffer()
            val capacity = byteBuffer.capacity()
            bytes = ByteArray(capacity)
            (byteBuffer as Buffer).rewind()
            byteBuffer.get(bytes)
            // Both indexes start at 2, past the leading SOI marker at 0, so a later SOI found by
            // the fallback search is a second one.
            var searchIndex = 2
            var markerIndex = 2
            // Walk the segments after the first SOI marker. If the start of scan cannot be reached
            // through valid markers, look for a second SOI marker and drop everything before it.
            while (true) {
                // A segment header needs 4 bytes: the 0xFF byte, the marker byte and a two-byte
                // big-endian length.
                if (markerIndex + 4 <= capacity && bytes[markerIndex].toInt() == -1) {
                    if (bytes[markerIndex + 1].toInt() != -38) {
                        // Skips the segment: for example, a marker at 2 whose length bytes are
                        // 0x00 0x10 gives 2 + 16 + 2 = 20 as the next marker index.
                        markerIndex += (((bytes[markerIndex + 2].toInt() and 0xff) shl 8) or
                                (bytes[markerIndex + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    while (true) {
                        val nextIndex = searchIndex + 1
                        // If the scan runs off the end of the buffer without finding a second SOI,
                        // jpegStart becomes -1 and the bytes are kept unchanged.
                        if (nextIndex >= capacity) {
                            jpegStart = -1
                            break
                        }
                        if (bytes[searchIndex].toInt() == -1 && bytes[nextIndex].toInt() == -40) {
                            jpegStart = searchIndex
                            break
                        }
                        searchIndex = nextIndex
                    }
                    if (jpegStart == -1) {
                        break
                    }
                }
                // On the start-of-scan path jpegStart is still 0, so this copies from the start up
                // to the buffer's limit rather than its capacity.
                bytes = Arrays.copyOfRange(bytes, jpegStart, byteBuffer.limit())
                break
            }
        } else {
            val byteBuffer: ByteBuffer = imageProxyPlane.getPlanes()[0].getBuffer()
            bytes = ByteArray(byteBuffer.capacity())
            (byteBuffer as Buffer).rewind()
            byteBuffer.get(bytes)
        }
        val imageExif = packet.exif
        // The result requires Exif data, so a packet without it fails here with
        // NullPointerException.
        Objects.requireNonNull(imageExif)
        return ImageResult(bytes, imageExif, format, packet.size,
                packet.cropRect, packet.rotationDegrees,
                packet.sensorToBufferTransform, packet.cameraCaptureResult)
    }

    /**
     * Payload must be a parameterized type whose first type argument is a class; anything else
     * throws JsonException.
     */
    override fun construct(): Any {
        val type = payload as Type
        if (type !is ParameterizedType) {
            throw JsonException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonException("Invalid EnumSet type: " + type.toString())
        }
        // The element class is only known at runtime; the enum type argument is erased.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<TimeUnit>)
    }

    /**
     * Payload must be the BinaryMessenger the Pigeon channel sends on.
     */
    fun callResultSuccess(dataWithAttributes: String?, timestamp: Long?, report: HashMap<*, *>?, callback: PigeonReply?, replyCallback: ReplyCallback?) {
        val codec = PigeonCodec.INSTANCE
        val messenger = payload as BinaryMessenger
        val channel = PigeonMessageChannel(messenger, "dev.flutter.pigeon.FlutterCosApi.resultSuccessCallback", codec, null, 16)
        // The list order is the order the receiver reads the arguments in. replyCallback is not
        // sent; it only receives the reply.
        val arguments = Arrays.asList<Any?>(dataWithAttributes, timestamp, report, callback)
        // The arguments are copied into an ArrayList before sending, and the reply is passed
        // through a ReplyCallback that wraps the caller's callback.
        channel.send(ArrayList(arguments), ReplyCallback(replyCallback, 19))
    }

    companion object {
        @JvmStatic
        fun backEventToMap(backEvent: BackEvent): HashMap<String, Any?> {
            // Capacity 3 matches the three keys written below.
            val map = HashMap<String, Any?>(3)
            val x = backEvent.touchX
            val y = backEvent.touchY
            // The touch offset is sent only when both coordinates are real numbers; if either is
            // NaN the key maps to null.
            map["touchOffset"] = if (!x.isNaN() && !y.isNaN()) Arrays.asList(x, y) else null
            map["progress"] = backEvent.progress
            map["swipeEdge"] = backEvent.swipeEdge
            return map
        }

        @JvmStatic
        @Throws(ImageEncodeException::class)
        fun yuvToJpegImage(imageProxyWrapper: ImageProxyWrapper): ImageResult {
            // The encoder crops and rotates the planes, so the result describes the cropped image
            // rather than the full buffer.
            val packet = imageProxyWrapper.packet
            val imageProxyPlane = packet.data as ImageProxyPlane
            val cropRect = packet.cropRect
            val jpegImage = try {
                YuvEncoder.yuvToJpegByteArray(imageProxyPlane, cropRect,
                        imageProxyWrapper.jpegQuality, packet.rotationDegrees)
            } catch (e: EncodeFailedException) {
                // Encoder failures are rethrown as ImageEncodeException, the one exception type
                // this method declares.
                throw ImageEncodeException("Failed to encode the image to JPEG.", e)
            }
            val exif = try {
                val stream = ByteArrayInputStream(jpegImage)
                // Exif is read back from the freshly encoded JPEG bytes, not taken from the
                // packet.
                ExifData(ExifReader(stream))
            } catch (e: IOException) {
                throw ImageEncodeException("Failed to extract Exif from YUV-generated JPEG", e)
            }
            // The output is exactly the crop: a crop rect of (100, 50, 740, 530) gives a 640x480
            // size and a crop rect of (0, 0, 640, 480).
            val imageSize = Size(cropRect.width(), cropRect.height())
            val outputCropRect = Rect(0, 0, cropRect.width(), cropRect.height())
            // Copies the packet's matrix before changing it, so the packet's own transform is left
            // alone.
            val transform = Matrix(packet.sensorToBufferTransform)
            // Shifts the sensor-to-buffer transform by the crop's top-left corner, so with the
            // example above, points move by (-100, -50) into the cropped image's coordinates.
            transform.postTranslate(-cropRect.left.toFloat(), -cropRect.top.toFloat())
            return ImageResult(jpegImage, exif, ImageFormat.JPEG, imageSize,
                    outputCropRect,
                    packet.rotationDegrees, transform, packet.cameraCaptureResult)
        }
    }
}
