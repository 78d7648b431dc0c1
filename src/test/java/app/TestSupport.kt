/*
 * Test helpers that build w0_2 camera images (YUV_420_888 with quarter-size chroma planes, or a
 * one-plane JPEG), record what a PluginResult receives, and run suspending blocks and Glide
 * fetchers synchronously, so an outcome is seen only if its callback fires before the call
 * returns.
 */
package app

import A.w0_2
import app.camera.result.ImageProxyPlane.Plane
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import cos.PluginResult
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** A YUV_420_888 image of the given chroma, whose luma at (x, y) is luma(x, y). */
fun yuvImage(width: Int, height: Int, u: Int = 128, v: Int = 128, luma: (Int, Int) -> Int = { _, _ -> 128 }) =
    w0_2(width, height, 35, arrayOf(
        Plane(ByteBuffer.wrap(ByteArray(width * height) { luma(it % width, it / width).toByte() }), width, 1),
        Plane(ByteBuffer.wrap(ByteArray(width * height / 4) { u.toByte() }), width / 2, 1),
        Plane(ByteBuffer.wrap(ByteArray(width * height / 4) { v.toByte() }), width / 2, 1)), null)

/**
 * The size is always 4 by 2 whatever the bytes hold, and the single plane has row and pixel stride
 * 0.
 */
fun jpegImage(bytes: ByteArray, imageInfo: Any? = null) =
    w0_2(4, 2, 256, arrayOf(Plane(ByteBuffer.wrap(bytes), 0, 0)), imageInfo)

/** Records what a PluginResult is given. */
class Recorder : PluginResult {
    // Results and errors share one list in arrival order.
    val calls = ArrayList<Any?>()

    override fun success(result: Any?) {
        calls += result
    }

    override fun error(error: Throwable) {
        calls += error
    }
}

/** Runs a suspending block that doesn't suspend, and gives its outcome. */
fun runSuspend(block: suspend () -> Unit) {
    var outcome: Result<Unit>? = null
    // A block that never suspends completes inside startCoroutine, so outcome is set before the
    // next line.
    block.startCoroutine(Continuation(EmptyCoroutineContext) { outcome = it })
    // A suspended block leaves outcome null, so this throws NullPointerException; a failed block's
    // exception is rethrown.
    outcome!!.getOrThrow()
}

/** The data a fetcher hands to its callback, or the exception it fails with. */
fun load(fetcher: DataFetcher<*>): Any? {
    var outcome: Any? = null
    // A late callback, or null data, both give null.
    fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<Any?> {
        override fun onDataReady(data: Any?) {
            outcome = data
        }

        override fun onLoadFailed(e: Exception) {
            outcome = e
        }
    })
    return outcome
}
