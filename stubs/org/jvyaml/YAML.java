/*
 * Stand-in for org.jvyaml.YAML from jvyaml, which the registry does not serve.
 * com.backtype.hadoop.pail.PailSpec writes and reads each pail's pail.meta through these four
 * members; each hands on to SnakeYAML. Test scope only.
 */
package org.jvyaml;

import java.io.Reader;
import java.io.Writer;

import org.yaml.snakeyaml.Yaml;

public class YAML {

   public static void dump(Object data, Writer output) {
      new Yaml().dump(data, output);
   }

   public static String dump(Object data) {
      return new Yaml().dump(data);
   }

   public static Object load(Reader input) {
      return new Yaml().load(input);
   }

   public static Object load(String input) {
      return new Yaml().load(input);
   }
}
