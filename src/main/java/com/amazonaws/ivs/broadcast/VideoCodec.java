/*
 * Holds one codec name, which toString renders as VideoCodec{name='...'}.
 */
package com.amazonaws.ivs.broadcast;

/**
 * Basic information about a video codec.
 */
public class VideoCodec {

    public final String name;

    public VideoCodec(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // A null name prints as name='null'.
        return "VideoCodec{" +
                "name='" + name + '\'' +
                '}';
    }

}
