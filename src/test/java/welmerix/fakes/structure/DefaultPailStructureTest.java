/*
 * Round-trips byte-array records through a real pail on disk: writes two arrays with a
 * DefaultPailStructure, reopens the pail by path, and checks the stored structure's type and that
 * the records come back whole and in write order.
 */
package welmerix.fakes.structure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.backtype.hadoop.pail.Pail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultPailStructureTest {

   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void storesByteRecordsInAPailAndReadsThemBack() throws Exception {
      final String path = new File(tmp.getRoot(), "pail").getPath();
      final Pail.TypedRecordOutputStream out = Pail.create(path, new DefaultPailStructure()).openWrite();
      out.writeObject(new byte[] {1, 2, 3});
      out.writeObject(new byte[] {-1});
      // Closing finishes the write before the pail is reopened for reading.
      out.close();

      final Pail pail = new Pail(path);
      assertEquals(byte[].class, pail.getSpec().getStructure().getType());
      final List<Object> records = new ArrayList<Object>();
      for(Object record : pail) {
         records.add(record);
      }
      assertEquals(2, records.size());
      assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) records.get(0));
      // The single -1 element checks that a negative byte value survives storage.
      assertArrayEquals(new byte[] {-1}, (byte[]) records.get(1));
   }
}
