package com.amazonaws.ivs.broadcast;

public final class TextureReleaser implements Consumer {
    /**
     * The input must be a GLManager.Texture; releasing it goes through the texture itself.
     */
    public final void accept(Object value) {
        ((GLManager.Texture) value).release();
    }
}
