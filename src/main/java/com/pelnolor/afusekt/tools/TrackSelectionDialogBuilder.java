/*
 * Builds a dialog for choosing one track of a single type on a media3 player. The constructor
 * snapshots the player's current track groups of that type and its track-selection overrides, then
 * creates the TrackSelectionConfig that the OK handler reads later. createDialog inflates a
 * TrackSelectionView from those snapshots and wires OK to DialogActionListener, which saves the
 * choice and applies it to the player.
 */
package com.pelnolor.afusekt.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.BasePlayer;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.TrackNameProvider;
import androidx.media3.ui.TrackSelectionView;

import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.recyclerviewAdapter.DialogActionListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;

@UnstableApi
public final class TrackSelectionDialogBuilder {
    public final Context context;
    public final ArrayList<Tracks.Group> groups;
    public final ImmutableMap<TrackGroup, TrackSelectionOverride> overrides;
    public final TrackSelectionConfig config;
    /**
     * Optional, and only read inside createDialog, so it must be set before that call to change
     * how tracks are named.
     */
    public TrackNameProvider trackNameProvider;
    public final String title;

    public interface DialogCallback {
    }

    public TrackSelectionDialogBuilder(Context context, String title, Player player, String id, int trackType) {
        this.context = context;
        this.title = title;
        BasePlayer basePlayer = (BasePlayer) player;
        // If the player does not offer the get-tracks command, the empty track set is used and the
        // dialog lists no groups.
        List<Tracks.Group> trackGroups = (basePlayer.isCommandAvailable(Player.COMMAND_GET_TRACKS) ? basePlayer.getCurrentTracks() : Tracks.EMPTY).getGroups();
        ArrayList<Tracks.Group> arrayList = new ArrayList<>();
        this.groups = arrayList;
        for (int index = 0; index < trackGroups.size(); index++) {
            Tracks.Group group = trackGroups.get(index);
            // Keeps only groups whose type equals trackType, so the dialog lists one kind of track.
            if (group.getType() == trackType) {
                arrayList.add(group);
            }
        }
        // The overrides are read once here, so changes made to the player after construction do
        // not appear in the dialog.
        this.overrides = basePlayer.getTrackSelectionParameters().overrides;
        this.config = new TrackSelectionConfig(this, basePlayer, context, id, title, trackType);
    }

    public final AlertDialog createDialog() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this.context);
        View viewInflate = LayoutInflater.from(materialAlertDialogBuilder.getContext()).inflate(R.layout.exo_track_selection_dialog, null);
        TrackSelectionView trackSelectionView = (TrackSelectionView) viewInflate.findViewById(R.id.exo_track_selection_view);
        // Limits the user to a single track choice, with no adaptive entries and no disable entry.
        trackSelectionView.setAllowMultipleOverrides(false);
        trackSelectionView.setAllowAdaptiveSelections(false);
        trackSelectionView.setShowDisableOption(false);
        TrackNameProvider trackNameProvider = this.trackNameProvider;
        if (trackNameProvider != null) {
            trackSelectionView.setTrackNameProvider(trackNameProvider);
        }
        // The view starts enabled, showing this builder's groups with the overrides taken at
        // construction.
        trackSelectionView.init(this.groups, false, this.overrides, null, null);
        // Action id 4 reaches the track-selection branch of DialogActionListener, which gets this
        // builder as its target and the view as its context argument.
        return materialAlertDialogBuilder.setTitle(this.title).setView(viewInflate).setPositiveButton(android.R.string.ok, new DialogActionListener(this, 4, trackSelectionView)).create();
    }
}
