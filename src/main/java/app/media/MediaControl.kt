package app.media

/**
 * Playback controls of a video player.
 */
interface MediaControl {
    val duration: Int
    val currentPosition: Int

    fun start()

    /**
     * This takes a Long, though duration and currentPosition are Int.
     */
    fun seekTo(position: Long)
}
