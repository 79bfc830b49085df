package app.stations;

import views.FavoritesBinding;

import views.ListDividerDecoration;

import app.list.CategoryAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.R;
import com.google.android.gms.internal.measurement.C1_2;

import coroutines.Dispatchers;
import coroutines.CoroutineLauncher;

import schedulers.IoDispatcher;
import schedulers.MainDispatcher;

import checks.AppIntrinsics;

import java.util.ArrayList;

/**
 * Shows stations through a CategoryAdapter. The final stations list is shared with the adapter, so
 * loading fills it in place instead of replacing it.
 */
@SuppressLint({"NotifyDataSetChanged"})
public final class FavoritesFragment2 extends Fragment {
    public RecyclerView recyclerView;
    public FavoritesBinding binding;
    public final ArrayList stations = new ArrayList();

    @Override
    public final void onDestroyView() {
        // Setting mCalled stands in for super.onDestroyView, which Fragment requires. The binding
        // is released, but recyclerView keeps its reference.
        mCalled = true;
        binding = null;
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container) {
        AppIntrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_favorites, container, false);
        int i = 2131362392;
        RecyclerView recyclerView2 = (RecyclerView) C1_2.i(inflate, i);
        if (recyclerView2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        LinearLayout root = (LinearLayout) inflate;
        FavoritesBinding binding2 = new FavoritesBinding(root, recyclerView2);
        this.binding = binding2;
        AppIntrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        FavoritesBinding favoritesBinding = this.binding;
        AppIntrinsics.checkNotNull(favoritesBinding);
        RecyclerView recyclerView1 = favoritesBinding.recyclerView;
        this.recyclerView = recyclerView1;
        recyclerView1.setHasFixedSize(true);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            AppIntrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView3.addItemDecoration(new ListDividerDecoration(j()));
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            AppIntrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        Context context = getActivity();
        if (context != null) {
            context.getApplicationContext();
        }
        recyclerView4.setLayoutManager(new LinearLayoutManager(1));
        RecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 == null) {
            AppIntrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView5.setAdapter(new CategoryAdapter(stations, this));
        // Loads only while the list is empty, so a recreated view reuses stations already in
        // memory. The load is launched after the adapter is attached, so a refresh after loading
        // finds it in place.
        if (stations.isEmpty()) {
            IoDispatcher ioDispatcher = Dispatchers.io;
            CoroutineLauncher.launch(CoroutineLauncher.createScope(MainDispatcher.main), new LoadFavoritesCoroutine(this, null));
        }
        return root;
    }
}
