/*
 * Defines the torvania.presto.jhandle namespace when the class is initialised. The static block
 * first fills the fields with Vars, symbols and metadata maps. It then runs load under pushed
 * thread bindings and pops them even if loading fails. load switches to the namespace, runs its
 * loading steps and binds two Vars: handle* as a private function and handle as a macro. Metadata
 * is attached to each Var before it is bound.
 */
package torvania.presto;

import clojure.lang.AFn;
import clojure.lang.IPersistentMap;

import java.util.Arrays;

/**
 * Class-load initialiser for the torvania.presto.jhandle namespace; loading this class defines its
 * Vars.
 */
public class jhandle__init {

public static void load() {
	((clojure.lang.IFn)jhandle__init.inNsVar.getRawRoot()).invoke(jhandle__init.nsSymbol);
	new jhandle$loading__6721__auto____10307().invoke();
	// The transactional step is skipped only when the namespace symbol equals clojure.core.
	if(!nsSymbol.equals(coreSymbol))
		try {
			// Runs the step inside an STM transaction; sneakyThrow passes a checked exception on
			// unchanged.
			clojure.lang.LockingTransaction.runInTransaction(new jhandle$fn__10309());
		} catch (Exception e) {
			throw clojure.lang.Util.sneakyThrow(e);
		}
	// Var.set changes this thread's binding, not the root, so a binding must already be in place
	// on this thread.
	jhandle__init.warnOnReflectionVar.set(Boolean.TRUE);
	jhandle__init.handleStarVar.setMeta((IPersistentMap)handleStarMeta);
	jhandle__init.handleStarVar.bindRoot(new jhandle$handle_STAR_());
	jhandle__init.handleVar.setMeta((IPersistentMap)handleMeta);
	jhandle__init.handleVar.bindRoot(new jhandle$handle());
	// setMacro must come after setMeta, because setMeta replaces the whole metadata map and would
	// drop the macro flag.
	jhandle__init.handleVar.setMacro();
	}

public static void __init0() {
	jhandle__init.inNsVar = (clojure.lang.Var)(clojure.lang.RT.var("clojure.core", "in-ns"));
	jhandle__init.nsSymbol = (clojure.lang.AFn)(clojure.lang.Symbol.intern((String)null, "torvania.presto.jhandle"));
	jhandle__init.coreSymbol = (clojure.lang.AFn)(clojure.lang.Symbol.intern((String)null, "clojure.core"));
	jhandle__init.warnOnReflectionVar = (clojure.lang.Var)(clojure.lang.RT.var("clojure.core", "*warn-on-reflection*"));
	jhandle__init.handleStarVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.jhandle", "handle*"));
	// handle* is marked :private and takes name and ifaces, the same parameters that handle
	// records below.
	jhandle__init.handleStarMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "private"), Boolean.TRUE, clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "name"), clojure.lang.Symbol.intern((String)null, "ifaces"))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	jhandle__init.handleVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.jhandle", "handle"));
	jhandle__init.handleMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "name"), clojure.lang.Symbol.intern((String)null, "ifaces"))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	}

public static clojure.lang.Var inNsVar;
public static AFn nsSymbol;
public static AFn coreSymbol;
public static clojure.lang.Var warnOnReflectionVar;
public static clojure.lang.Var handleStarVar;
public static AFn handleStarMeta;
public static clojure.lang.Var handleVar;
public static AFn handleMeta;

static{__init0();
		// Pushes bindings that use this class's loader; the finally pops them, so the caller's
		// bindings come back even when load throws.
		clojure.lang.Compiler.pushNSandLoader(clojure.lang.RT.classForName("torvania.presto.jhandle__init").getClassLoader());
try	{	load();
	}
finally
	{	   clojure.lang.Var.popThreadBindings();
	}
}

}
