/*
 * Adapts a connector column handle to functions in the torvania.presto namespace. Each constructor
 * passes its argument to ColumnHandle-init and keeps the second element of the result in the final
 * state field. Every other method reads its ColumnHandle- Var at call time and invokes it with
 * this, so redefining a function changes live instances. equals, toString, hashCode and clone fall
 * back to Object when their Var is unbound or nil, while the rest throw
 * UnsupportedOperationException.
 */
package torvania.presto;

import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

/**
 * Java face of a handle whose behaviour lives in Clojure functions in the torvania.presto
 * namespace, looked up through the Vars below on every call.
 */
public class ColumnHandle implements io.prestosql.spi.connector.ColumnHandle, clojure.lang.IDeref {
	
	/**
	 * Static fields initialise in textual order before the static block runs. internPrivate
	 * creates the namespace and an unbound Var when either is absent, so these references exist
	 * before loading and are the same Vars the namespace's definitions later bind.
	 */
	private final static Var initVar = Var.internPrivate("torvania.presto", "ColumnHandle-init");
	
	private final static Var equalsVar = Var.internPrivate("torvania.presto", "ColumnHandle-equals");
	
	private final static Var toStringVar = Var.internPrivate("torvania.presto", "ColumnHandle-toString");
	
	private final static Var hashCodeVar = Var.internPrivate("torvania.presto", "ColumnHandle-hashCode");
	
	private final static Var cloneVar = Var.internPrivate("torvania.presto", "ColumnHandle-clone");
	
	private final static Var derefVar = Var.internPrivate("torvania.presto", "ColumnHandle-deref");
	
	private final static Var jsonVar = Var.internPrivate("torvania.presto", "ColumnHandle-json");
	
	private final static Var createVar = Var.internPrivate("torvania.presto", "ColumnHandle-create");
	
	static {
		// Loads the torvania.presto namespace when the class initialises, so the Vars above get
		// bound before the first instance is built.
		try {
			Util.loadWithClass("/torvania/presto", ColumnHandle.class);
		} catch (Exception e) {
			// A load failure is thrown unchecked out of the class initialiser, which the JVM wraps
			// in ExceptionInInitializerError; later uses of the class then fail with
			// NoClassDefFoundError.
			throw Util.sneakyThrow(e);
		}
	}
	
    final public Object state;
	
    /**
     * ConstructorProperties names this single parameter json, so frameworks that read the
     * annotation, Jackson among them, can build the handle from a property of that name.
     */
    @java.beans.ConstructorProperties({"json"})
    public ColumnHandle(final String json) {
        final Object fn = initVar.isBound() ? initVar.get() : null;
        if (fn != null) {
        	// init yields a pair of [superclass args, state]
        	final Object state = ((clojure.lang.IFn)fn).invoke(json);
        	RT.nth(state, 0);
            // A nil init result leaves state null because RT.nth on nil returns null, while a
            // result with only one element makes RT.nth throw.
            this.state = RT.nth(state, 1);
        } else {
            throw new UnsupportedOperationException("torvania.presto/ColumnHandle-init not defined");
        }
    }
    
    public ColumnHandle(final IPersistentMap json) {
        final Object fn = initVar.isBound() ? initVar.get() : null;
        if (fn != null) {
        	final Object state = ((clojure.lang.IFn)fn).invoke(json);
        	RT.nth(state, 0);
            this.state = RT.nth(state, 1);
        } else {
            throw new UnsupportedOperationException("torvania.presto/ColumnHandle-init not defined");
        }
    }
    
    public boolean equals(final Object obj) {
        final Object fn = equalsVar.isBound() ? equalsVar.get() : null;
        if (fn != null) {
            return (boolean)((clojure.lang.IFn)fn).invoke(this, obj);
        } else {
            return super.equals(obj);
        }
    }
    
    public String toString() {
        final Object fn = toStringVar.isBound() ? toStringVar.get() : null;
        if (fn != null) {
            return (String)((clojure.lang.IFn)fn).invoke(this);
        } else {
            return super.toString();
        }
    }
    
    public int hashCode() {
        final Object fn = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        if (fn != null) {
            // Any returned Number is narrowed with intValue, so a Clojure long keeps only its low
            // 32 bits: 4294967297 becomes 1.
            return ((Number)((clojure.lang.IFn)fn).invoke(this)).intValue();
        } else {
            return super.hashCode();
        }
    }
    
    public Object clone() {
        try {
            final Object fn = cloneVar.isBound() ? cloneVar.get() : null;
            if (fn != null) {
                return ((clojure.lang.IFn)fn).invoke(this);
            } else {
                return super.clone();
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }
    
    public Object deref() {
        final Object fn = derefVar.isBound() ? derefVar.get() : null;
        if (fn != null) {
            return ((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("deref (torvania.presto/ColumnHandle-deref not defined?)");
        }
    }
    
    @com.fasterxml.jackson.annotation.JsonValue
    public java.util.Map json() {
        final Object fn = jsonVar.isBound() ? jsonVar.get() : null;
        if (fn != null) {
            return (java.util.Map)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("json (torvania.presto/ColumnHandle-json not defined?)");
        }
    }
    
    /**
     * Static factory over ColumnHandle-create; its result is untyped, so callers must cast it.
     */
    public static Object create(Object json) {
        final Object fn = createVar.isBound() ? createVar.get() : null;
        if (fn != null) {
            return ((clojure.lang.IFn)fn).invoke(json);
        } else {
            throw new UnsupportedOperationException("create (torvania.presto/ColumnHandle-create not defined?)");
        }
    }
    
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked throwables pass through
        // undeclared. The method never returns; its return type only lets callers write throw
        // rethrow(err).
        throw (T) thrown;
    }
    
}
