/*
 * Supplies the plugin's contributions to the host engine by delegating each Plugin SPI getter to a
 * dash-prefixed Clojure function in torvania.presto. The class holds no state: loading it binds
 * the Vars, and each method reads its Var on every call and passes this as the only argument.
 * These overrides replace the interface's own getters, so a function the namespace omits surfaces
 * as UnsupportedOperationException when the engine asks for that category. equals, toString,
 * hashCode and clone fall back to Object instead. main routes to the same namespace, so the class
 * also serves as a command-line entry point.
 */
package torvania.presto;

import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Set;

/**
 * Plugin entry point whose every method forwards to a matching dash-prefixed function in
 * torvania.presto, with this passed as the first argument.
 */
public class Plugin implements io.prestosql.spi.Plugin {
	
	/**
	 * Like every field below, this Var is interned when the class initialises and stays unbound
	 * unless the namespace defines the function, which each method checks on every call.
	 */
	private final static Var mainVar = Var.internPrivate("torvania.presto", "-main");
	
	private final static Var getParametricTypesVar = Var.internPrivate("torvania.presto", "-getParametricTypes");
	
	private final static Var getFunctionsVar = Var.internPrivate("torvania.presto", "-getFunctions");
	
	private final static Var getResourceGroupConfigurationManagerFactoriesVar = Var.internPrivate("torvania.presto", "-getResourceGroupConfigurationManagerFactories");
	
	private final static Var getTypesVar = Var.internPrivate("torvania.presto", "-getTypes");
	
	private final static Var getCertificateAuthenticatorFactoriesVar = Var.internPrivate("torvania.presto", "-getCertificateAuthenticatorFactories");
	
	private final static Var getGroupProviderFactoriesVar = Var.internPrivate("torvania.presto", "-getGroupProviderFactories");
	
	private final static Var toStringVar = Var.internPrivate("torvania.presto", "-toString");
	
	private final static Var getConnectorFactoriesVar = Var.internPrivate("torvania.presto", "-getConnectorFactories");
	
	private final static Var getBlockEncodingsVar = Var.internPrivate("torvania.presto", "-getBlockEncodings");
	
	private final static Var getEventListenerFactoriesVar = Var.internPrivate("torvania.presto", "-getEventListenerFactories");
	
	private final static Var cloneVar = Var.internPrivate("torvania.presto", "-clone");
	
	private final static Var hashCodeVar = Var.internPrivate("torvania.presto", "-hashCode");
	
	private final static Var getSystemAccessControlFactoriesVar = Var.internPrivate("torvania.presto", "-getSystemAccessControlFactories");
	
	private final static Var getSessionPropertyConfigurationManagerFactoriesVar = Var.internPrivate("torvania.presto", "-getSessionPropertyConfigurationManagerFactories");
	
	private final static Var getPasswordAuthenticatorFactoriesVar = Var.internPrivate("torvania.presto", "-getPasswordAuthenticatorFactories");
	
	private final static Var equalsVar = Var.internPrivate("torvania.presto", "-equals");
	
	static {
		try {
			// Binds Clojure's loader to this class's class loader during the load, so the
			// namespace and its dependencies resolve from the loader that loaded the plugin.
			Util.loadWithClass("/torvania/presto", Plugin.class);
		} catch (Exception e) {
			// Failing here aborts class initialisation, so no Plugin instance can exist with a
			// namespace that did not load.
			throw Util.sneakyThrow(e);
		}
	}
	
    public boolean equals(final Object obj) {
        final Object fn = equalsVar.isBound() ? equalsVar.get() : null;
        if (fn != null) {
            // The cast unboxes a Boolean, so a nil result throws NullPointerException and a
            // non-Boolean result throws ClassCastException.
            return (boolean)((clojure.lang.IFn)fn).invoke(this, obj);
        } else {
            // With no -equals function, Object's identity comparison applies.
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
            // This must agree with -equals: plugins that are equal there need the same hash here.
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
                // Without a -clone function this runs Object.clone, which throws
                // CloneNotSupportedException unless the class is Cloneable.
                return super.clone();
            }
        } catch (Throwable err) {
            // The throwable is rethrown as is, so CloneNotSupportedException or whatever the clone
            // function throws reaches the caller unwrapped.
            throw rethrow(err);
        }
    }
    
    public Iterable getCertificateAuthenticatorFactories() {
        final Object fn = getCertificateAuthenticatorFactoriesVar.isBound() ? getCertificateAuthenticatorFactoriesVar.get() : null;
        if (fn != null) {
            // The cast accepts any Iterable, which Clojure vectors, lists and lazy sequences all
            // are; a nil result is returned as null.
            return (Iterable)((clojure.lang.IFn)fn).invoke(this);
        } else {
            // This is thrown when the Var is unbound or holds nil, so a namespace that omits the
            // function fails only when this category is requested.
            throw new UnsupportedOperationException("getCertificateAuthenticatorFactories (torvania.presto/-getCertificateAuthenticatorFactories not defined?)");
        }
    }
    
    public Iterable getEventListenerFactories() {
        final Object fn = getEventListenerFactoriesVar.isBound() ? getEventListenerFactoriesVar.get() : null;
        if (fn != null) {
            return (Iterable)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getEventListenerFactories (torvania.presto/-getEventListenerFactories not defined?)");
        }
    }
    
    public Iterable getResourceGroupConfigurationManagerFactories() {
        final Object fn = getResourceGroupConfigurationManagerFactoriesVar.isBound() ? getResourceGroupConfigurationManagerFactoriesVar.get() : null;
        if (fn != null) {
            return (Iterable)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getResourceGroupConfigurationManagerFactories (torvania.presto/-getResourceGroupConfigurationManagerFactories not defined?)");
        }
    }
    
    public Iterable getSessionPropertyConfigurationManagerFactories() {
        final Object fn = getSessionPropertyConfigurationManagerFactoriesVar.isBound() ? getSessionPropertyConfigurationManagerFactoriesVar.get() : null;
        if (fn != null) {
            return (Iterable)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getSessionPropertyConfigurationManagerFactories (torvania.presto/-getSessionPropertyConfigurationManagerFactories not defined?)");
        }
    }
    
    public Iterable getConnectorFactories() {
        final Object fn = getConnectorFactoriesVar.isBound() ? getConnectorFactoriesVar.get() : null;
        if (fn != null) {
            // The raw Iterable cast does not check elements, so a non-factory element fails with
            // ClassCastException only when the engine uses it.
            return (Iterable)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getConnectorFactories (torvania.presto/-getConnectorFactories not defined?)");
        }
    }
    
    public Iterable getBlockEncodings() {
        final Object fn = getBlockEncodingsVar.isBound() ? getBlockEncodingsVar.get() : null;
        if (fn != null) {
            return (Iterable)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getBlockEncodings (torvania.presto/-getBlockEncodings not defined?)");
        }
    }
    
    public Iterable getTypes() {
        final Object fn = getTypesVar.isBound() ? getTypesVar.get() : null;
        if (fn != null) {
            return (Iterable)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getTypes (torvania.presto/-getTypes not defined?)");
        }
    }
    
    public Iterable getParametricTypes() {
        final Object fn = getParametricTypesVar.isBound() ? getParametricTypesVar.get() : null;
        if (fn != null) {
            return (Iterable)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getParametricTypes (torvania.presto/-getParametricTypes not defined?)");
        }
    }
    
    public Set getFunctions() {
        final Object fn = getFunctionsVar.isBound() ? getFunctionsVar.get() : null;
        if (fn != null) {
            // Clojure persistent sets implement java.util.Set, so a #{} result passes this cast,
            // while a vector would throw ClassCastException.
            return (Set)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getFunctions (torvania.presto/-getFunctions not defined?)");
        }
    }
    
    public Iterable getSystemAccessControlFactories() {
        final Object fn = getSystemAccessControlFactoriesVar.isBound() ? getSystemAccessControlFactoriesVar.get() : null;
        if (fn != null) {
            return (Iterable)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getSystemAccessControlFactories (torvania.presto/-getSystemAccessControlFactories not defined?)");
        }
    }
    
    public Iterable getGroupProviderFactories() {
        final Object fn = getGroupProviderFactoriesVar.isBound() ? getGroupProviderFactoriesVar.get() : null;
        if (fn != null) {
            return (Iterable)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getGroupProviderFactories (torvania.presto/-getGroupProviderFactories not defined?)");
        }
    }
    
    public Iterable getPasswordAuthenticatorFactories() {
        final Object fn = getPasswordAuthenticatorFactoriesVar.isBound() ? getPasswordAuthenticatorFactoriesVar.get() : null;
        if (fn != null) {
            return (Iterable)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getPasswordAuthenticatorFactories (torvania.presto/-getPasswordAuthenticatorFactories not defined?)");
        }
    }
    
    public static void main(String[] args) {
        // applyTo spreads args as separate arguments to -main. An empty array yields a nil seq, so
        // -main is then called with no arguments.
        final Object fn = mainVar.isBound() ? mainVar.get() : null;
        if (fn != null) {
            ((clojure.lang.IFn)fn).applyTo(clojure.lang.RT.seq(args));
        } else {
            throw new UnsupportedOperationException("torvania.presto/-main not defined");
        }
    }
    
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged whatever its
        // type.
        throw (T) thrown;
    }
    
}
