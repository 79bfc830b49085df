/*
 * Holds a GlavniActivity and, when m runs, makes sure SubscriptionViewModel.instance exists, then
 * passes Boolean.TRUE through f to its premiumState, volumeState and loadingState in that order. i
 * makes a new instance with j for the given continuation, calls m on it right away with the unit
 * value and returns that unit. After C1.i_2.B runs on m's input and the states are set, d is
 * called on the stations adapter only while emptyView is shown.
 */
package app.core;

import com.evleria.GlavniActivity;

import app.radio.SubscriptionViewModel;

public final class StartupRefreshCoroutine extends Q5.h_2 implements W5.p_2 {
    public final GlavniActivity activity;

    public StartupRefreshCoroutine(GlavniActivity glavniActivity, O5.d_2 continuation) {
        super(2, continuation);
        this.activity = glavniActivity;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        g6.t_2 coroutineScope = (g6.t_2) scope;
        StartupRefreshCoroutine coroutine = (StartupRefreshCoroutine) j((O5.d_2) continuation, coroutineScope);
        L5.h_2 unit = L5.h_2.a;

        coroutine.m(unit);
        return unit;
    }

    @Override
    public final O5.d_2 j(O5.d_2 continuation, Object obj) {
        // Each call yields a new object holding the same activity; obj is ignored.
        return new StartupRefreshCoroutine(activity, continuation);
    }

    @Override
    public final Object m(Object obj) {
        C1.i_2.B(obj);

        // A null instance means none has been made yet. The new one is stored so that later
        // readers share it.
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
        // getVisibility() == 0 means View.VISIBLE, and a null adapter skips the call.
        if (activity.binding.emptyView.getVisibility() == 0) {
            Q1.O_2 adapter = activity.binding.stationsRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.d();
            }
        }
        return L5.h_2.a;
    }
}
