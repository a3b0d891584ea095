/*
 * Implements four callback interfaces in one class and holds a few static helpers for strings,
 * hashes and types. The convenience constructors fix mode at 5 or 6, yet invoke does the same
 * thing for every mode. i gives a one-element array holding a new K3.c_2, and j passes its context
 * to TransportRegistrar.a. apply builds an ImmutableList from Lists.a over the source's o().b with
 * a C0.d_2(6).
 */
package app.callbacks2;

import android.adservices.measurement.MeasurementManager;
import android.graphics.ColorSpace;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.firebase.datatransport.TransportRegistrar;

import java.util.List;

public final class SwitchFunction implements d3.q_2, F2.p_2.a_2, R7.c_2, e8.d_2 {
    public final int mode;

    /**
     * Float.hashCode(0.0f) is 0, so value 0.0f with c 3 and multiplier 31 gives 93.
     */
    public static int combineHash(float value, int c, int multiplier) {
        return (Float.hashCode(value) + c) * multiplier;
    }

    public static ColorSpace.Named defaultColorSpace() {
        return ColorSpace.Named.SRGB;
    }

    public static Class measurementManagerClass() {
        return MeasurementManager.class;
    }

    /**
     * The buffer is changed in place, and the whole buffer is returned, not only the new part.
     */
    public static String joinSimpleName(Class type, StringBuilder buffer, String s) {
        buffer.append(type.getSimpleName());
        buffer.append(s);
        return buffer.toString();
    }

    public static String concat3(String first, String second, String third) {
        StringBuilder builder = new StringBuilder(first);
        return builder.append(second).append(third).toString();
    }

    /**
     * The list goes in through its string form, so [a, b] followed by s.
     */
    public static String appendList(StringBuilder buffer, List list, String s) {
        buffer.append(list);
        buffer.append(s);
        return buffer.toString();
    }

    public SwitchFunction(int mode) {
        this.mode = mode;
    }

    public SwitchFunction(M2.b_2.a_2 builder, int variant) {
        this(5);
    }

    public SwitchFunction(M2.b_2.a_2 builder, androidx.media3.common.a_2 format, L2.f_2 factory) {
        this(6);
    }

    @Override
    public d3.m_2[] i() {
        return new d3.m_2[]{new K3.c_2()};
    }

    @Override
    public Object j(e8.q_2 context) {
        return TransportRegistrar.a(context);
    }

    @Override
    public void invoke(Object factory) {
        M2.b_2 hlsFactory = (M2.b_2) factory;
        switch (this.mode) {
            case 5:
                // Both branches only call getClass, so a null factory throws NullPointerException
                // whatever the mode.
                hlsFactory.getClass();
                break;
            default:
                hlsFactory.getClass();
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        androidx.media3.exoplayer.source.h_2 source = (androidx.media3.exoplayer.source.h_2) obj;
        return ImmutableList.o(Lists.a(source.o().b, new C0.d_2(6)));
    }
}
