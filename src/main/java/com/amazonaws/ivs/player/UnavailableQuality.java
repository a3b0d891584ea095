/*
 * Immutable description of a stream quality that cannot be used, holding its format details and
 * lists of filter and auth reasons. The reason lists are copied on the way in and on every getter
 * call, so neither the caller's list nor a returned one can change the stored state. Equality and
 * hashing cover the seven format fields but not the reason lists, so two entries that differ only
 * in their reasons are equal.
 */
package com.amazonaws.ivs.player;

import app.util.KindedHandler;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class UnavailableQuality {
    @NonNull
    private final List<String> authReasons;
    private final int bitrate;
    @NonNull
    private final String codecs;
    @NonNull
    private final List<String> filterReasons;
    private final float framerate;
    @NonNull
    private final String group;
    private final int height;
    @NonNull
    private final String name;
    private final int width;

    public UnavailableQuality(@NonNull String name, @NonNull String codecs, int width, int height, @NonNull String group, int bitrate, float framerate, @NonNull List<String> filterReasons, @NonNull List<String> authReasons) {
        this.name = name;
        this.codecs = codecs;
        this.width = width;
        this.height = height;
        this.group = group;
        this.bitrate = bitrate;
        this.framerate = framerate;
        // Copying detaches the stored lists from the arguments, so later changes to the caller's
        // lists have no effect here.
        this.filterReasons = new ArrayList<>(filterReasons);
        this.authReasons = new ArrayList<>(authReasons);
    }

    @NonNull
    public List<String> getAuthReasons() {
        // Each call returns a fresh copy; changing it does not alter this object.
        return new ArrayList<>(this.authReasons);
    }

    public int getBitrate() {
        return this.bitrate;
    }

    @NonNull
    public String getCodecs() {
        return this.codecs;
    }

    @NonNull
    public List<String> getFilterReasons() {
        return new ArrayList<>(this.filterReasons);
    }

    public float getFramerate() {
        return this.framerate;
    }

    @NonNull
    public String getGroup() {
        return this.group;
    }

    public int getHeight() {
        return this.height;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UnavailableQuality unavailableQuality = (UnavailableQuality) o;
        // Framerate is compared as a float value with ==, not by bit pattern.
        return this.name.equals(unavailableQuality.name) && this.group.equals(unavailableQuality.group) && this.width == unavailableQuality.width && this.height == unavailableQuality.height && this.codecs.equals(unavailableQuality.codecs) && this.bitrate == unavailableQuality.bitrate && this.framerate == unavailableQuality.framerate;
    }

    public int hashCode() {
        // Folds in name, group, width, height, codecs and bitrate in that order with multiplier
        // 31, then adds the framerate's Float.floatToIntBits pattern. The reason lists are left
        // out, matching equals.
        int hash = (KindedHandler.hashWithMultiplier(((KindedHandler.hashWithMultiplier(this.name.hashCode() * 31, 31, this.group) + this.width) * 31 + this.height) * 31, 31, this.codecs) + this.bitrate) * 31;
        return Float.floatToIntBits(this.framerate) + hash;
    }
}
