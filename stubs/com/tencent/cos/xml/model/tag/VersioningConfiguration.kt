// Stand-in for the Tencent Cloud COS SDK's versioning configuration (the SDK isn't served).
package com.tencent.cos.xml.model.tag

class VersioningConfiguration(@JvmField val status: String?)
