package migration

/**
 * Gives a data store's initializer its one chance to transform the stored data; the store hands
 * it in.
 */
interface InitializerApi {
    /**
     * Returns the data held after the transform has run.
     */
    suspend fun updateData(transform: MigrationBlock): Any?
}
