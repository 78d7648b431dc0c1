// Stand-in for the Tencent Cloud COS SDK's requests and results (the SDK isn't served).
package com.tencent.cos.xml.model

/**
 * Empty here, unlike the SDK's request, which holds bucket, path and headers.
 */
open class CosXmlRequest

open class CosXmlResult
