package torvania.presto;

public final class util$map_by extends clojure.lang.AFunction {
    public Object invoke(Object a0, Object a1) {
        throw new UnsupportedOperationException("util$map_by");
    }
}
