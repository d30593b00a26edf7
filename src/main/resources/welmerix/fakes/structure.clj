(ns clj-pail.fakes.structure)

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
