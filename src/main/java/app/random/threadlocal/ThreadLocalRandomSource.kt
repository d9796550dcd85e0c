package app.random.threadlocal

import app.random.BaseRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Draws from the platform's ThreadLocalRandom of the calling thread.
 */
class ThreadLocalRandomSource : BaseRandom() {
    /**
     * Looked up on each call, so a draw always uses the calling thread's generator.
     */
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
