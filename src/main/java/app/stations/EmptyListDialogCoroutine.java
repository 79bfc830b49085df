/*
 * Runs as a suspend lambda bound to a FavoritesFragment: it refreshes that fragment's list adapter
 * and, when the fragment's station list is empty, shows an info dialog built from translated
 * texts. create makes a fresh instance for each continuation, and invoke builds one and runs its
 * body at once. The fragment's recyclerView must already be assigned when this runs, or the body
 * throws before any dialog appears.
 */
package app.stations;

import views.RecyclerAdapter;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import app.radio.AppServices;

import app.core.DialogChoiceListener;

import results.ResultHolder;

import coroutines.CoroutineScope;

import lang.Unit;

import continuations.Continuation;

import lambdas.SuspendLambda;

import functions.Function2;

import checks.AppIntrinsics;

public final class EmptyListDialogCoroutine extends SuspendLambda implements Function2 {
    /**
     * The fragment whose recyclerView is refreshed and whose stations list decides whether the
     * dialog is shown.
     */
    public final FavoritesFragment this$0;

    public EmptyListDialogCoroutine(FavoritesFragment fragment, Continuation continuation) {
        // Arity 2 matches the two arguments invoke takes, a scope and a continuation.
        super(2, continuation);
        this.this$0 = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // create takes the continuation first and the scope second, the reverse of invoke's
        // arguments.
        EmptyListDialogCoroutine coroutine = (EmptyListDialogCoroutine) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // The body's return value is ignored, so invoke always hands back Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new EmptyListDialogCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If obj carries a failure, it is rethrown here and nothing below runs.
        ResultHolder.throwOnFailure(obj);
        RecyclerView recyclerView = this.this$0.recyclerView;
        if (recyclerView == null) {
            // A null list view means it was never assigned, so this stops with an exception
            // instead of going on to the dialog check.
            AppIntrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        RecyclerAdapter adapter = recyclerView.getAdapter();
        // A list with no adapter skips the refresh, but the empty check below still runs.
        if (adapter != null) {
            adapter.refresh();
        }
        // Only an empty list shows the dialog. The texts are looked up by key in the translation database when shown. The dialog is
        // cancelable, so it can be dismissed without pressing OK.
        if (this.this$0.stations.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.this$0.getActivity());
            builder.setTitle(AppServices.getTranslationDatabase().translate("podesavanja_info"));
            builder.setMessage(AppServices.getTranslationDatabase().translate("trenutno_nemate_ni_jednu_radio_stanicu"));
            builder.setPositiveButton(AppServices.getTranslationDatabase().translate("ok"), new DialogChoiceListener(4));
            builder.setCancelable(true);
            builder.show();
        }
        return Unit.INSTANCE;
    }
}
