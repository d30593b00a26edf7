;; Creates a pail with each structure in a temporary folder, writes a few records, opens the
;; pail again by its path and prints the records it reads back.
(import '(com.backtype.hadoop.pail Pail)
        '(java.nio.file Files)
        '(java.nio.file.attribute FileAttribute)
        '(welmerix.fakes.structure DefaultPailStructure FakePailStructure))

(defn write-and-read [structure records]
  (let [path (str (Files/createTempDirectory "pail-example" (make-array FileAttribute 0)) "/pail")
        out (.openWrite (Pail/create path structure))]
    (doseq [record records]
      (.writeObject out record))
    (.close out)
    (seq (Pail. path))))

(println "DefaultPailStructure:"
         (map vec (write-and-read (DefaultPailStructure.) [(byte-array [1 2 3]) (byte-array [4 5])])))
(println "FakePailStructure:"
         (write-and-read (FakePailStructure.) ["hello" "grüße"]))
