/*
 * getNextEventTimeIndex yields an index into the times getEventTime reads, which getEventTimeCount
 * bounds.
 */
package subtitle

/** Cues over time: the times at which they change and the cues shown at a time. */
interface Subtitle {
    fun getNextEventTimeIndex(timeUs: Long): Int

    fun getEventTimeCount(): Int

    fun getEventTime(index: Int): Long

    fun getCues(timeUs: Long): List<Any?>
}
