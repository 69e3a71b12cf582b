/*
 * Defines the torvania.presto.util namespace when the class is initialised. The static block runs
 * __init0, which finds or creates fourteen Vars and builds a metadata map for each. It then pushes
 * thread bindings with this class's loader, calls load and pops the bindings in a finally. load
 * makes the namespace current and runs its loading steps. It then sets each Var's metadata and
 * binds the Var's root to a function object, and marks delay-success alone as a macro. __init0
 * must run first because load reads the static fields it fills.
 */
package torvania.presto;

import clojure.lang.AFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;

import java.util.Arrays;

/**
 * Class-load initialiser for the torvania.presto.util namespace; each helper's metadata is attached
 * and then its function is bound as the Var root.
 */
public class util__init {

/**
 * Makes torvania.presto.util current before any Var is bound.
 */
public static void load() {
	((clojure.lang.IFn)util__init.inNsVar.getRawRoot()).invoke(util__init.nsSymbol);
	new util$loading__6721__auto____10316().invoke();
	// The namespace is fixed to torvania.presto.util in __init0, so this test is always true here
	// and the transactional step always runs.
	if(!nsSymbol.equals(coreSymbol))
		try {
			// Runs the step inside an STM transaction; sneakyThrow passes any checked exception on
			// without wrapping it.
			clojure.lang.LockingTransaction.runInTransaction(new util$fn__10318());
		} catch (Exception e) {
			throw clojure.lang.Util.sneakyThrow(e);
		}
	// Var.set assigns the thread binding of *warn-on-reflection* and throws IllegalStateException
	// if the current thread has none.
	util__init.warnOnReflectionVar.set(Boolean.TRUE);
	// setMeta replaces the Var's whole metadata map, keeping only its name and namespace entries,
	// so each map below must be complete.
	util__init.delaySuccessStarVar.setMeta((IPersistentMap)delaySuccessStarMeta);
	// Until its line here runs, a Var has no root, and calling it fails; the Vars are bound
	// strictly in this order.
	util__init.delaySuccessStarVar.bindRoot(new util$delay_success_STAR_());
	util__init.delaySuccessVar.setMeta((IPersistentMap)delaySuccessMeta);
	util__init.delaySuccessVar.bindRoot(new util$delay_success());
	// setMacro comes after setMeta so the macro flag is not wiped; forms that use delay-success
	// are then expanded at compile time instead of being called.
	util__init.delaySuccessVar.setMacro();
	util__init.optVar.setMeta((IPersistentMap)optMeta);
	util__init.optVar.bindRoot(new util$opt());
	util__init.readEdnFilesVar.setMeta((IPersistentMap)readEdnFilesMeta);
	util__init.readEdnFilesVar.bindRoot(new util$read_edn_files());
	util__init.readPropertyVar.setMeta((IPersistentMap)readPropertyMeta);
	util__init.readPropertyVar.bindRoot(new util$read_property());
	util__init.prestoNameVar.setMeta((IPersistentMap)prestoNameMeta);
	util__init.prestoNameVar.bindRoot(new util$presto_name());
	// presto-type and torvania-val destructure :type from their col argument.
	util__init.prestoTypeVar.setMeta((IPersistentMap)prestoTypeMeta);
	util__init.prestoTypeVar.bindRoot(new util$presto_type());
	util__init.torvaniaValVar.setMeta((IPersistentMap)torvaniaValMeta);
	util__init.torvaniaValVar.bindRoot(new util$torvania_val());
	util__init.fnCacheVar.setMeta((IPersistentMap)fnCacheMeta);
	util__init.fnCacheVar.bindRoot(new util$fn_cache());
	util__init.mapByVar.setMeta((IPersistentMap)mapByMeta);
	util__init.mapByVar.bindRoot(new util$map_by());
	// The metadata for tables carries :private true, so code in other namespaces cannot refer to
	// it by plain symbol.
	util__init.tablesVar.setMeta((IPersistentMap)tablesMeta);
	util__init.tablesVar.bindRoot(new util$tables());
	util__init.joinColsVar.setMeta((IPersistentMap)joinColsMeta);
	util__init.joinColsVar.bindRoot(new util$join_cols());
	util__init.addJoinColsVar.setMeta((IPersistentMap)addJoinColsMeta);
	util__init.addJoinColsVar.bindRoot(new util$add_join_cols());
	util__init.getMetadataVar.setMeta((IPersistentMap)getMetadataMeta);
	util__init.getMetadataVar.bindRoot(new util$get_metadata());
	}

public static void __init0() {
	// Each lookup below goes through RT.var, which finds or creates the Var, so the fields are
	// non-null even before load gives the Vars roots.
	util__init.inNsVar = (clojure.lang.Var)(clojure.lang.RT.var("clojure.core", "in-ns"));
	// Symbols are interned with a null namespace part, so they are unqualified and compare by name
	// alone.
	util__init.nsSymbol = (clojure.lang.AFn)(clojure.lang.Symbol.intern((String)null, "torvania.presto.util"));
	util__init.coreSymbol = (clojure.lang.AFn)(clojure.lang.Symbol.intern((String)null, "clojure.core"));
	util__init.warnOnReflectionVar = (clojure.lang.Var)(clojure.lang.RT.var("clojure.core", "*warn-on-reflection*"));
	util__init.delaySuccessStarVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "delay-success*"));
	// Each metadata map holds an :arglists list with a single parameter vector plus :column 1;
	// delay-success* takes one argument, f.
	util__init.delaySuccessStarMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "f"))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.delaySuccessVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "delay-success"));
	// delay-success records a variadic parameter vector, & body, so it accepts any number of
	// forms.
	util__init.delaySuccessMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "&"), clojure.lang.Symbol.intern((String)null, "body"))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.optVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "opt"));
	// The parameter o carries :tag java.util.Optional inside the arglist, recording that opt
	// expects an Optional.
	util__init.optMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(((IObj) (clojure.lang.Symbol.intern((String)null, "o"))).withMeta((IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "tag"), clojure.lang.Symbol.intern((String)null, "java.util.Optional")))))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.readEdnFilesVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "read-edn-files"));
	// read-edn-files records a single parameter, dir, tagged String.
	util__init.readEdnFilesMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(((IObj) (clojure.lang.Symbol.intern((String)null, "dir"))).withMeta((IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "tag"), clojure.lang.Symbol.intern((String)null, "String")))))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.readPropertyVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "read-property"));
	// read-property takes two parameters, pm and prop.
	util__init.readPropertyMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "pm"), clojure.lang.Symbol.intern((String)null, "prop"))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.prestoNameVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "presto-name"));
	util__init.prestoNameMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "name"))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.prestoTypeVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "presto-type"));
	// The parameter vector holds the map destructuring form rather than a symbol, so the arglist
	// shows the expected shape of the col argument.
	util__init.prestoTypeMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create((clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "keys"), clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "type")), clojure.lang.RT.keyword((String)null, "as"), clojure.lang.Symbol.intern((String)null, "col"))))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.torvaniaValVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "torvania-val"));
	// torvania-val takes the same destructured col map, followed by a plain value v.
	util__init.torvaniaValMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create((clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "keys"), clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "type")), clojure.lang.RT.keyword((String)null, "as"), clojure.lang.Symbol.intern((String)null, "col"))), clojure.lang.Symbol.intern((String)null, "v"))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.fnCacheVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "fn-cache"));
	// fn-cache takes a single function argument f.
	util__init.fnCacheMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "f"))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.mapByVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "map-by"));
	// map-by takes kf and ms in that order.
	util__init.mapByMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "kf"), clojure.lang.Symbol.intern((String)null, "ms"))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.tablesVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "tables"));
	// Besides marking tables private, the arglist makes the third parameter a nested vector [attr
	// {:keys [include exclude rename] :as opts}]. The third argument is therefore a sequence whose
	// first item is bound to attr and whose second is an options map.
	util__init.tablesMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "private"), Boolean.TRUE, clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "schema-name"), clojure.lang.Symbol.intern((String)null, "schema"), clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "attr"), clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "keys"), clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "include"), clojure.lang.Symbol.intern((String)null, "exclude"), clojure.lang.Symbol.intern((String)null, "rename")), clojure.lang.RT.keyword((String)null, "as"), clojure.lang.Symbol.intern((String)null, "opts"))))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.joinColsVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "join-cols"));
	// join-cols destructures its third argument as {:keys [cols card-many-attr] :as table}, while
	// add-join-cols below takes table as a plain symbol.
	util__init.joinColsMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "tm"), clojure.lang.Symbol.intern((String)null, "joins"), clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "keys"), clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "cols"), clojure.lang.Symbol.intern((String)null, "card-many-attr")), clojure.lang.RT.keyword((String)null, "as"), clojure.lang.Symbol.intern((String)null, "table")))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.addJoinColsVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "add-join-cols"));
	util__init.addJoinColsMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "tm"), clojure.lang.Symbol.intern((String)null, "joins"), clojure.lang.Symbol.intern((String)null, "table"))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	util__init.getMetadataVar = (clojure.lang.Var)(clojure.lang.RT.var("torvania.presto.util", "get-metadata"));
	// get-metadata records three parameters in order: schema-name, metaschemas and schema.
	util__init.getMetadataMeta = (clojure.lang.AFn)(((clojure.lang.IPersistentMap) (clojure.lang.RT.map(clojure.lang.RT.keyword((String)null, "arglists"), clojure.lang.PersistentList.create(Arrays.asList((new Object[]{clojure.lang.Tuple.create(clojure.lang.Symbol.intern((String)null, "schema-name"), clojure.lang.Symbol.intern((String)null, "metaschemas"), clojure.lang.Symbol.intern((String)null, "schema"))}))), clojure.lang.RT.keyword((String)null, "column"), Integer.valueOf(1)))));
	}

/**
 * These public static fields are written once by __init0 and read by load; each Var field pairs
 * with the metadata field that follows it.
 */
public static clojure.lang.Var inNsVar;
public static AFn nsSymbol;
public static AFn coreSymbol;
public static clojure.lang.Var warnOnReflectionVar;
public static clojure.lang.Var delaySuccessStarVar;
public static AFn delaySuccessStarMeta;
public static clojure.lang.Var delaySuccessVar;
public static AFn delaySuccessMeta;
public static clojure.lang.Var optVar;
public static AFn optMeta;
public static clojure.lang.Var readEdnFilesVar;
public static AFn readEdnFilesMeta;
public static clojure.lang.Var readPropertyVar;
public static AFn readPropertyMeta;
public static clojure.lang.Var prestoNameVar;
public static AFn prestoNameMeta;
public static clojure.lang.Var prestoTypeVar;
public static AFn prestoTypeMeta;
public static clojure.lang.Var torvaniaValVar;
public static AFn torvaniaValMeta;
public static clojure.lang.Var fnCacheVar;
public static AFn fnCacheMeta;
public static clojure.lang.Var mapByVar;
public static AFn mapByMeta;
public static clojure.lang.Var tablesVar;
public static AFn tablesMeta;
public static clojure.lang.Var joinColsVar;
public static AFn joinColsMeta;
public static clojure.lang.Var addJoinColsVar;
public static AFn addJoinColsMeta;
public static clojure.lang.Var getMetadataVar;
public static AFn getMetadataMeta;

static{__init0();
		// Pushes bindings that use this class's loader so load runs against it; the finally pops
		// them, so the caller's bindings return even if load throws, and that failure then
		// surfaces as ExceptionInInitializerError.
		clojure.lang.Compiler.pushNSandLoader(clojure.lang.RT.classForName("torvania.presto.util__init").getClassLoader());
try	{	load();
	}
finally
	{	   clojure.lang.Var.popThreadBindings();
	}
}

}
