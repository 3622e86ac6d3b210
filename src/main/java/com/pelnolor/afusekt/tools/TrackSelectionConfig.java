package com.pelnolor.afusekt.tools;

import android.content.Context;

import androidx.media3.common.Player;

/**
 * What a track dialog's choice applies to: the player, the track type (C.TRACK_TYPE_*), and the
 * id and title under which the choice is saved in "track_selection_prefs".
 */
public final class TrackSelectionConfig {
    public final TrackSelectionDialogBuilder builder;
    public final Player player;
    public final Context context;
    public final String id;
    public final String title;
    public final int trackType;

    /**
     * Every field is final and set only here. The config holds the player and context it is given,
     * so it should not outlive them.
     */
    public TrackSelectionConfig(TrackSelectionDialogBuilder builder, Player player, Context context, String id, String title, int trackType) {
        this.builder = builder;
        this.player = player;
        this.context = context;
        this.id = id;
        this.title = title;
        this.trackType = trackType;
    }
}
