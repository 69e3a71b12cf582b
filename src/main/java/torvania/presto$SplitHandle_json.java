package torvania;

/**
 * torvania.presto/SplitHandle-json: the same function as TransactionHandle-json.
 */
public final class presto$SplitHandle_json extends presto$TransactionHandle_json {
}
