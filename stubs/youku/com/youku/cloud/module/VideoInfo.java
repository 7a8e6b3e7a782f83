/*
 * Stand-in for the Youku cloud player's VideoInfo (com.youku.cloud.module), part of the plain
 * stand-in of the player written for this project from the app's calls: what the player knows of
 * the video it was given.
 */
package com.youku.cloud.module;

public class VideoInfo {

    private final String vid;
    private final String title;
    private final int duration;

    public VideoInfo(String vid, String title, int duration) {
        this.vid = vid;
        this.title = title;
        this.duration = duration;
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }
}
