/*
 * Round-trips String records through a real pail with a FakePailStructure: writes two strings,
 * reopens the pail by path, checks that the recorded structure type is String, and reads the
 * records back.
 */
package welmerix.fakes.structure;

import static org.junit.Assert.assertEquals;

import com.backtype.hadoop.pail.Pail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FakePailStructureTest {

   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void storesStringRecordsInAPailAndReadsThemBack() throws Exception {
      final String path = new File(tmp.getRoot(), "pail").getPath();
      final Pail.TypedRecordOutputStream out = Pail.create(path, new FakePailStructure()).openWrite();
      out.writeObject("plain");
      // The umlaut, ß and CJK characters check that non-ASCII text survives encoding and decoding.
      out.writeObject("grüße, 世界");
      out.close();

      final Pail pail = new Pail(path);
      assertEquals(String.class, pail.getSpec().getStructure().getType());
      final List<Object> records = new ArrayList<Object>();
      for(Object record : pail) {
         records.add(record);
      }
      // List equality also checks that the records come back in write order.
      assertEquals(Arrays.asList("plain", "grüße, 世界"), records);
   }
}
