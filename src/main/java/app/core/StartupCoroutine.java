/*
 * Sets up the SubscriptionViewModel singleton for a GlavniActivity and marks three of its states.
 * i builds a new instance through j with the given continuation and runs m on it at once with the
 * unit value. m calls C1.i_2.B on its input, then passes Boolean.TRUE through f to premiumState,
 * volumeState and loadingState. Last, it calls d on the stations adapter when emptyView is
 * visible.
 */
package app.core;

import com.evleria.GlavniActivity;

import app.radio.SubscriptionViewModel;

public final class StartupCoroutine extends Q5.h_2 implements W5.p_2 {
    public final GlavniActivity activity;

    public StartupCoroutine(GlavniActivity glavniActivity, O5.d_2 continuation) {
        super(2, continuation);
        this.activity = glavniActivity;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        g6.t_2 coroutineScope = (g6.t_2) scope;
        StartupCoroutine coroutine = (StartupCoroutine) j((O5.d_2) continuation, coroutineScope);
        L5.h_2 unit = L5.h_2.a;

        coroutine.m(unit);
        return unit;
    }

    @Override
    public final O5.d_2 j(O5.d_2 continuation, Object value) {
        // j keeps the same activity and binds only the new continuation; the value argument is not
        // used.
        return new StartupCoroutine(activity, continuation);
    }

    @Override
    public final Object m(Object result) {
        C1.i_2.B(result);

        // The instance is created if missing and stored back before each state, so all three calls
        // reach the same object unless instance changes between them.
        SubscriptionViewModel viewModel = SubscriptionViewModel.instance;
        if (viewModel == null) {
            viewModel = new SubscriptionViewModel();
        }
        SubscriptionViewModel.instance = viewModel;
        viewModel.premiumState.f(Boolean.TRUE);
        SubscriptionViewModel viewModel2 = SubscriptionViewModel.instance;
        if (viewModel2 == null) {
            viewModel2 = new SubscriptionViewModel();
        }
        SubscriptionViewModel.instance = viewModel2;
        viewModel2.volumeState.f(Boolean.TRUE);
        SubscriptionViewModel viewModel3 = SubscriptionViewModel.instance;
        if (viewModel3 == null) {
            viewModel3 = new SubscriptionViewModel();
        }
        SubscriptionViewModel.instance = viewModel3;
        viewModel3.loadingState.f(Boolean.TRUE);
        // Visibility 0 is View.VISIBLE. When stationsRecyclerView has no adapter set, d is
        // skipped.
        if (activity.binding.emptyView.getVisibility() == 0) {
            Q1.O_2 adapter = activity.binding.stationsRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.d();
            }
        }
        return L5.h_2.a;
    }
}
