package app.stations;

import widget.RecyclerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import base.Unit;
import continuation.Continuation;
import functions.Function2;
import lambdas.SuspendLambda;
import result.ResultHolder;

/**
 * Runs on the main dispatcher after RecentFragment refills its items, so the list reflects the new
 * contents.
 */
public final class ScrollResetLambda extends SuspendLambda implements Function2 {
    public final RecentFragment fragment;

    public ScrollResetLambda(RecentFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation runs a fresh copy bound to the given completion, with Unit as its input.
        ScrollResetLambda lambda = (ScrollResetLambda) j((Continuation) completion, scope);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object value) {
        return new ScrollResetLambda(fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown before any view is touched.
        ResultHolder.throwOnFailure(result);
        RecentFragment fragment = this.fragment;
        RecyclerView recyclerView = fragment.recyclerView;
        RecyclerAdapter adapter = recyclerView.getAdapter();
        // Without an adapter there is nothing to notify, but m0 below still runs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        fragment.recyclerView.m0(0);
        return Unit.INSTANCE;
    }
}
