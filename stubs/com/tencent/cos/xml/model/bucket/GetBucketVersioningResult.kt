// Stand-in for the Tencent Cloud COS SDK's bucket versioning result (the SDK isn't served).
package com.tencent.cos.xml.model.bucket

import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.tag.VersioningConfiguration

/**
 * Set by the constructor here; the SDK's result fills it by parsing the response.
 */
class GetBucketVersioningResult(@JvmField val versioningConfiguration: VersioningConfiguration?) : CosXmlResult()
