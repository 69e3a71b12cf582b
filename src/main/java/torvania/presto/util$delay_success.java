package torvania.presto;

public final class util$delay_success extends clojure.lang.AFunction {
    public Object invoke(Object form, Object env, Object body) {
        throw new UnsupportedOperationException("util$delay_success");
    }
}
