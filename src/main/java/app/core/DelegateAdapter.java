/*
 * Wraps one object and implements several unrelated callback interfaces over it, with each method
 * casting the delegate to the one type that method needs. An instance is therefore usable only
 * through the methods that match what it wraps; calling another fails with ClassCastException.
 */
package app.core;

import D0.i_2;
import D0.w_2;

import L2.a0_2;

import M8.F_2;

import android.os.Bundle;

import com.urbanairship.iam.layout.AirshipLayoutDisplayAdapter;

import de.galronia.app.fragment.HomeFragment;

public final class DelegateAdapter implements i_2, F2.p_2.a_2, uq.b_2, ib.c_2, q2.v_2, A6.a_2.a_3 {

    public final Object delegate;

    public DelegateAdapter(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object a() {
        AirshipLayoutDisplayAdapter adapter = (AirshipLayoutDisplayAdapter) this.delegate;
        return new Eb.q_2(adapter.a);
    }

    @Override
    public void accept(Object error) {
        F_2 state = (F_2) this.delegate;
        // The error argument is ignored; a fixed value is stored in the state's b field.
        state.b = (pq.g_2<F9.b_2>) (pq.g_2) Bq.b_2.d;
    }

    @Override
    public void b(String key, Bundle bundle) {
        ((HomeFragment) this.delegate).selectTabFromBundle(bundle);
    }

    @Override
    public Object e() {
        return ((z6.c_2) this.delegate).d();
    }

    @Override
    public void invoke(Object listener) {
        a0_2 state = (a0_2) this.delegate;
        ((C2.t_2.c_2) listener).h0(state.m());
    }

    // Inverse of the parametric transfer function.
    @Override
    public double k(double x) {
        w_2 params = (w_2) this.delegate;
        double b = params.b;
        double c = params.c;
        double d = params.d;
        double e = params.e;
        double a = params.a;
        // Above the threshold e*d the power branch applies, otherwise the linear one: with a=2,
        // b=1, c=0, d=1, e=0.5, x=0.81 gives (0.9-0)/1=0.9, while x=0.25 gives 0.25/1=0.25.
        if (x >= e * d) {
            return (Math.pow(x, 1.0d / a) - c) / b;
        }
        return x / d;
    }
}
