/*
 * Gathers unrelated helpers and interface callbacks into one class whose instances differ only by
 * the kind value fixed at construction. Static helpers marshal bundles into parcel bytes, choose a
 * fallback or a retry delay from a load error, and resolve a camera feature group from a session
 * configuration. processImageTask, m and s switch on kind to pick between two behaviours, while
 * the other instance methods ignore it. Several callbacks are empty or return fixed values, so
 * calls arriving through those interfaces have no effect beyond their return value.
 */
package app.media;

import A.J0_2;
import A.Z0_2;
import A.h0_2;
import A.k0_2;
import A.p0_2;
import A.w0_2;
import A.z0_2;

import G.A_2;
import G.J_2;

import M0.G_2;

import R2.z_2;

import X5.q0_2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.util.Size;

import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import p4.e1_2;
import p4.k8;

import x4.E_2;

/**
 * One object serves every listed interface, so a caller reaching it through any of them gets the
 * same kind-dependent behaviour.
 */
public class MixedUtilities
        implements M4.n_2, S5.n_2, m3.a_2,
        C4.d_2, V3.a_2, Y2.o_2,
        P2.n_2,
        e0.m_2,
        e3.m_2, h.b_2,
        l4.c_2 {

    public static MixedUtilities instance;
    /**
     * Set once in the constructor: 3 selects postview conversion in processImageTask, 15 the
     * cleaner in m and 8 the map in s, and any other value takes the default branch of each
     * switch.
     */
    public final int kind;

    public MixedUtilities(int kind) {
        this.kind = kind;
    }

    /**
     * Converts every item to a bundle and marshalls the list together with the given value into a
     * parcel byte array.
     */
    public static byte[] marshallBundleList(long shard, E_2 list) {
        // Each item is passed through apply_2 of a k0_2 built with 13, and the result is cast to
        // Bundle, so a result of another type fails with ClassCastException.
        k0_2 fun = new k0_2(13);
        // Presized to the list size because exactly one bundle is added per item.
        ArrayList<Bundle> bundles = new ArrayList<>(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            bundles.add((Bundle) fun.apply_2(item));
        }

        Bundle bundle = new Bundle();
        // The list and the long go under the keys "c" and "d", which a reader of these bytes must
        // use to unpack them.
        bundle.putParcelableArrayList("c", bundles);
        bundle.putLong("d", shard);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // The bytes are taken before recycle, because a recycled parcel returns to the pool and
        // must not be read again.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * Only an R0.u_2 carrying one of the six listed response codes can yield a selection, and
     * option 1 is checked before option 2; any other error, or neither option being available,
     * gives null.
     */
    public static Z1.f_2 getFallbackSelection(n1.h_2 fallbackOptions, w2.w_2 loadErrorInfo) {
        IOException exception = loadErrorInfo.b;
        if (exception instanceof R0.u_2) {
            int responseCode = ((R0.u_2) exception).d;
            if (responseCode == 403 // Forbidden
                    || responseCode == 404 // Not found
                    || responseCode == 410 // Gone
                    || responseCode == 416 // Range not satisfiable
                    || responseCode == 500 // Internal server error
                    || responseCode == 503 // Service unavailable
            ) {
                // For example, code 404 with both options available returns (1, 300000), while
                // with only option 2 available it returns (2, 60000).
                if (fallbackOptions.a(1)) {
                    return new Z1.f_2(1, 300_000L);
                }
                if (fallbackOptions.a(2)) {
                    return new Z1.f_2(2, 60_000L);
                }
            }
        }
        return null;
    }

    /**
     * Returns the delay before the next retry, or -9223372036854775807L when no retry should happen.
     */
    public static long getRetryDelayMs(w2.w_2 loadErrorInfo) {
        // These exception types give the no-retry value at once, whatever the attempt count.
        IOException exception = loadErrorInfo.b;
        if (exception instanceof G_2
                || exception instanceof FileNotFoundException
                || exception instanceof R0.r_2
                || exception instanceof n1.m_2) {
            return -9223372036854775807L;
        }
        // Walks the whole cause chain, so an R0.i with code 2008 wrapped inside another exception
        // also stops retries; the loop ends at the first null cause.
        for (Throwable throwable = exception;
             throwable != null;
             throwable = throwable.getCause()) {
            if (throwable instanceof R0.i && ((R0.i) throwable).a == 2008) {
                return -9223372036854775807L;
            }
        }
        // The delay grows by 1000 per attempt after the first and is capped at 5000: attempt 1
        // gives 0, attempt 3 gives 2000 and attempt 7 gives 5000 instead of 6000.
        return Math.min((loadErrorInfo.a - 1) * 1000, 5000);
    }

    /**
     * Checks run in a fixed order, and each later step runs only while result is still null:
     * undefined use cases first, then required features, then preferred-feature resolution. The
     * final result type decides between returning a group and throwing.
     */
    public static C.c_2 resolveFeatureGroup(
        z0_2 sessionConfig, J_2 cameraInfo) {
      // The resolver is bound to cameraInfo with 4 and is used only after every required check has
      // passed.
      A.v_2 featureGroupResolver = new A.v_2(cameraInfo, 4);
      I.s_2.a(
          "ResolvedFeatureGroup", "resolveFeatureGroup: sessionConfig = " + sessionConfig + ", " +
              "lensFacing = " + cameraInfo.d());

      Set requiredFeatures = sessionConfig.f;
      List preferredFeatures = sessionConfig.c;
      if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
        return null;
      }
      if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
        throw new IllegalArgumentException("Must have at least one required or preferred feature");
      }

      List useCases = sessionConfig.d;

      Object result = null;

      // Any use case with an undefined type makes the group unsupported.
      Iterator useCaseIterator = useCases.iterator();
      // Testing result == null in the loop condition stops the scan at the first undefined use
      // case, so only that one is reported.
      while (result == null && useCaseIterator.hasNext()) {
        Z0_2 useCase = (Z0_2) useCaseIterator.next();
        if (C.e_2.a(useCase) == C.g_2.UNDEFINED) {
          result = new E.d_2(useCase);
        }
      }

      // The first required feature that cannot be satisfied decides the result.
      Iterator requiredIterator = requiredFeatures.iterator();
      // Reached only if no use case was undefined; the same A.v_2.n check is applied to preferred
      // features below, but there a hit drops the feature instead of failing.
      while (result == null && requiredIterator.hasNext()) {
        B.c_2 requiredFeature = (B.c_2) requiredIterator.next();
        result = A.v_2.n(requiredFeature, useCases);
      }

      if (result == null) {
        // For example, preferred features [a, b] where b gets a non-null result from n leave [a]
        // here, and b is only logged.
        ArrayList filteredPreferredFeatures = new ArrayList();
        Iterator preferredIterator = preferredFeatures.iterator();

        while (preferredIterator.hasNext()) {
          Object preferredFeature = preferredIterator.next();
          E.e_2 conflict = A.v_2.n((B.c_2) preferredFeature, useCases);

          if (conflict != null) {
            I.s_2.a("DefaultFeatureGroupResolver",
                        "resolveFeatureGroup: filtered out preferred feature due to " + conflict);
          } else {
            filteredPreferredFeatures.add(preferredFeature);
          }
        }

        I.s_2.a(
            "DefaultFeatureGroupResolver",
            "resolveFeatureGroup: filteredPreferredFeatures = " + filteredPreferredFeatures);
        // Only the surviving preferred features reach l, together with the full session config.
        result = featureGroupResolver.l(sessionConfig,
            filteredPreferredFeatures, 0, i6.q_2.a);
      }

      // E.b_2 carries the resolved group; E.c_2, E.d_2 and E.e_2 become IllegalArgumentException
      // with their own messages, and any other result type throws C4.m_2.
      if (result instanceof E.b_2) {
        C.c_2 resolvedFeatureGroup = ((E.b_2) result).a;
        I.s_2.a("ResolvedFeatureGroup", "resolvedFeatureGroup = " + resolvedFeatureGroup);
        return resolvedFeatureGroup;
      } else if (result instanceof E.c_2) {
        throw new IllegalArgumentException("Feature group is not supported");
      } else if (result instanceof E.d_2) {
        throw new IllegalArgumentException((((E.d_2) result).a + " is not supported"));
      } else if (result instanceof E.e_2) {
        throw new IllegalArgumentException((((E.e_2) result).a + " must be added for " +
            ((E.e_2) result).b));
      } else {
        throw new C4.m_2();
      }
    }

    @Override
    public P2.c_2 C(P2.k_2 options) {
        // Returns SOURCE for every options value.
        return P2.c_2.SOURCE;
    }

    @Override
    public void a(S2.a_2 bitmapPool, Bitmap bitmap) {
    }

    /**
     * Kind 3 treats the argument as a Q.b_2 and returns a rotated Bitmap; any other kind treats it
     * as an F.d_2 and returns a new Q.b_2 describing the captured image.
     */
    public Object processImageTask(Object ob1) throws Exception {
        switch (kind) {

            case 3: {
                Q.b_2 task = (Q.b_2) ob1;

                // The format picks the conversion path, and rotationDegrees is applied in both
                // paths.
                int format = task.c;
                w0_2 image;
                J0_2 postviewRgbImage = null;
                int rotationDegrees = task.f;
                Bitmap postviewBitmap;

                try {
                    try {
                        switch (format) {
                            case ImageFormat.YUV_420_888:
                                image = (w0_2) task.a;
                                // Calculate the rotated dimensions according to target rotation degrees.
                                boolean swapDimensions = rotationDegrees % 180 != 0;
                                // For example, 640x480 at 90 degrees gives 480x640, while 180
                                // degrees keeps 640x480.
                                int rotatedWidth = swapDimensions ? image.getHeight() : image.getWidth();
                                int rotatedHeight = swapDimensions ? image.getWidth() : image.getHeight();

                                // Construct a new RGBA image to hold the rotated data.
                                postviewRgbImage = new J0_2(
                                        A.e_2.a(rotatedWidth, rotatedHeight,
                                                PixelFormat.RGBA_8888, 2));

                                // Copy and rotate the image according to the target rotation degrees.
                                h0_2 rotatedImage =
                                        ImageProcessingUtil.d(
                                                image,
                                                postviewRgbImage,
                                                ByteBuffer.allocateDirect(
                                                        image.getWidth() * image.getHeight()
                                                                * 4),
                                                rotationDegrees,
                                                false);
                                // Dispose the original image once it's rotated.
                                image.close();
                                // Reached after the input image is already closed, so a null
                                // conversion result leaves nothing open except the RGBA image,
                                // which the finally block closes.
                                if (rotatedImage == null) {
                                    throw new p0_2(
                                            "Can't covert YUV to RGB",
                                            null);
                                }
                                // The bitmap is made before rotatedImage is closed, because e1_2.a
                                // reads from it.
                                postviewBitmap = e1_2.a(rotatedImage);
                                rotatedImage.close();
                                return postviewBitmap;
                            case ImageFormat.JPEG:
                            case ImageFormat.JPEG_R:
                                // JPEG input is turned into a bitmap first and rotated with a
                                // Matrix afterwards, unlike the YUV path, which rotates during
                                // conversion.
                                image = (w0_2) task.a;
                                postviewBitmap = e1_2.a(image);
                                image.close();
                                Matrix matrix = new Matrix();
                                matrix.postRotate(rotationDegrees);
                                // createBitmap with filter true smooths the rotated pixels; at 0
                                // degrees the matrix is the identity.
                                postviewBitmap = Bitmap.createBitmap(postviewBitmap, 0, 0,
                                        postviewBitmap.getWidth(),
                                        postviewBitmap.getHeight(), matrix, true);
                                return postviewBitmap;
                            default:
                                throw new IllegalArgumentException(
                                        "Invalid postview image format : " + format);
                        }
                    } catch (UnsupportedOperationException e) {
                        // Catches UnsupportedOperationException from either path; the message
                        // names YUV only for YUV_420_888 and JPEG for every other format.
                        throw new p0_2(
                                "Can't convert "
                                        + (format == ImageFormat.YUV_420_888 ? "YUV" : "JPEG")
                                        + " to bitmap",
                                e);
                    }
                } finally {
                    // Runs on every exit, including the successful return, so the RGBA buffer is
                    // released once its pixels are in the bitmap.
                    if (postviewRgbImage != null) {
                        postviewRgbImage.close();
                    }
                }
            }
            default: {
                // requestInfo supplies the requested crop (d), rotation (e) and sensor-to-buffer
                // matrix (g) used below.
                F.d_2 requestInfo1 = (F.d_2) ob1;
                w0_2 image1 = requestInfo1.b;
                F.o_2 requestInfo = requestInfo1.a;

                // Exif only presents in the JPEG image.
                I.h_2 exif;
                // Exif is read only when e1_2.b accepts the image format; for any other format
                // exif stays null.
                if (e1_2.b(image1.c())) {
                    try {
                        ByteBuffer buffer = image1.e()[0].c();
                        ((Buffer) buffer).rewind();
                        // Copies the buffer's full capacity from position 0, which is why it is
                        // rewound first.
                        byte[] data = new byte[buffer.capacity()];
                        buffer.get(data);
                        ByteArrayInputStream stream = new ByteArrayInputStream(data);
                        exif = new I.h_2(new E0.h_2(stream));
                        // Rewind the buffer so later readers start from the beginning again.
                        ((Buffer) image1.e()[0].c()).rewind();
                    } catch (IOException e) {
                        throw new p0_2("Failed to extract EXIF data.", e);
                    }
                } else {
                    exif = null;
                }

                // With the quirk present, or for a non-JPEG image, control skips this block and
                // uses the source-image path at the end.
                ImageCaptureRotationOptionQuirk rotationOptionQuirk =
                                N.a_2.a.b(ImageCaptureRotationOptionQuirk.class);

                if (rotationOptionQuirk == null && e1_2.b(image1.c())) {
                    // exif was set in the JPEG branch above, so on this path it is expected to be
                    // non-null.
                    k8.e(exif, "JPEG image must have exif.");

                    Size updatedSize =
                            new Size(image1.getWidth(), image1.getHeight());

                    // Remaining rotation: requested rotation minus the rotation already in Exif.
                    int rotationDegrees = requestInfo.e - exif.b();

                    // Swap the dimensions when the remaining rotation requires it.
                    Size rotatedSize =
                            I.u_2.d(I.u_2.k(rotationDegrees))
                                    ? new Size(updatedSize.getHeight(),
                                    updatedSize.getWidth())
                                    : updatedSize;

                    // Maps the unrotated image rectangle onto the rotated one by the remaining
                    // rotation, so crop and matrix move into the orientation Exif describes.
                    Matrix overrideExifCropRectOrientation =
                            I.u_2.a(
                                    new RectF(/*left=*/ 0, /*top=*/ 0, updatedSize.getWidth(),
                                            updatedSize.getHeight()),
                                    new RectF(/*left=*/ 0, /*top=*/ 0, rotatedSize.getWidth(),
                                            rotatedSize.getHeight()),
                                    rotationDegrees,
                                    false);

                    // Works on a copy so the request's own crop rect is not modified.
                    RectF updatedCropRectF = new RectF(requestInfo.d);

                    // Push the rectF after rotating
                    overrideExifCropRectOrientation.mapRect(updatedCropRectF);
                    // Sort the LTRB
                    updatedCropRectF.sort();
                    // Round to the nearest int to convert to an Rect
                    Rect cropRect = new Rect();
                    // Rounding to the nearest integer can move each edge by up to half a pixel
                    // when rotation leaves fractional coordinates.
                    updatedCropRectF.round(cropRect);

                    // Because the remaining rotation is already applied to crop and matrix, only
                    // the Exif orientation is reported as the rotation.
                    int exifOrientation = exif.b();
                    // A copy, so postConcat does not change the request's matrix.
                    Matrix sensorToBufferTransformMatrix =
                            new Matrix(requestInfo.g);
                    // Combine with the remaining rotation to match the Exif rotation.
                    sensorToBufferTransformMatrix.postConcat(overrideExifCropRectOrientation);

                    // Uses the metadata carried by an L.c_2 tag when present, and otherwise a new
                    // U4.a_2 built with 5.
                    A_2 imageMetadata =
                            image1.h() instanceof L.c_2
                                    ? ((L.c_2) image1.h()).a
                                    : new U4.a_2(5);
                    return new Q.b_2(image1, exif, image1.c(),
                            rotatedSize, cropRect,
                            exifOrientation, sensorToBufferTransformMatrix,
                            imageMetadata
                    );
                }

                // Source image with no cropping
                Rect cropRect = requestInfo.d;
                A_2 imageMetadata =
                        image1.h() instanceof L.c_2
                                ? ((L.c_2) image1.h()).a
                                : new U4.a_2(5);
                // Rotation and matrix are passed through unchanged; here the request's matrix
                // object itself goes into the result, not a copy.
                int rotationDegrees = requestInfo.e;
                Matrix sensorToBufferTransformMatrix = requestInfo.g;
                Size updatedSize =
                        new Size(image1.getWidth(), image1.getHeight());
                // A JPEG image reaching this path, which happens when the quirk is present, must
                // still carry Exif.
                if (e1_2.b(image1.c())) {
                    k8.e(exif, "JPEG image must have Exif.");
                }
                return new Q.b_2(image1, exif, image1.c(),
                        updatedSize, cropRect,
                        rotationDegrees, sensorToBufferTransformMatrix,
                        imageMetadata
                );
            }
        }
    }

    @Override
    public void c(q0_2 linkProperties) {

    }

    public void userSelectedAlternativeBilling(io.flutter.plugins.inapppurchase.c_2 handler) {

        // Only logs the handler at error level; it is not invoked.
        Log.e("IN_APP_PURCHASE", "userSelectedalternativeBilling handler error: " + handler);

    }

    @Override
    public boolean f(Object data, File file,
                     P2.k_2 options) {
        // Casts data to z_2 and the value from get() to c3.c_2; arguments of other types fail with
        // ClassCastException.
        c3.c_2 drawable = (c3.c_2) ((z_2) data).get();
        try {
            // asReadOnlyBuffer shares the bytes but has its own position, so writing the file does
            // not move the drawable's buffer.
            l3.b_2.d(drawable.a.a.a.d.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // Failure is reported by returning false rather than by throwing.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    @Override
    public long g() {
        return System.currentTimeMillis();
    }

    @Override
    public Object h() {

        try {
            // Each call gets a new digest instance, since instances are not shared; every Java
            // platform must support SHA-256, so the unchecked rethrow is not expected to run.
            return new T2.g_2(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void j(e0.h_2 keyId) {

    }

    @Override
    public Q0.i k(Context context, String moduleId
            , l4.b_2 delegate) {
        // If f returns non-zero, c becomes -1 and k is never called; otherwise b comes from k with
        // retry, and c becomes 1 only when b is non-zero.
        Q0.i result = new Q0.i();
        result.a =
                delegate.f(context, moduleId);
        if (result.a != 0) {
            result.c = -1;
        } else {
            result.b =
                    delegate.k(context, moduleId, /* retry= */ true);
            if (result.b != 0) {
                result.c = 1;
            }
        }
        return result;
    }

    @Override
    public void l() {

    }

    @Override
    public Object m(C4.u_2 container) {

        // Kind 15 builds a cleaner whose reference queue is drained by its own background
        // thread. Every other kind returns a W4.j_2 built from the container's Context.
        switch (kind) {
            case 15:
                // The cleaner's reference queue a and collection b are handed to both the
                // registered W4.k_2 and the background runnable, so they share that state.
                W4.a_2 cleaner = new W4.a_2();
                B0.p_2 cleanupTask = new B0.p_2(1);
                ReferenceQueue referenceQueue = cleaner.a;

                cleaner.b.add(new W4.k_2(cleaner, referenceQueue, cleaner.b, cleanupTask));

                K.k_2 cleanerRunnable = new K.k_2(referenceQueue, cleaner.b, 3);

                // A daemon thread, so the drain loop never keeps the process alive on its own.
                final Thread thread = new Thread(cleanerRunnable, "MlKitCleaner");
                thread.setDaemon(true);
                thread.start();
                return cleaner;
            default:
                // Takes the Context from the container and casts it, so a container without one
                // fails there.
                return new W4.j_2((Context) container.a(Context.class));
        }
    }

    @Override
    public void n() {

    }

    /**
     * Only 7 maps to 6; every other mode, including 6, maps to 3.
     */
    public int getMappedMode(int mode) {
        if (mode == 7) {
            return 6;
        }

        return 3;
    }

    @Override
    public void onMethodCall(S5.m_2 methodCall, S5.o_2 result) {
        // Answers every method call with a null success, whatever the method name or arguments.
        result.success(null);
    }

    @Override
    public void q(e0.i selection) {

    }

    /**
     * Retrieve the raw signatures from {@link PackageManager}.
     */
    public Signature[] getSigningSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package has that name.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    @Override
    public Object s() {
        // Each call returns a new empty container: an insertion-ordered map for kind 8 and an
        // ArrayList for every other kind.
        switch (this.kind) {
            case 8:
                return new LinkedHashMap();
            default:
                return (new ArrayList());
        }
    }


}
