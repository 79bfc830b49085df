package app.stations;

import views.RecyclerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import coroutines.CoroutineScope;

import results.ResultHolder;

import lang.Unit;

import continuations.Continuation;

import lambdas.SuspendLambda;

import functions.Function2;

import checks.AppIntrinsics;

/**
 * Refreshes the FavoritesFragment2 list adapter. Throws if recyclerView was never assigned, that
 * is, before v has run.
 */
public final class RefreshAdapterCoroutine extends SuspendLambda implements Function2 {
    public final FavoritesFragment2 this$0;

    public RefreshAdapterCoroutine(FavoritesFragment2 fragment2, Continuation continuation) {
        super(2, continuation);
        this.this$0 = fragment2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Unlike the other refresh coroutines, invoke returns invokeSuspend's result, which is
        // null when the RecyclerView has no adapter.
        return ((RefreshAdapterCoroutine) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new RefreshAdapterCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultHolder.throwOnFailure(obj);
        RecyclerView recyclerView = this.this$0.recyclerView;
        if (recyclerView == null) {
            AppIntrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        RecyclerAdapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.refresh();
            return Unit.INSTANCE;
        }
        return null;
    }
}
