/*
 * Tests whether an Integer program id is linked, via GLManager.
 */
package com.amazonaws.ivs.broadcast;

public final class ShaderIdPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return GLManager.Shader.isProgramLinked((Integer) obj);
    }
}
