/*
 * Lists dir for files ending in .edn, sorts them, reads each whole file as a single EDN value with
 * clojure.edn, and returns the values in a vector.
 */
package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ITransientCollection;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * torvania.presto.util/read-edn-files: the EDN values of the *.edn files in dir, in file-name
 * order.
 */
public final class util$read_edn_files extends AFunction {
    public static final Var readStringVar = RT.var("clojure.edn", "read-string");

    public Object invoke(Object dir) {
        // listFiles returns null when dir is not a readable directory, and that case yields an
        // empty vector.
        File[] files = new File((String) dir).listFiles((d, name) -> name.endsWith(".edn"));
        ITransientCollection values = PersistentVector.EMPTY.asTransient();
        if (files != null) {
            // File compares by path name, so a.edn is read before b.edn and its value comes
            // earlier in the vector.
            Arrays.sort(files);
            for (File file : files) {
                try {
                    values = values.conj(((IFn) readStringVar.getRawRoot()).invoke(Files.readString(file.toPath())));
                } catch (IOException e) {
                    // sneakyThrow rethrows the IOException without wrapping it, so the first
                    // unreadable file aborts the whole read.
                    throw clojure.lang.Util.sneakyThrow(e);
                }
            }
        }
        return values.persistent();
    }
}
