package migration

/**
 * The transform a data store applies: runs each step that applies to the data in order and
 * collects its cleanup.
 */
class MigrationBlock(val steps: List<Any?>, val cleanups: ArrayList<suspend () -> Unit>, val completion: Any?) {
    suspend operator fun invoke(data: Any?): Any? {
        var current = data
        for (step in steps) {
            // An entry that is not a MigrationStep throws ClassCastException.
            step as MigrationStep
            // Each step sees the data as left by the steps before it.
            if (step.shouldMigrate(current)) {
                // Cleanups are queued only for steps that apply, in step order.
                cleanups.add { step.cleanUp() }
                current = step.migrate(current)
            }
        }
        return current
    }
}
