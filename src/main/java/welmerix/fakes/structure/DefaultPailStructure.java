/*
 * Adapts Pail's PailStructure interface to Clojure functions named with a leading dash in the
 * clj-pail.fakes.structure namespace. Each method looks up its Var at call time and, if it is
 * bound, calls the function with this plus the method's arguments. The Object overrides fall back
 * to Object's behaviour when their Var is unbound. The PailStructure methods throw
 * UnsupportedOperationException instead. The constructor stores one value produced by -init in the
 * state field.
 */
package welmerix.fakes.structure;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import com.backtype.hadoop.pail.PailStructure;

import java.util.List;

public class DefaultPailStructure implements PailStructure {



/**
 * Each Var is interned when the class initializes, before the static block runs, so it exists but
 * may be unbound. Methods read it on every call, so rebinding its root later changes behaviour
 * without reloading the class.
 */
private static final Var initVar =
   Var.internPrivate("clj-pail.fakes.structure", "-init");
private static final Var getTypeVar =
   Var.internPrivate("clj-pail.fakes.structure", "-getType");
private static final Var deserializeVar =
   Var.internPrivate("clj-pail.fakes.structure", "-deserialize");
private static final Var serializeVar =
   Var.internPrivate("clj-pail.fakes.structure", "-serialize");
private static final Var getTargetVar =
   Var.internPrivate("clj-pail.fakes.structure", "-getTarget");
private static final Var isValidTargetVar =
   Var.internPrivate("clj-pail.fakes.structure", "-isValidTarget");
private static final Var equalsVar =
   Var.internPrivate("clj-pail.fakes.structure", "-equals");
private static final Var toStringVar =
   Var.internPrivate("clj-pail.fakes.structure", "-toString");
private static final Var hashCodeVar =
   Var.internPrivate("clj-pail.fakes.structure", "-hashCode");
private static final Var cloneVar =
   Var.internPrivate("clj-pail.fakes.structure", "-clone");


/**
 * Assigned once in the constructor and not read by any method in this class.
 */
public final Object state;


// Loads the Clojure namespace that defines the method implementations.
static {
   RT.var("clojure.core", "load").invoke("/welmerix/fakes/structure");
}


/**
 * Fails with UnsupportedOperationException when -init is unbound, so no instance exists without a
 * state value.
 */
public DefaultPailStructure(){
   final Var v = initVar;
   IFn f = (IFn) (v.isBound() ? v.get() : null);
   if(f != null) {
      final Object ret = f.invoke();
      // Element 0 is fetched and discarded, and only element 1 is kept. For example, a result of
      // [nil {:k 1}] yields state {:k 1}. A result shorter than two elements makes RT.nth throw.
      RT.nth(ret, 0);
      state = RT.nth(ret, 1);
   } else {
      throw new UnsupportedOperationException("clj-pail.fakes.structure/-init not defined");
   }
}


/**
 * With -clone unbound this falls back to Object.clone. The catch passes any Throwable, including a
 * checked CloneNotSupportedException, to sneakyThrow, so the same object propagates even though
 * clone declares no checked exceptions.
 */
public Object clone(){
    try {
        final Var v = cloneVar;
        IFn f = (IFn) (v.isBound() ? v.get() : null);
        if(f != null) {
            return f.invoke( this);
        } else {
            return super.clone();
        }
    } catch(Throwable t) {
        throw sneakyThrow( t );
    }
}


public int hashCode(){

    final Var v = hashCodeVar;
    IFn f = (IFn) (v.isBound() ? v.get() : null);
    if(f != null) {
        // intValue keeps only the low 32 bits, so a Long result of 4294967297 (2^32 + 1) becomes
        // 1.
        return ((Number) f.invoke(this)).intValue();
    } else {
        return super.hashCode();
    }
}


public String toString(){
    final Var v = toStringVar;
    IFn f = (IFn) (v.isBound() ? v.get() : null);
    if(f != null) {
        return (String) f.invoke(this);
    } else {
        return super.toString();
    }
}


public boolean equals(Object obj){
    final Var v = equalsVar;
    IFn f = (IFn) (v.isBound() ? v.get() : null);
    if(f != null) {
        // The unboxing cast throws ClassCastException for a non-Boolean result and
        // NullPointerException for nil.
        return (boolean) f.invoke(this, obj);
    } else {
        return super.equals(obj);
    }
}


/**
 * This and the four methods after it pass this plus their argument to the bound function. Unlike
 * the Object overrides, they have no fallback.
 */
public Class getType(){
   final Var v = getTypeVar;
   IFn f = (IFn) (v.isBound() ? v.get() : null);
   if(f != null) {
      return (Class) f.invoke(this);
   }else {
      throw new UnsupportedOperationException("getType (clj-pail.fakes.structure/-getType not defined?)");
   }
}

public Object deserialize(byte[] bytes){
   final Var v = deserializeVar;
   IFn f = (IFn) (v.isBound() ? v.get() : null);
   if(f != null){
      return f.invoke(this, bytes);
   }else {
      throw new UnsupportedOperationException("deserialize (clj-pail.fakes.structure/-deserialize not defined?)");
   }
}

public  byte[] serialize(Object record){
   final Var v = serializeVar;
   IFn f = (IFn) (v.isBound() ? v.get() : null);
   if(f != null){
      return (byte[]) f.invoke(this, record);
   }else {
      throw new UnsupportedOperationException("serialize (clj-pail.fakes.structure/-serialize not defined?)");
   }
}

public List getTarget(Object record){
   final Var v = getTargetVar;
   IFn f = (IFn) (v.isBound() ? v.get() : null);
   if(f != null){
      return (List) f.invoke(this, record);
   }else {
      throw new UnsupportedOperationException("getTarget (clj-pail.fakes.structure/-getTarget not defined?)");
   }
}

public boolean isValidTarget(String[] dirs){
   final Var v = isValidTargetVar;
   IFn f = (IFn) (v.isBound() ? v.get() : null);
   if(f != null){
      return (boolean) f.invoke(this, dirs);
   }else {
      throw new UnsupportedOperationException("isValidTarget (clj-pail.fakes.structure/-isValidTarget not defined?)");
   }
}


// Rethrows any throwable without declaring it.
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
   // The unchecked cast is erased at runtime, so the original throwable is thrown unchanged. The
   // RuntimeException return type only lets callers write throw sneakyThrow(t).
   throw (T) thrown;
}

}
