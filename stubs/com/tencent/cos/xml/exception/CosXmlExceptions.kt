// Stand-in for the Tencent Cloud COS SDK's exceptions, listeners and results (the SDK isn't served):
// only the members this library calls.
package com.tencent.cos.xml.exception

class CosXmlClientException(message: String) : Exception(message)

/**
 * Only a message here, unlike the SDK's, which also carries an error code and request id.
 */
class CosXmlServiceException(message: String) : Exception(message)
