/*
 * Checks an Integer attribute location with GLManager.Shader.isAttribLocationValid.
 */
package com.amazonaws.ivs.broadcast;

public final class ShaderPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return GLManager.Shader.isAttribLocationValid((Integer) obj);
    }
}
