/*
 * Coroutine body that refreshes the GlavniActivity detail area. It calls d() on the detailList
 * adapter when one is set, then makes detailContent VISIBLE (0) and placeholderView INVISIBLE (4),
 * which keeps its layout space. i() gets a fresh instance from j() carrying the same activity and
 * runs m() on it directly.
 */
package app.core;

import app.databinding.ActivityBinding;

import com.evleria.GlavniActivity;

public final class RefreshListVisibilityAltJob extends Q5.h_2 implements W5.p_2 {
    public final GlavniActivity activity;

    public RefreshListVisibilityAltJob(GlavniActivity glavniActivity, O5.d_2 continuation) {
        super(2, continuation);
        this.activity = glavniActivity;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        g6.t_2 coroutineScope = (g6.t_2) scope;
        RefreshListVisibilityAltJob job = (RefreshListVisibilityAltJob) j((O5.d_2) continuation, coroutineScope);
        L5.h_2 unit = L5.h_2.a;
        job.m(unit);
        return unit;
    }

    @Override
    public final O5.d_2 j(O5.d_2 continuation, Object value) {
        return new RefreshListVisibilityAltJob(this.activity, continuation);
    }

    @Override
    public final Object m(Object result) {
        C1.i_2.B(result);
        GlavniActivity glavniActivity = this.activity;
        // binding is read from the activity again before each step instead of being cached. A null
        // at any read calls X5.h_2.h("binding") and then throw null, so views after that point are
        // left unchanged.
        ActivityBinding binding = glavniActivity.binding;
        if (binding == null) {
            X5.h_2.h("binding");
            throw null;
        }
        Q1.O_2 adapter = binding.detailList.getAdapter();
        if (adapter != null) {
            // A missing adapter only skips this call; the visibility changes below still happen.
            adapter.d();
        }
        ActivityBinding binding2 = glavniActivity.binding;
        if (binding2 == null) {
            X5.h_2.h("binding");
            throw null;
        }
        binding2.detailContent.setVisibility(0);
        ActivityBinding binding3 = glavniActivity.binding;
        if (binding3 != null) {
            binding3.placeholderView.setVisibility(4);
            return L5.h_2.a;
        }
        X5.h_2.h("binding");
        throw null;
    }
}
