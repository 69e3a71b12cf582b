package torvania;

/**
 * torvania.presto/TableHandle-init: the same function as TransactionHandle-init.
 */
public final class presto$TableHandle_init extends presto$TransactionHandle_init {
}
