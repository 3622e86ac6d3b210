/*
 * Handles the positive button of delete-confirmation and track-selection dialogs, and actionId
 * chooses the work. Ids 0 to 3 delete a stored movie, show or summary through VideoDateBaseTool,
 * with context as the Android Context and target as the item. Any other id treats target as a
 * TrackSelectionDialogBuilder and context as its TrackSelectionView, saves the chosen tracks to
 * preferences and applies them to the player. The clicked button index is never read.
 */
package com.pelnolor.afusekt.recyclerviewAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.TrackSelectionView;

import com.pelnolor.afusekt.bean.MediaSummary;
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSource;
import com.pelnolor.afusekt.bean.MovieAllData;
import com.pelnolor.afusekt.bean.TvAllData;
import com.pelnolor.afusekt.liveData.MovieData;
import com.pelnolor.afusekt.liveData.TvData;
import com.pelnolor.afusekt.tools.SpUtil;
import com.pelnolor.afusekt.tools.TrackSelectionConfig;
import com.pelnolor.afusekt.tools.TrackSelectionDialogBuilder;
import com.pelnolor.afusekt.tools.VideoDateBaseTool;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Map;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int actionId;
    /**
     * Holds a Context for ids 0 to 3 and a TrackSelectionView for any other id, so the casts in
     * onClick only succeed when the constructor arguments match the id.
     */
    public final Object context;
    public final Object target;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object target = this.target;
        int actionId = this.actionId;
        Object source = this.context;
        switch (actionId) {
            // Id 0 picks the delete call from the runtime type of target; a null target, or one of
            // none of the four types, does nothing.
            case 0: {
                Context context = (Context) source;
                if (target instanceof MovieAllData) {
                    MovieAllData movieAllData = (MovieAllData) target;
                    VideoDateBaseTool.Companion.deleteMovie(movieAllData, context);
                    return;
                } else if (target instanceof TvAllData) {
                    TvAllData tvAllData = (TvAllData) target;
                    VideoDateBaseTool.Companion.deleteTv(tvAllData, context);
                    return;
                } else if (target instanceof MediaSummary) {
                    MediaSummary mediaSummary = (MediaSummary) target;
                    VideoDateBaseTool.Companion.deleteVideoForAll(context, mediaSummary);
                    return;
                } else if (target instanceof MediaSummaryWithVideoSource) {
                    MediaSummaryWithVideoSource mediaSummaryWithVideoSource = (MediaSummaryWithVideoSource) target;
                    VideoDateBaseTool.Companion.deleteVideoForAll(mediaSummaryWithVideoSource, context);
                    return;
                } else {
                    return;
                }
            }
            case 1: {
                MediaSummary mediaSummary = (MediaSummary) target;
                Context context = (Context) source;
                VideoDateBaseTool.Companion.deleteVideoForAll(context, mediaSummary);
                return;
            }
            case 2: {
                MovieData movieData = (MovieData) target;
                Context context = (Context) source;
                VideoDateBaseTool.Companion.deleteMovie(context, movieData);
                return;
            }
            case 3: {
                TvData tvData = (TvData) target;
                Context context = (Context) source;
                VideoDateBaseTool.Companion.deleteTv(context, tvData);
                return;
            }
            default: {
                TrackSelectionDialogBuilder trackSelectionDialogBuilder = (TrackSelectionDialogBuilder) target;
                TrackSelectionConfig trackSelectionConfig = trackSelectionDialogBuilder.config;
                TrackSelectionView trackSelectionView = (TrackSelectionView) source;
                // The disabled flag and overrides are read from the view when OK is pressed, so
                // they hold the user's choice rather than the state at dialog creation.
                boolean isDisabled = trackSelectionView.getIsDisabled();
                Map<TrackGroup, TrackSelectionOverride> overrides = trackSelectionView.getOverrides();
                BasePlayer basePlayer = (BasePlayer) trackSelectionConfig.player;
                // If the player does not report command 29 as available, nothing is saved or
                // applied.
                if (basePlayer.isCommandAvailable(29)) {
                    Context context = trackSelectionConfig.context;
                    SharedPreferences.Editor edit = context.getSharedPreferences("track_selection_prefs", 0).edit();
                    // Each key joins a fixed prefix, the id and the title with no separator: id
                    // "42" with title "Main" gives "is_disabled42Main".
                    edit.putBoolean("is_disabled" + trackSelectionConfig.id + trackSelectionConfig.title, isDisabled);
                    // Only the override values are serialized, as a JSON array through Gson, and
                    // apply writes the preferences without blocking the click.
                    String json = new Gson().toJson(overrides.values());
                    Log.d("overrides", json);
                    edit.putString("track_selection_overrides" + trackSelectionConfig.id + trackSelectionConfig.title, json);
                    edit.apply();
                    TrackSelectionParameters.Builder builder = basePlayer.getTrackSelectionParameters().buildUpon();
                    int trackType = trackSelectionConfig.trackType;
                    builder.setTrackTypeDisabled(trackType, isDisabled);
                    // Clearing this type's overrides before adding the view's makes the dialog's
                    // choice replace earlier overrides of the type instead of adding to them,
                    // while overrides of other types stay as they were.
                    builder.clearOverridesOfType(trackType);
                    Iterator<TrackSelectionOverride> it = overrides.values().iterator();
                    while (it.hasNext()) {
                        builder.addOverride(it.next());
                    }
                    basePlayer.setTrackSelectionParameters(builder.build());
                    // For track type 3, once the new parameters are set, the stored video string
                    // under the local prefix plus title is overwritten with an empty string.
                    if (trackType == 3) {
                        SpUtil.Companion.getInstance();
                        SpUtil.putVideoString(context, "字幕-local" + trackSelectionConfig.title, "");
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    public DialogActionListener(Object target, int actionId, Object context) {
        this.actionId = actionId;
        this.target = target;
        this.context = context;
    }
}
