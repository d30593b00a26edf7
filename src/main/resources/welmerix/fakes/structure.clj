(ns clj-pail.fakes.structure
  (:import (java.nio.charset StandardCharsets)))

;; DefaultPailStructure: byte-array records stored as they are, in one flat pail.
;; -equals, -hashCode, -toString and -clone are left undefined, so Object's are used.

(defn -init []
  [[] nil])

(defn -getType [this]
  (Class/forName "[B"))

(defn -serialize [this record]
  record)

(defn -deserialize [this bytes]
  bytes)

(defn -getTarget [this record]
  [])

(defn -isValidTarget [this dirs]
  true)

;; FakePailStructure: string records stored as UTF-8, in one flat pail.

(def fake-init -init)

(defn fake-getType [this]
  String)

(defn fake-serialize [this ^String record]
  (.getBytes record StandardCharsets/UTF_8))

(defn fake-deserialize [this ^bytes bytes]
  (String. bytes StandardCharsets/UTF_8))

(def fake-getTarget -getTarget)

(def fake-isValidTarget -isValidTarget)
