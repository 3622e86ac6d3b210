/*
 * Sets up a RecyclerView to show a video list when run. It builds an AllVideoAdapterDanmu from an
 * AnimeVideo diff callback and the given click callback, attaches the adapter, submits the list's
 * animes, then adds grid spacing.
 */
package com.pelnolor.afusekt.tools;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnolor.afusekt.MyApplication;
import com.pelnolor.afusekt.bean.AnimeVideo;
import com.pelnolor.afusekt.bean.AnimeVideoItemDiff;
import com.pelnolor.afusekt.bean.DandanVideoList;
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterDanmu;

import kotlin.jvm.functions.Function1;

public final class AdapterSetupTask implements Runnable {
    public final Function1 callback;
    public final RecyclerView recyclerView;
    public final DandanVideoList videoList;

    public AdapterSetupTask(RecyclerView recyclerView, DandanVideoList dandanVideoList, Function1 function1) {
        this.recyclerView = recyclerView;
        this.videoList = dandanVideoList;
        this.callback = function1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        Function1 function1 = this.callback;
        AnimeVideoItemDiff diff = new AnimeVideoItemDiff();
        // The diff callback lets ListAdapter work out item-level changes when a later list is
        // submitted.
        GenericDiffCallback<AnimeVideo> diffCallback = SystemTool.Companion.createGenericDiffCallback(diff);
        Function1 clickListener = function1;
        ListAdapter<AnimeVideo, AllVideoAdapterDanmu.ViewHolder> adapter = new AllVideoAdapterDanmu(diffCallback, clickListener);
        recyclerView.setAdapter(adapter);
        adapter.submitList(this.videoList.getAnimes());
        // Five spans on a large screen and three otherwise; both spacing arguments are 10.
        int spanCount = MyApplication.Companion.getInstance().isLargeScreen ? 5 : 3;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(10.0f, 10.0f, spanCount));
    }
}
