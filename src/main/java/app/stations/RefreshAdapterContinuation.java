/*
 * A coroutine block that tells the adapter of the fragment's recyclerView to rebind every row.
 * invoke runs a fresh instance made by create each time.
 */
package app.stations;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import androidx.recyclerview.widget.RecyclerView;

public final class RefreshAdapterContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FavoritesFragment fragment;

    public RefreshAdapterContinuation(FavoritesFragment fragment, kotlin.coroutines.Continuation continuation) {
        // The 2 matches the two arguments that invoke takes.
        super(2, continuation);
        this.fragment = fragment;
    }

    // Runs a fresh copy of this block with a unit result.
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshAdapterContinuation)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Only the fragment is carried over; the value argument is discarded.
        return new RefreshAdapterContinuation(fragment, continuation);
    }

    // Refreshes the fragment's list adapter.
    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before the list is touched.
        kotlin.ResultKt.throwOnFailure(result);
        // A null recyclerView throws the uninitialized-property exception. A null adapter skips
        // the refresh and returns null instead of Unit.
        RecyclerView recyclerView = this.fragment.recyclerView;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        return null;
    }
}
