/*
 * Returns the reflective Type's name as given by getTypeName.
 */
package unnamed;

import java.lang.reflect.Type;

public abstract class TypeNames {
   public static String typeNameOf(Type type) {
      return type.getTypeName();
   }
}
