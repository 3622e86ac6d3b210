/*
 * Stand-in for the mpv render view: libmpv, the native player engine it drives, is not available to this build.
 * A plain SurfaceView, so that the mpv player layout inflates; it keeps the file, tracks and position it is given
 * (the pause state and subtitle delay in the MPVLib stand-in's properties) and decodes and shows nothing. Java, like
 * the view the app was written against, so that callers may use both its getters/setters and property syntax.
 */
package com.pelnolor.afusekt.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import is.xyz.mpv.MPVLib;

public class MPVView extends SurfaceView {
    private String filePath;
    private String subFilePath;
    private int sid = -1;
    private int aid = -1;
    private Double timePos;
    private final Map<String, List<Track>> tracks = new HashMap<>();

    public MPVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tracks.put("audio", new ArrayList<>());
        tracks.put("video", new ArrayList<>());
        tracks.put("sub", new ArrayList<>());
    }

    public void playFile(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /** The external subtitle file last added; with no engine it is only kept. */
    public String getSubFile() {
        return subFilePath;
    }

    public void setSubFile(String path) {
        subFilePath = path;
    }

    /** The selected subtitle and audio track ids; with no engine they are only kept. */
    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    /** The tracks of the file by type ("audio", "video", "sub"); empty, as nothing is decoded. */
    public Map<String, List<Track>> getTracks() {
        return tracks;
    }

    public Boolean getPaused() {
        return MPVLib.getPropertyBoolean("pause");
    }

    public void setPaused(Boolean paused) {
        MPVLib.setPropertyBoolean("pause", paused);
    }

    public void cyclePause() {
        setPaused(!Boolean.TRUE.equals(getPaused()));
    }

    public void cycleHwdec() {
        MPVLib.command(new String[]{"cycle-values", "hwdec", "auto", "no"});
    }

    /** Playback position in seconds; null until one is set. */
    public Double getTimePos() {
        return timePos;
    }

    /**
     * Setting time-pos in mpv seeks, and the position then moves on with playback; here the value
     * only stays as set.
     */
    public void setTimePos(Double timePos) {
        this.timePos = timePos;
    }

    public Double getSubDelay() {
        return MPVLib.getPropertyDouble("sub-delay");
    }

    /** The chapters of the file; none, as nothing is decoded. */
    public List<Chapter> loadChapters() {
        return new ArrayList<>();
    }

    /** One subtitle or audio track: its mpv id and its display name. */
    public static class Track {
        private final int mpvId;
        private final String name;

        public Track(int mpvId, String name) {
            this.mpvId = mpvId;
            this.name = name;
        }

        public int getMpvId() {
            return mpvId;
        }

        public String getName() {
            return name;
        }
    }

    /** One chapter: its index, its title (null when the file names none) and its start in seconds. */
    public static class Chapter {
        private final int index;
        private final String title;
        private final double time;

        public Chapter(int index, String title, double time) {
            this.index = index;
            this.title = title;
            this.time = time;
        }

        public int getIndex() {
            return index;
        }

        public String getTitle() {
            return title;
        }

        public double getTime() {
            return time;
        }
    }
}
