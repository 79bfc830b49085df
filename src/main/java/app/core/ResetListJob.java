/*
 * Coroutine body for the GlavniActivity main list: m() calls d() on mainList's adapter when one is
 * set and then calls j0(0) on mainList. i() runs m() on a new instance made by j() with the same
 * activity.
 */
package app.core;

import app.databinding.ActivityBinding;

import com.evleria.GlavniActivity;

public final class ResetListJob extends Q5.h_2 implements W5.p_2 {
    public final GlavniActivity activity;

    public ResetListJob(GlavniActivity glavniActivity, O5.d_2 continuation) {
        super(2, continuation);
        this.activity = glavniActivity;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        g6.t_2 coroutineScope = (g6.t_2) scope;
        ResetListJob job = (ResetListJob) j((O5.d_2) continuation, coroutineScope);
        L5.h_2 unit = L5.h_2.a;
        job.m(unit);
        return unit;
    }

    @Override
    public final O5.d_2 j(O5.d_2 continuation, Object value) {
        return new ResetListJob(this.activity, continuation);
    }

    @Override
    public final Object m(Object result) {
        C1.i_2.B(result);
        GlavniActivity glavniActivity = this.activity;
        // A null binding at either read calls X5.h_2.h("binding") and throw null.
        ActivityBinding binding = glavniActivity.binding;
        if (binding == null) {
            X5.h_2.h("binding");
            throw null;
        }
        Q1.O_2 adapter = binding.mainList.getAdapter();
        if (adapter != null) {
            adapter.d();
        }
        ActivityBinding binding2 = glavniActivity.binding;
        if (binding2 != null) {
            // Runs even when mainList has no adapter, since only the d() call depends on it.
            binding2.mainList.j0(0);
            return L5.h_2.a;
        }
        X5.h_2.h("binding");
        throw null;
    }
}
