package torvania;

public final class presto$split_points extends clojure.lang.AFunction {
    public Object invoke(Object a0, Object a1, Object a2) {
        throw new UnsupportedOperationException("presto$split_points");
    }
}
