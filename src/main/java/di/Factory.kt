/*
 * A Provider under another name, adding no members.
 */
package di

import inject.Provider

interface Factory<T> : Provider<T>
