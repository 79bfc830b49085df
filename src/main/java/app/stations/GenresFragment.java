package app.stations;

import kotlin.jvm.internal.Intrinsics;
import views.FavoritesBinding;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.list.CategoryAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.R;
import androidx.viewbinding.ViewBindings;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;


import java.util.ArrayList;

/**
 * The genres tab: shows the genres through a CategoryAdapter. The final list is shared with the adapter, so
 * loading fills it in place instead of replacing it.
 */
@SuppressLint({"NotifyDataSetChanged"})
public final class GenresFragment extends Fragment {
    public RecyclerView recyclerView;
    public FavoritesBinding binding;
    public final ArrayList genres = new ArrayList();

    @Override
    public final void onDestroyView() {
        // The binding
        // is released, but recyclerView keeps its reference.
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        int listId = R.id.genresList;
        RecyclerView genresList = ViewBindings.findChildViewById(view, listId);
        if (genresList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(listId)));
        }
        LinearLayout root = (LinearLayout) view;
        FavoritesBinding createdBinding = new FavoritesBinding(root, genresList);
        this.binding = createdBinding;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        FavoritesBinding favoritesBinding = this.binding;
        Intrinsics.checkNotNull(favoritesBinding);
        RecyclerView boundList = favoritesBinding.recyclerView;
        this.recyclerView = boundList;
        boundList.setHasFixedSize(true);
        RecyclerView listForDivider = this.recyclerView;
        if (listForDivider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        listForDivider.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        RecyclerView listForLayout = this.recyclerView;
        if (listForLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        Context context = getActivity();
        if (context != null) {
            context.getApplicationContext();
        }
        listForLayout.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView listForAdapter = this.recyclerView;
        if (listForAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        listForAdapter.setAdapter(new CategoryAdapter(genres, this));
        // Loads only while the list is empty, so a recreated view reuses genres already in
        // memory. The load is launched after the adapter is attached, so a refresh after loading
        // finds it in place.
        if (genres.isEmpty()) {
            // The genres are read on IO; the list is refilled and redrawn on the main thread.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> CategoryLoader.loadGenres(this, cont));
        }
        return root;
    }
}
