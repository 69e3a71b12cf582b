package torvania;

public final class presto$where_clause extends clojure.lang.AFunction {
    public Object invoke(Object a0, Object a1, Object a2, Object a3, Object a4) {
        throw new UnsupportedOperationException("presto$where_clause");
    }
}
