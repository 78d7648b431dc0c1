package handlers

import app.media.MixedUtilities

/** A method-call handler that answers every call with success(null). */
class CallHandler(kind: Int) : MixedUtilities(kind)
