package torvania;

public final class presto$split_rows extends clojure.lang.AFunction {
    public Object invoke(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) {
        throw new UnsupportedOperationException("presto$split_rows");
    }
}
