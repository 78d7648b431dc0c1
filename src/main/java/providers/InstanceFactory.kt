package providers

/** Provides the instance it was given. */
open class InstanceFactory(val instance: Any?)
