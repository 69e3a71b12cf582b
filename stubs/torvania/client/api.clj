;; STAND-IN for the Torvania client library and its server, which can't be had here. It holds only
;; what the connector calls. The endpoint is a directory; database "x" is the file x.edn there: an
;; EDN vector of entity maps (optional :db/id, attribute keywords to values, vectors or sets for
;; cardinality-many). Attribute entities carry :db/ident, :db/valueType and :db/cardinality.
;; Queries are answered from that data: data patterns, comparison predicates, pull.
(ns torvania.client.api
  (:require [clojure.edn :as edn]
            [clojure.java.io :as io]))

(defn client [{:keys [endpoint]}]
  {:endpoint endpoint})

(defn- index
  "The entities as {:aev {attr {e #{v}}} :attrs {ident attribute-entity}}; entities without
  :db/id get ids above the largest given one."
  [entities]
  (let [ids (iterate inc (inc (reduce max 0 (keep :db/id entities))))
        entities (map (fn [e id] (update e :db/id #(or % id))) entities ids)]
    {:attrs (into {} (for [e entities :when (:db/valueType e)] [(:db/ident e) e]))
     :aev (reduce (fn [aev {:keys [db/id] :as e}]
                    (reduce-kv (fn [aev a v]
                                 (if (= a :db/id)
                                   aev
                                   (update-in aev [a id] (fnil into #{}) (if (coll? v) v [v]))))
                               aev e))
                  {} entities)}))

(defn connect [{:keys [endpoint]} {:keys [db-name]}]
  (let [f (io/file endpoint (str db-name ".edn"))]
    (when-not (.isFile f)
      (throw (ex-info (str "Torvania database not found: " db-name) {:db-name db-name :endpoint endpoint})))
    {:db (index (edn/read-string (slurp f)))}))

(defn db [conn]
  (:db conn))

(defn- attr-value
  "The value of a of entity e as pull gives it: refs as {:db/id id}, cardinality-many as a set."
  [db a e]
  (when-let [vs (get-in db [:aev a e])]
    (let [{:db/keys [valueType cardinality]} (get-in db [:attrs a])
          vs (if (= valueType :db.type/ref) (set (map #(hash-map :db/id %) vs)) vs)]
      (if (= cardinality :db.cardinality/many) vs (first vs)))))

(defn- pull [db pattern e]
  (reduce (fn [m p]
            (cond
              (map? p) (reduce-kv (fn [m a sub]
                                    (if-some [v (attr-value db a e)]
                                      (assoc m a (if (set? v)
                                                   (set (map #(pull db sub (:db/id %)) v))
                                                   (pull db sub (:db/id v))))
                                      m))
                                  m p)
              (= p :db/id) (assoc m :db/id e)
              :else (if-some [v (attr-value db p e)] (assoc m p v) m)))
          {} pattern))

(defn- variable? [x]
  (and (symbol? x) (= \? (first (name x)))))

(defn- bind
  "env with term bound to value, or nil when term stands for another value."
  [env term value]
  (cond
    (= '_ term) env
    (not (variable? term)) (when (= term value) env)
    (contains? env term) (when (= (env term) value) env)
    :else (assoc env term value)))

(defn- compare-with [pred]
  #(pred (compare %1 %2) 0))

(def ^:private predicates
  {'= = 'not= not= '< (compare-with <) '<= (compare-with <=) '> (compare-with >) '>= (compare-with >=)})

(defn- clause-envs
  "The environments that extend env and satisfy one :where clause."
  [db env clause]
  (let [value #(if (variable? %) (get env %) %)]
    (if (seq? (first clause))
      (let [[op & args] (first clause)]
        (when (apply (predicates op) (map value args)) [env]))
      (let [[e a v] clause
            e* (value e)
            evs (if (and (some? e*) (not= '_ e)) {e* (get-in db [:aev a e*])} (get-in db [:aev a]))]
        (for [[eid vs] evs
              val vs
              :let [env (some-> env (bind e eid) (bind (if (= 3 (count clause)) v '_) val))]
              :when env]
          env)))))

(defn q
  "The distinct tuples of the :find elements (variables, (pull ?x pattern)) for every way the
  :where clauses match; :in names the :args, $ being the database."
  [{:keys [query args]}]
  (let [{:keys [find in where]} query
        env (zipmap (or in '[$]) args)
        db (env '$)
        envs (reduce (fn [envs clause] (mapcat #(clause-envs db % clause) envs)) [(dissoc env '$)] where)]
    (set (for [env envs]
           (mapv #(if (seq? %)
                    (let [[_ x pattern] %] (pull db pattern (env x)))
                    (env %))
                 find)))))
