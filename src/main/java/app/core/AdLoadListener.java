package app.core;

import G6.a_2;
import n5.d_2;
import P2.b_2;
import P2.i_2;

/**
 * c logs load errors with no arguments, and g ignores its event.
 */
public final class AdLoadListener extends b_2 {
    @Override
    public final void c(i_2 adError) {
        d_2 debug = a_2.a;
        adError.toString();
        Object[] objArr = new Object[0];
        debug.getClass();
        d_2.S(objArr);
    }

    @Override
    public final void g() {
    }
}
