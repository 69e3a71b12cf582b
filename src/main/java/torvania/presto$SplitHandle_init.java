package torvania;

/**
 * torvania.presto/SplitHandle-init: the same function as TransactionHandle-init.
 */
public final class presto$SplitHandle_init extends presto$TransactionHandle_init {
}
