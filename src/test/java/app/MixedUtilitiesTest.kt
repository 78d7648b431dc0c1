/*
 * Robolectric tests fixing what MixedUtilities returns. They cover retry delays and fallbacks
 * chosen from load errors, module versions, bundle marshalling, camera feature groups,
 * post-processed captures, drawable bytes written to files and a cleaner thread. Collaborators are
 * implemented inline. One test swaps a shared static quirk list and restores it in finally.
 */
package app

import A.Z0_2
import A.z0_2
import C.g_2
import G.J_2
import Q.b_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.util.Size
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk
import app.camera.result.ImageProxyPlane.Plane
import app.media.MixedUtilities
import n1.h_2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.YuvEncoder
import w2.w_2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MixedUtilitiesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The value getRetryDelayMs must return for errors that are never to be retried; the tests
     * only compare against it.
     */
    private val noRetry = -9223372036854775807L

    @Test
    fun retryDelayGrowsPerErrorAndStopsOnFatalErrors() {
        // Counts 1, 3 and 7 expect 0, 2000 and 5000 ms: a first error retries at once, and later
        // ones wait longer.
        assertEquals(listOf(0L, 2000L, 5000L), listOf(1, 3, 7).map { MixedUtilities.getRetryDelayMs(w_2(it, IOException())) })
        // Each of these gives noRetry even at count 1, including an IOException wrapping another
        // built from R0.i(2008).
        val fatal = listOf(M0.G_2(), FileNotFoundException(), R0.r_2(), n1.m_2(), IOException(IOException(R0.i(2008))))
        for (error in fatal) {
            assertEquals(noRetry, MixedUtilities.getRetryDelayMs(w_2(1, error)))
        }
        // An IOException built from R0.i(2007) is still retried: 1000 ms at count 2.
        assertEquals(1000L, MixedUtilities.getRetryDelayMs(w_2(2, IOException(R0.i(2007)))))
    }

    @Test
    fun fallbackFollowsHttpErrorsAndAvailability() {
        val all = h_2 { true }
        // Each listed HTTP status expects a = 1 and b = 300 000 when all types are available.
        for (code in listOf(403, 404, 410, 416, 500, 503)) {
            val fallback = MixedUtilities.getFallbackSelection(all, w_2(1, R0.u_2(code)))
            assertEquals(listOf<Any>(1, 300_000L), listOf(fallback.a, fallback.b))
        }
        // With only type 2 available, 404 expects a = 2 and b = 60 000, so b follows the chosen
        // type.
        val second = MixedUtilities.getFallbackSelection({ it == 2 }, w_2(1, R0.u_2(404)))
        assertEquals(listOf<Any>(2, 60_000L), listOf(second.a, second.b))
        // Each of these expects null: 401 is not a listed status, a plain IOException has no
        // status, and refusing all types leaves nothing to pick.
        assertNull(MixedUtilities.getFallbackSelection(all, w_2(1, R0.u_2(401))))
        assertNull(MixedUtilities.getFallbackSelection(all, w_2(1, IOException())))
        assertNull(MixedUtilities.getFallbackSelection({ false }, w_2(1, R0.u_2(404))))
    }

    /**
     * f answers the local version and k the remote one, recording the retry flag k was called
     * with.
     */
    class Versions(private val local: Int, private val remote: Int) : l4.b_2 {
        /**
         * Stays null until k runs, so null proves the remote side was never asked.
         */
        var remoteAsked: Boolean? = null

        override fun f(context: Context, moduleId: String) = local

        override fun k(context: Context, moduleId: String, retry: Boolean): Int {
            remoteAsked = retry
            return remote
        }
    }

    @Test
    fun moduleChoicePrefersLocalThenRemote() {
        val utilities = MixedUtilities(0)
        val local = Versions(3, 5)
        // Local version 3 wins, giving (3, 0, -1), without calling k.
        assertEquals(listOf(3, 0, -1), utilities.k(context, "module", local).let { listOf(it.a, it.b, it.c) })
        assertNull(local.remoteAsked)
        val remote = Versions(0, 5)
        // With local version 0, remote version 5 gives (0, 5, 1), and k is asked with retry true.
        assertEquals(listOf(0, 5, 1), utilities.k(context, "module", remote).let { listOf(it.a, it.b, it.c) })
        assertEquals(true, remote.remoteAsked)
        assertEquals(0, utilities.k(context, "module", Versions(0, 0)).c)
    }

    @Test
    fun marshallsBundlesWithValue() {
        val list = x4.E_2<Any>().apply { listOf("a", "b").forEach { add(Bundle().apply { putString("text", it) }) } }
        val bytes = MixedUtilities.marshallBundleList(5000L, list)
        // unmarshall leaves the position at the end, so it is reset before the Bundle is read
        // back.
        val parcel = Parcel.obtain().apply { unmarshall(bytes, 0, bytes.size); setDataPosition(0) }
        val bundle = parcel.readBundle(javaClass.classLoader)!!
        assertEquals(listOf("a", "b"), bundle.getParcelableArrayList("c", Bundle::class.java)!!.map { it.getString("text") })
        assertEquals(5000L, bundle.getLong("d"))
        // A String element throws ClassCastException, so every element must be a Bundle.
        assertThrows(ClassCastException::class.java) { MixedUtilities.marshallBundleList(1L, x4.E_2<Any>().apply { add("cue") }) }
    }

    /**
     * ULTRA_HD carries VIDEO_CAPTURE, which the error test shows it needs; STABILIZATION carries
     * PREVIEW.
     */
    private val hdr = B.c_2("HDR", null)
    private val ultraHd = B.c_2("ULTRA_HD", g_2.VIDEO_CAPTURE)
    private val fps60 = B.c_2("FPS_60", null)
    private val stabilization = B.c_2("STABILIZATION", g_2.PREVIEW)

    private fun camera(supports: (Set<*>) -> Boolean) = object : J_2 {
        override fun d() = 1

        override fun a(featureGroup: C.c_2) = supports(featureGroup.a)
    }

    @Test
    fun featureGroupTakesSupportedPreferredFeatures() {
        val camera = camera { fps60 !in it }
        val config = z0_2(setOf(hdr), listOf(ultraHd, fps60, stabilization), listOf(Z0_2(g_2.PREVIEW)))
        // ULTRA_HD lacks its VIDEO_CAPTURE use case and the camera refuses FPS_60, which leaves
        // HDR and STABILIZATION.
        assertEquals(setOf(hdr, stabilization), MixedUtilities.resolveFeatureGroup(config, camera).a)
        assertNull(MixedUtilities.resolveFeatureGroup(z0_2(setOf<Any>(), listOf<Any>(), listOf(Z0_2(g_2.PREVIEW))), camera))
    }

    @Test
    fun featureGroupErrors() {
        fun error(config: z0_2, camera: J_2 = camera { true }) =
            assertThrows(IllegalArgumentException::class.java) { MixedUtilities.resolveFeatureGroup(config, camera) }.message
        val preview = listOf(Z0_2(g_2.PREVIEW))
        assertEquals("UseCase[UNDEFINED] is not supported", error(z0_2(setOf(hdr), listOf<Any>(), listOf(Z0_2(g_2.UNDEFINED)))))
        // In the set argument a missing use case throws, whereas in the list argument ULTRA_HD was
        // only skipped.
        assertEquals("VIDEO_CAPTURE must be added for ULTRA_HD", error(z0_2(setOf(ultraHd), listOf<Any>(), preview)))
        // Likewise, FPS_60 in the set argument throws rather than being dropped.
        assertEquals("Feature group is not supported", error(z0_2(setOf(hdr, fps60), listOf(stabilization), preview), camera { fps60 !in it }))
    }

    @Test
    fun postviewYuvBecomesRotatedBitmap() {
        val image = yuvImage(4, 2) { x, _ -> if (x == 0) 0 else 255 }
        val postview = MixedUtilities(3)
        // Rotation 90 turns the 4×2 image into a 2×4 Bitmap.
        val bitmap = postview.processImageTask(b_2(image, null, 35, Size(4, 2), Rect(0, 0, 4, 2), 90, Matrix(), null)) as Bitmap
        assertEquals(listOf(2, 4), listOf(bitmap.width, bitmap.height))
        // Samples (0,0), (1,0), (0,3) and (1,3). Column 0, given 0, becomes the top row, so green
        // is 0 there and 255 in the bottom row.
        assertEquals(listOf(0, 0, 255, 255), listOf(0, 1, 2, 3).map { Color.green(bitmap.getPixel(it % 2, it / 2 * 3)) })
        assertTrue(image.isClosed)
        val error = assertThrows(IllegalArgumentException::class.java) {
            postview.processImageTask(b_2(image, null, 1, Size(4, 2), Rect(), 0, Matrix(), null))
        }
        assertEquals("Invalid postview image format : 1", error.message)
        assertThrows(A.p0_2::class.java) { postview.processImageTask(b_2(jpegImage(byteArrayOf()), null, 35, Size(4, 2), Rect(), 0, Matrix(), null)) }
    }

    @Test
    fun capturePacketTurnsByRemainingRotation() {
        val captureResult = object : G.A_2 {}
        // JPEG bytes of a 4×2 image with 90 degrees already written to their Exif.
        val jpeg = YuvEncoder.yuvToJpegByteArray(yuvImage(4, 2), Rect(0, 0, 4, 2), 90, 90)
        val request = F.o_2(Rect(0, 0, 2, 2), 0, Matrix())
        val packet = MixedUtilities(0).processImageTask(F.d_2(request, jpegImage(jpeg, L.c_2(captureResult)))) as b_2
        // The Exif's 90 degrees is applied: 4×2 becomes 2×4, and crop (0, 0, 2, 2) becomes (0, 2,
        // 2, 4).
        assertEquals(listOf(90, 90, Size(2, 4), Rect(0, 2, 2, 4)), listOf(packet.f, packet.exif!!.rotation, packet.size, packet.cropRect))
        assertSame(captureResult, packet.cameraCaptureResult)
        // The transform sends (0, 0) to (0, 4), so it includes the turn.
        assertArrayEquals(floatArrayOf(0f, 4f), floatArrayOf(0f, 0f).also { packet.sensorToBufferTransform.mapPoints(it) }, 0f)
        // N.a_2.a is shared static state, so finally restores an empty quirk list for later tests.
        N.a_2.a = N.a_2(listOf(ImageCaptureRotationOptionQuirk()))
        try {
            // With the quirk present the JPEG is not turned: size, crop and transform stay the
            // request's own.
            val kept = MixedUtilities(0).processImageTask(F.d_2(request, jpegImage(jpeg))) as b_2
            assertEquals(listOf(0, Size(4, 2), request.d), listOf(kept.f, kept.size, kept.cropRect))
            assertSame(request.g, kept.sensorToBufferTransform)
            assertTrue(kept.cameraCaptureResult is U4.a_2)
        } finally {
            N.a_2.a = N.a_2(emptyList())
        }
        // Without Exif nothing is turned, and the request's size and crop are kept.
        val yuv = MixedUtilities(0).processImageTask(F.d_2(request, yuvImage(4, 2))) as b_2
        assertEquals(listOf(null, 0, Size(4, 2), request.d), listOf(yuv.exif, yuv.f, yuv.size, yuv.cropRect))
    }

    @Test
    fun gifEncoderWritesDrawableBytes() {
        val gif = byteArrayOf(71, 73, 70, 56, 57, 97)
        val resource = R2.z_2 { c3.c_2(ByteBuffer.wrap(gif)) }
        val file = File.createTempFile("drawable", ".gif")
        val encoder = MixedUtilities(0)
        assertTrue(encoder.f(resource, file, P2.k_2()))
        assertArrayEquals(gif, file.readBytes())
        // A path beneath a regular file cannot be created, so f returns false instead of throwing.
        assertFalse(encoder.f(resource, File(file, "inside-a-file.gif"), P2.k_2()))
        assertEquals(P2.c_2.SOURCE, encoder.C(P2.k_2()))
    }

    @Test
    fun componentFactoryStartsCleanerThread() {
        // Building with C4.u_2() must start a daemon thread, which the test finds by its name.
        val cleaner = MixedUtilities(15).m(C4.u_2()) as W4.a_2
        assertTrue(Thread.getAllStackTraces().keys.first { it.name == "MlKitCleaner" }.isDaemon)
        val cleaned = CountDownLatch(1)
        val reference = W4.k_2(Any(), cleaner.a, cleaner.b) { cleaned.countDown() }
        cleaner.b.add(reference)
        reference.enqueue()
        // The enqueued reference's cleanup must run within 5 seconds, after which the reference is
        // gone from cleaner.b.
        assertTrue(cleaned.await(5, TimeUnit.SECONDS))
        assertFalse(reference in cleaner.b)
        // Given a context, C4.u_2 yields a W4.j_2 holding that same context.
        assertSame(context, (MixedUtilities(0).m(C4.u_2(context)) as W4.j_2).a)
    }
}
