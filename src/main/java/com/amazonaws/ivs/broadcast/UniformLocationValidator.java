/*
 * Predicate that accepts a uniform location when it is zero or greater.
 */
package com.amazonaws.ivs.broadcast;

public final class UniformLocationValidator implements Predicate {

    @Override
    public final boolean test(Object o) {
        return GLManager.Shader.isUniformLocationValid((Integer) o);
    }
}
