/*
 * Pairs an ImageResult packet with a JPEG quality value.
 */
package capture

import processing.ImageResult

class ImageProxyWrapper(val packet: ImageResult, val jpegQuality: Int)
