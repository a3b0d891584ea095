/*
 * A Builder that applies the basic portrait preset, and a Predicate that uses
 * GLManager.Shader.isShaderCompiled to check the given Integer shader.
 */
package com.amazonaws.ivs.broadcast;

public final class ShaderPredicate2 implements Predicate, Builder {
    public Object op(Object value) {
        return Presets.Configuration.applyBasicPortrait((BroadcastConfiguration) value);
    }
    public boolean test(Object value) {
        return GLManager.Shader.isShaderCompiled(((Integer) value).intValue());
    }
}
