/*
 * Immutable value holding six spring-animation floats: bounce, perceived duration in milliseconds,
 * stiffness, damping, mass and velocity. Equality and hashing cover all six fields in declaration
 * order, so two configs match only when every float matches.
 */
package unnamed;

public final class SpringConfig {
   public final float bounce;
   public final float perceivedDurationMillis;
   public final float stiffness;
   public final float damping;
   public final float mass;
   public final float velocity;

   public SpringConfig(float bounce, float perceivedDurationMillis, float stiffness, float damping, float mass, float velocity) {
      this.bounce = bounce;
      this.perceivedDurationMillis = perceivedDurationMillis;
      this.stiffness = stiffness;
      this.damping = damping;
      this.mass = mass;
      this.velocity = velocity;
   }

   public final float getBounce() {
      return this.bounce;
   }

   public final float getDamping() {
      return this.damping;
   }

   public final float getMass() {
      return this.mass;
   }

   public final float getPerceivedDurationMillis() {
      return this.perceivedDurationMillis;
   }

   public final float getStiffness() {
      return this.stiffness;
   }

   /**
    * Float.compare treats every NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
    * so NaN-valued configs still equal themselves.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SpringConfig)) {
         return false;
      } else {
         SpringConfig config = (SpringConfig) other;
         if (Float.compare(this.bounce, config.bounce) != 0) {
            return false;
         } else if (Float.compare(this.perceivedDurationMillis, config.perceivedDurationMillis) != 0) {
            return false;
         } else if (Float.compare(this.stiffness, config.stiffness) != 0) {
            return false;
         } else if (Float.compare(this.damping, config.damping) != 0) {
            return false;
         } else if (Float.compare(this.mass, config.mass) != 0) {
            return false;
         } else {
            return Float.compare(this.velocity, config.velocity) == 0;
         }
      }
   }

   public final float getVelocity() {
      return this.velocity;
   }

   @Override
   public int hashCode() {
      // Float.hashCode uses the same bit representation that Float.compare distinguishes, so equal
      // configs always hash alike. Each step multiplies the running value by 31 before adding the
      // next field.
      return (
               (
                        ((Float.hashCode(this.bounce) * 31 + Float.hashCode(this.perceivedDurationMillis)) * 31 + Float.hashCode(this.stiffness)) * 31
                           + Float.hashCode(this.damping)
                     )
                     * 31
                  + Float.hashCode(this.mass)
            )
            * 31
         + Float.hashCode(this.velocity);
   }

   @Override
   public String toString() {
      return "SpringConfig(bounce="
         + this.bounce
         + ", perceivedDurationMillis="
         + this.perceivedDurationMillis
         + ", stiffness="
         + this.stiffness
         + ", damping="
         + this.damping
         + ", mass="
         + this.mass
         + ", velocity="
         + this.velocity
         + ")";
   }
}
