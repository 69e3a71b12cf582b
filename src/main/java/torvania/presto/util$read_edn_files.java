package torvania.presto;

public final class util$read_edn_files extends clojure.lang.AFunction {
    public Object invoke(Object a0) {
        throw new UnsupportedOperationException("util$read_edn_files");
    }
}
