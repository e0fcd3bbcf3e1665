/*
 * Exercises three roles of StubProvider. It builds an empty collection chosen by a kind number,
 * and it turns a failed auth task whose error code marks a sign-out into a success. It also runs
 * migration steps through InitializerApi, running the cleanUp of each step that applied and
 * combining their failures into one exception.
 */
package app.compat

import auth.AuthException
import com.google.android.gms.tasks.Task
import migration.InitializerApi
import migration.MigrationBlock
import migration.MigrationStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

class StubProviderTest {
    @Test
    fun constructsBySetOrMapByKind() {
        assertTrue(StubProvider(27).construct() is LinkedHashSet<*>)
        assertTrue(StubProvider(3).construct() is ConcurrentHashMap<*, *>)
    }

    @Test
    fun signOutContinuationTurnsTheSignOutCodeIntoSuccess() {
        // Only the code ERROR_INTERNAL_SUCCESS_SIGN_OUT becomes a successful task with a null
        // result; any other failed task comes back as the same instance.
        val signedOut = StubProvider(0).then(Task(null, AuthException("ERROR_INTERNAL_SUCCESS_SIGN_OUT", "")))
        assertTrue((signedOut as Task<*>).isSuccessful)
        assertNull(signedOut.result)
        val failed = Task<Any?>(null, AuthException("ERROR_OTHER", ""))
        assertSame(failed, StubProvider(0).then(failed))
    }

    /**
     * Each step appends "+name" to the data when migrating. Its cleanUp records the name and then
     * always throws, so the test can see which cleanups ran, in what order, and how their failures
     * combine.
     */
    class Step(val name: String, val applies: Boolean, val log: MutableList<String>) : MigrationStep {
        override suspend fun shouldMigrate(data: Any?) = applies
        override suspend fun migrate(data: Any?) = "$data+$name"
        override suspend fun cleanUp() {
            log.add(name)
            throw IllegalStateException(name)
        }
    }

    @Test
    fun runWithCleanupsRunsEveryCleanupAndThrowsTheFirstFailure() {
        val log = ArrayList<String>()
        var stored: Any? = "v0"
        val api = object : InitializerApi {
            override suspend fun updateData(transform: MigrationBlock): Any? {
                stored = transform(stored)
                return stored
            }
        }
        // None of the suspend functions here actually suspends, so the coroutine finishes inside
        // startCoroutine and outcome is set before the assertions read it.
        var outcome: Result<Unit>? = null
        // A step whose shouldMigrate returns false is skipped entirely, cleanup included: "skip"
        // appears neither in the stored value nor in the log.
        suspend { StubProvider.runWithCleanups(listOf(Step("one", true, log), Step("skip", false, log), Step("two", true, log)), api) }
            .startCoroutine(Continuation(EmptyCoroutineContext) { outcome = it })
        assertEquals("v0+one+two", stored)
        assertEquals(listOf("one", "two"), log)
        // The first cleanup failure is the one thrown, and the later one is attached as
        // suppressed. This shows the second cleanup still ran after the first threw.
        val failure = outcome!!.exceptionOrNull()!!
        assertEquals("one", failure.message)
        assertEquals("two", failure.suppressed.single().message)
    }
}
