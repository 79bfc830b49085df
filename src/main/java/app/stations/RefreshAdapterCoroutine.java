/*
 * Wraps the GenresFragment list refresh as a suspend lambda: invoke builds a fresh instance
 * through create and runs invokeSuspend at once, which calls notifyDataSetChanged on the list's
 * adapter.
 */
package app.stations;

import kotlin.jvm.internal.Intrinsics;


import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;


/**
 * Refreshes the GenresFragment list adapter. Throws if recyclerView was never assigned, that
 * is, before onCreateView has run.
 */
public final class RefreshAdapterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GenresFragment fragment;

    public RefreshAdapterCoroutine(GenresFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // invokeSuspend's result is returned as is: Unit after a refresh, null when no adapter is
        // set.
        return ((RefreshAdapterCoroutine) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; each new instance shares only the fragment.
        return new RefreshAdapterCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown before the list is read.
        ResultKt.throwOnFailure(result);
        RecyclerView recyclerView = this.fragment.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }
        // A list with no adapter gives null instead of Unit.
        return null;
    }
}
