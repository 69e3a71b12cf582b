package torvania;

/**
 * torvania.presto/TableHandle-json: the same function as TransactionHandle-json.
 */
public final class presto$TableHandle_json extends presto$TransactionHandle_json {
}
