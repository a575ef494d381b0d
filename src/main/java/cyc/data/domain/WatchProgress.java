/*
 * Holds a playback position, a total duration and a completed flag, and carries a
 * kotlinx.serialization serializer for them. The public three-argument constructor stores the flag
 * as given, while the defaulting constructor and the deserializing constructor derive it from
 * position and duration through the same 0.95 rule when it is absent. writeSelf leaves the flag
 * out whenever it equals that derived value, so a round trip through $serializer rebuilds the same
 * flag. Position and duration are kept as raw longs and passed through Duration helpers on every
 * encode, decode, comparison, hash and text rendering.
 */
package cyc.data.domain;

import kotlin.time.Duration;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;

import unnamed.BooleanSerializer;
import unnamed.DefaultConstructorMarker;
import unnamed.DurationSerializer;
import unnamed.KSerializer;
import unnamed.MissingFieldHelper;
import unnamed.PluginSerialDescriptor;
import unnamed.SerializableAnnotation;
import unnamed.SerializationConstructorMarker;
import unnamed.SerializerAnnotation;
import unnamed.UnknownFieldHelper;

/**
 * Immutable value: all three fields are final and public, so callers may read them directly or
 * through the getters.
 */
@SerializableAnnotation
public final class WatchProgress {
   /**
    * Singleton whose serializer() hands out the shared $serializer.INSTANCE.
    */
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * No constructor checks position against duration, so a position past the duration is stored as
    * given.
    */
   public final long position;
   public final long duration;
   /**
    * Serialized under the element name isCompleted, as declared in the descriptor, not under the
    * field name completed.
    */
   public final boolean completed;

   /**
    * Keeps isCompleted exactly as passed, even when it disagrees with the 0.95 rule the other
    * constructors apply.
    */
   public WatchProgress(long position, long duration, boolean isCompleted) {
      this.position = position;
      this.duration = duration;
      this.completed = isCompleted;
   }

   // By default a video counts as completed once 95% of its duration has been watched.
   public WatchProgress(long position, long duration, boolean isCompleted, int mask, DefaultConstructorMarker marker) {
      // Bit 4 of mask marks the third argument as omitted: mask 4 ignores isCompleted and derives
      // the flag, while mask 0 keeps it; either way the call ends in the three-argument
      // constructor through the marker overload.
      this(position, duration, (mask & 4) != 0 ? Duration.l(position, Duration.M(duration, 0.95D)) >= 0 : isCompleted, (DefaultConstructorMarker)null);
   }

   public final long getPosition() {
      return this.position;
   }

   public final long getDuration() {
      return this.duration;
   }

   public final boolean isCompleted() {
      return this.completed;
   }

   /**
    * Used by deserialize: seen1 carries bit 1 for position, bit 2 for duration and bit 4 for
    * isCompleted.
    */
   public WatchProgress(int seen1, Duration position, Duration duration, boolean isCompleted, SerializationConstructorMarker serializationConstructorMarker) {
      // Both required elements must be present: seen1 = 5 (position and isCompleted) gives 5 & 3 =
      // 1, which is reported to the helper along with the expected mask 3 and the descriptor.
      if ((seen1 & 3) != 3) {
         MissingFieldHelper.throwMissingFieldException(seen1, 3, $serializer.INSTANCE.getDescriptor());
      }

      this.position = position.T();
      this.duration = duration.T();
      // With isCompleted absent from the input, the flag is rebuilt by the same rule that
      // writeSelf compares against, which is what lets writeSelf drop it.
      if ((seen1 & 4) == 0) {
         this.completed = Duration.l(this.position, Duration.M(this.duration, 0.95D)) >= 0;
      } else {
         this.completed = isCompleted;
      }

   }

   /**
    * Position and duration are written as elements 0 and 1 every time, both through
    * DurationSerializer, matching the order in childSerializers.
    */
   public static final void writeSelf(WatchProgress $self, CompositeEncoder output, SerialDescriptor serialDesc) {
      DurationSerializer serializer = DurationSerializer.INSTANCE;
      long value = $self.position;
      output.encodeSerializableElement(serialDesc, 0, serializer, Duration.j(value));
      serializer = DurationSerializer.INSTANCE;
      value = $self.duration;
      output.encodeSerializableElement(serialDesc, 1, serializer, Duration.j(value));
      // Element 2 is written when the format asks for defaults or when the stored flag differs
      // from what the 0.95 rule gives for this position and duration; otherwise the early return
      // omits it and the reader recomputes the same value.
      boolean encodeDefault = output.shouldEncodeElementDefault(serialDesc, 2);
      if (!encodeDefault) {
         boolean completed = $self.completed;
         value = $self.position;
         boolean defaultCompleted;
         boolean differs;
         if (Duration.l(value, Duration.M($self.duration, 0.95D)) >= 0) {
            defaultCompleted = true;
         } else {
            defaultCompleted = false;
         }

         if (completed != defaultCompleted) {
            differs = true;
         } else {
            differs = false;
         }

         if (!differs) {
            return;
         }
      }

      output.encodeBooleanElement(serialDesc, 2, $self.completed);
   }

   /**
    * Compares position and duration with Duration.p rather than ==, then the flag; any object that
    * is not a WatchProgress, null included, is unequal.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         boolean result;
         if (!(other instanceof WatchProgress)) {
            result = false;
         } else {
            WatchProgress progress = (WatchProgress)other;
            if (!Duration.p(this.position, progress.position)) {
               result = false;
            } else if (!Duration.p(this.duration, progress.duration)) {
               result = false;
            } else if (this.completed != progress.completed) {
               result = false;
            } else {
               result = true;
            }
         }

         return result;
      }
   }

   /**
    * Folds the same three fields equals uses with factor 31: (hash of position × 31 + hash of
    * duration) × 31 + hash of the flag.
    */
   @Override
   public int hashCode() {
      return (Duration.D(this.position) * 31 + Duration.D(this.duration)) * 31 + Boolean.hashCode(this.completed);
   }

   /**
    * Renders position and duration through Duration.R and labels the flag isCompleted, the same
    * name the descriptor uses.
    */
   @Override
   public String toString() {
      String positionText = Duration.R(this.position);
      String durationText = Duration.R(this.duration);
      return "WatchProgress(position=" + positionText + ", duration=" + durationText + ", isCompleted=" + this.completed + ")";
   }

   /**
    * Marker-only overload that forwards unchanged; the defaulting constructor calls it.
    */
   public WatchProgress(long position, long duration, boolean isCompleted, DefaultConstructorMarker marker) {
      this(position, duration, isCompleted);
   }

   /**
    * Marker-only overload that forwards every argument to the deserializing constructor.
    */
   public WatchProgress(int seen1, Duration position, Duration duration, boolean isCompleted, SerializationConstructorMarker serializationConstructorMarker, DefaultConstructorMarker marker) {
      this(seen1, position, duration, isCompleted, serializationConstructorMarker);
   }

   /**
    * One shared instance; its descriptor is built once in the static block below and returned by
    * getDescriptor.
    */
   @SerializerAnnotation
   public static final class $serializer implements GeneratedSerializer {
      public static final $serializer INSTANCE = new $serializer();
      private static final SerialDescriptor descriptor;

      @Override
      public final WatchProgress deserialize(Decoder decoder) {
         SerialDescriptor serialDesc = descriptor;
         CompositeDecoder input = decoder.beginStructure(serialDesc);
         int seen1 = 0;
         boolean completed = false;
         Object position = null;
         Object duration = null;
         int mask;
         // Formats that decode sequentially supply all three elements in index order, so the mask
         // is fixed at 7 and isCompleted always comes from the input.
         if (input.decodeSequentially()) {
            DurationSerializer serializer = DurationSerializer.INSTANCE;
            position = input.decodeSerializableElement(serialDesc, 0, serializer, position);
            serializer = DurationSerializer.INSTANCE;
            duration = input.decodeSerializableElement(serialDesc, 1, serializer, duration);
            completed = input.decodeBooleanElement(serialDesc, 2);
            mask = 7;
         } else {
            boolean reading = true;

            while(reading) {
               // Otherwise elements arrive in any order until index -1 ends the structure; each
               // read sets its bit in seen1, and a repeated index overwrites the earlier value,
               // which is passed back to decodeSerializableElement as the previous value.
               int index = input.decodeElementIndex(serialDesc);
               if (index != -1) {
                  if (index != 0) {
                     if (index != 1) {
                        if (index != 2) {
                           // Any index other than 0, 1 or 2 goes to the unknown-field helper, and
                           // no WatchProgress is built.
                           UnknownFieldHelper.throwUnknownFieldException(index);
                           return null;
                        }

                        completed = input.decodeBooleanElement(serialDesc, 2);
                        seen1 |= 4;
                     } else {
                        DurationSerializer serializer = DurationSerializer.INSTANCE;
                        duration = input.decodeSerializableElement(serialDesc, 1, serializer, duration);
                        seen1 |= 2;
                     }
                  } else {
                     DurationSerializer serializer = DurationSerializer.INSTANCE;
                     position = input.decodeSerializableElement(serialDesc, 0, serializer, position);
                     seen1 |= 1;
                  }
               } else {
                  reading = false;
               }
            }

            mask = seen1;
         }

         // endStructure runs before construction, so the constructor's missing-field check happens
         // only after the whole structure has been read.
         input.endStructure(serialDesc);
         return new WatchProgress(mask, (Duration)position, (Duration)duration, completed, (SerializationConstructorMarker)null);
      }

      /**
       * Brackets writeSelf with beginStructure and endStructure on the same descriptor.
       */
      public final void serialize(Encoder encoder, WatchProgress value) {
         SerialDescriptor serialDesc = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         WatchProgress.writeSelf(value, output, serialDesc);
         output.endStructure(serialDesc);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (WatchProgress)value);
      }

      @Override
      public final KSerializer[] childSerializers() {
         // Indices match the descriptor: elements 0 and 1 share DurationSerializer, and element 2
         // uses BooleanSerializer.
         KSerializer[] serializers = new KSerializer[3];
         serializers[1] = serializers[0] = DurationSerializer.INSTANCE;
         serializers[2] = BooleanSerializer.INSTANCE;
         return serializers;
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      private $serializer() {
      }

      static {
         // The serial name and the three element names define the encoded shape; only isCompleted
         // is marked optional, matching the constructor's demand for bits 1 and 2.
         PluginSerialDescriptor pluginDescriptor = new PluginSerialDescriptor("cyc.data.domain.WatchProgress", (GeneratedSerializer)INSTANCE, 3);
         pluginDescriptor.addElement("position", false);
         pluginDescriptor.addElement("duration", false);
         pluginDescriptor.addElement("isCompleted", true);
         descriptor = (SerialDescriptor)pluginDescriptor;
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public final KSerializer serializer() {
         return WatchProgress.$serializer.INSTANCE;
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
