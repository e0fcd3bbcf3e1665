package migration

/**
 * One migration of stored data: whether it applies, the change, and the cleanup after all ran.
 */
interface MigrationStep {
    /**
     * false skips this step's migrate and cleanUp.
     */
    suspend fun shouldMigrate(data: Any?): Boolean

    suspend fun migrate(data: Any?): Any?

    suspend fun cleanUp()
}
