/*
 * Declares an empty final subclass that adds nothing to I1_2.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.I1_2;

public final class MeasurementShimI extends I1_2 {
}
