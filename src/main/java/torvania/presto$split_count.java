package torvania;

public final class presto$split_count extends clojure.lang.AFunction {
    public Object invoke(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        throw new UnsupportedOperationException("presto$split_count");
    }
}
