/*
 * Holds one shared tangent value, built from a two-element array of zero floats.
 */
package io.github.alexzhirkevich.compottie.internal.helpers;

import java.util.List;

import kotlin.collections.s_2;

public final class BezierKt {

    static final List<Float> EmptyTangent = s_2.r(new Float[]{Float.valueOf(0.0f), Float.valueOf(0.0f)});
}
