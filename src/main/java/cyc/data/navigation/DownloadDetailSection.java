/*
 * Lists two download detail sections, Active and Completed, and supplies a serializer for them
 * that is built lazily from values() under a fixed serial name and cached for every later request
 * through the Companion.
 */
package cyc.data.navigation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public enum DownloadDetailSection {
   Active,
   Completed;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * PUBLICATION mode may run createSerializer on several threads at once, but only one result is
    * kept, and every later getValue returns it.
    */
   private static final Lazy cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
         () -> createSerializer());

   private static final KSerializer createSerializer() {
      // The serializer follows the constant names and their values() order, so renaming or
      // reordering constants can change what is written and read.
      return (KSerializer)EnumsKt.createSimpleEnumSerializer("cyc.data.navigation.DownloadDetailSection", values());
   }

   public static EnumEntries getEntries() {
      return entries;
   }

   public static final class Companion {
      public final KSerializer getCachedSerializer() {
         return (KSerializer)DownloadDetailSection.cachedSerializer$delegate.getValue();
      }

      public final KSerializer serializer() {
         return this.getCachedSerializer();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
