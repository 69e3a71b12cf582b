package torvania;

/**
 * torvania.presto/ColumnHandle-json: the same function as TransactionHandle-json.
 */
public final class presto$ColumnHandle_json extends presto$TransactionHandle_json {
}
