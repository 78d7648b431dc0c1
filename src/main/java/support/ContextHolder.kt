/*
 * Keeps a Context as the factory's instance, tagged with an integer kind.
 */
package support

import android.content.Context
import providers.InstanceFactory

class ContextHolder(context: Context, val kind: Int) : InstanceFactory(context)
