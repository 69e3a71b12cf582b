package torvania;

/**
 * torvania.presto/ColumnHandle-init: the same function as TransactionHandle-init.
 */
public final class presto$ColumnHandle_init extends presto$TransactionHandle_init {
}
