/*
 * Checks how DefaultPailStructure behaves depending on the roots of vars in the
 * clj-pail.fakes.structure namespace. Each test that needs a particular function swaps the
 * matching var's root through withRoot, calls the structure, and gets the old root back, since
 * vars are global and later tests see the same roots.
 */
package welmerix.fakes.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import org.junit.Test;

// The rules the structures rest on: how a method behaves when its function is bound or not.
public class StructureVarsTest {

   /**
    * Invoking constantly with a value yields a function that ignores its arguments and returns
    * that value, used below as a var root.
    */
   private static final IFn constantly = RT.var("clojure.core", "constantly");

   // Runs body with the var's root replaced, or unbound when root is null, then puts it back.
   private static void withRoot(String name, Object root, Runnable body) {
      final Var v = RT.var("clj-pail.fakes.structure", name);
      final Object old = v.getRawRoot();
      if(root == null) {
         v.unbindRoot();
      } else {
         v.bindRoot(root);
      }
      try {
         body.run();
      } finally {
         // Restoring in finally means a failed assertion cannot leave the var changed for later
         // tests.
         v.bindRoot(old);
      }
   }

   @Test
   public void unboundStructureMethodThrowsNamingTheFunction() {
      final DefaultPailStructure s = new DefaultPailStructure();
      withRoot("-getType", null, () -> {
         try {
            s.getType();
            fail("expected UnsupportedOperationException");
         } catch(UnsupportedOperationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("clj-pail.fakes.structure/-getType"));
         }
      });
   }

   @Test
   public void undefinedObjectMethodsFallBackToObject() {
      final DefaultPailStructure s = new DefaultPailStructure();
      assertEquals(DefaultPailStructure.class.getName() + "@" + Integer.toHexString(s.hashCode()), s.toString());
      assertTrue(s.equals(s));
      assertFalse(s.equals(new DefaultPailStructure()));
      try {
         s.clone();
         fail("expected CloneNotSupportedException");
      } catch(Exception e) {
         assertTrue(e.toString(), e instanceof CloneNotSupportedException);
      }
   }

   @Test
   public void boundHashCodeIsNarrowedToInt() {
      // 4294967297 is 2^32 + 1; narrowing it to int keeps the low 32 bits, which gives 1.
      withRoot("-hashCode", constantly.invoke(4294967297L),
         () -> assertEquals(1, new DefaultPailStructure().hashCode()));
   }

   @Test(expected = NullPointerException.class)
   public void equalsReturningNilFails() {
      final DefaultPailStructure s = new DefaultPailStructure();
      // A nil result is expected to raise NullPointerException rather than count as false.
      withRoot("-equals", constantly.invoke(null), () -> s.equals(s));
   }
}
