/*
 * A main-thread step run after RecentFragment refills its items: it tells the adapter the data
 * changed, then smooth-scrolls the list back to the first row.
 */
package app.stations;

import kotlin.jvm.functions.Function2;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollResetLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecentFragment fragment;

    public ScrollResetLambda(RecentFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ScrollResetLambda lambda = (ScrollResetLambda) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ScrollResetLambda(fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the resumed value holds a failure; the Unit passed from invoke goes
        // straight through.
        ResultKt.throwOnFailure(result);
        RecentFragment fragment = this.fragment;
        RecyclerView recyclerView = fragment.recyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Without an adapter there is nothing to notify, but the scroll below still runs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Position 0 holds the station with the lowest trecent id, given the query's ascending
        // order.
        fragment.recyclerView.smoothScrollToPosition(0);
        return Unit.INSTANCE;
    }
}
