package cyc.data.navigation;

import kotlin.LazyKt__LazyJVMKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntriesKt;

import unnamed.DefaultConstructorMarker;
import unnamed.EnumEntries;
import unnamed.EnumsKt;
import unnamed.KSerializer;
import unnamed.Lazy;
import unnamed.SerializableAnnotation;

/**
 * Serialized as a simple enum under this qualified name with the constant names as elements.
 * Renaming a constant changes its serialized form.
 */
@SerializableAnnotation
public enum DownloadDetailSection {
   Active,
   Completed;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * The serializer is built on first request. PUBLICATION mode lets concurrent first calls each
    * build one, but only one value is kept.
    */
   private static final Lazy cachedSerializer$delegate = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.PUBLICATION,
         () -> createSerializer());

   private static final KSerializer createSerializer() {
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
