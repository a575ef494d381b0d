/*
 * Precomputed doubles: ln 2, the gap above 1.0 (2^-52), its square root (2^-26), its fourth root
 * (2^-13), and their reciprocals (2^26, 2^13).
 */
package unnamed;

public final class MathConstants {
   public static final double LN2 = Math.log(2.0);
   public static final double DOUBLE_EPSILON = Math.ulp(1.0);
   public static final double SQRT_EPSILON = Math.sqrt(DOUBLE_EPSILON);
   public static final double SQRT_SQRT_EPSILON = Math.sqrt(SQRT_EPSILON);
   public static final double INV_SQRT_EPSILON = (double)1 / SQRT_EPSILON;
   public static final double INV_SQRT_SQRT_EPSILON = (double)1 / SQRT_SQRT_EPSILON;
   public static final MathConstants INSTANCE = new MathConstants();
}
