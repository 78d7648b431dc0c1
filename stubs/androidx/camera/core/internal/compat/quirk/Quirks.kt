// Stand-in for CameraX's device quirks (CameraX isn't served): markers found among a device's quirks.
package androidx.camera.core.internal.compat.quirk

/** The device's JPEG carries data before its real start of image. */
class IncorrectJpegMetadataQuirk

/** The device ignores the rotation option of an image capture. */
class ImageCaptureRotationOptionQuirk
