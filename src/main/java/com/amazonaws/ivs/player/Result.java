package com.amazonaws.ivs.player;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * {@link Result} is a sum type (error or success) helping functional error handling.
 * <br>
 * The class represents the result of an operation that may finish successfully or with an error.<br>
 * An error is represented by the {@link Error} subclass, a success by the {@link Value} subclass.
 * <br>
 * Basic monadic operations:
 * <ul>
 * <li>pure or unit: wraps value {@code R} into a {@link Result}</li>
 * <li>flatMap or bind: for chaining operations resulting in {@link Result}</li>
 * <li>map: for modifying the value of a {@link Result} using a function {@code fn}</li>
 * </ul>
 *
 */
abstract class Result<Err, R> {
    public abstract boolean isOk();
    public abstract boolean isError();

    public static <Err, R> Result<Err, R> value(R value) {
        // Nulls are rejected on both sides. Exactly one of isOk and isError is true, and getValue
        // and getError never return null.
        Objects.requireNonNull(value);
        return new Value<>(value);
    }

    public static <Err, R> Result<Err, R> error(Err error) {
        Objects.requireNonNull(error);
        return new Error<>(error);
    }

    /**
     * Each subclass overrides only its own getter. Calling getValue on an Error, or getError on a
     * Value, throws NoSuchElementException.
     */
    public R getValue() {
        throw new NoSuchElementException();
    }

    public Err getError() {
        throw new NoSuchElementException();
    }

    public R getOr(R other) {
        // Returns other only for an error; a present value always wins.
        return fold(ignore -> other, x -> getValue());
    }

    public abstract <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> fn);
    public abstract <U> Result<Err, U> map(Function<R, U> fn);
    public abstract <U> U fold(Function<Err, U> fnError, Function<R, U> fnValue);
    public abstract void run(Consumer<Err> fnError, Consumer<R> fnValue);
    public abstract Result<Err, R> ifError(Consumer<Err> fnError);
    public abstract Result<Err, R> ifOk(Consumer<R> fnValue);

    public static final class Value<Err, R> extends Result<Err, R> {
        private final R value;

        public Value(R value) {
            Objects.requireNonNull(value);
            this.value = value;
        }

        @Override
        public R getValue() {
            return value;
        }

        @Override
        public boolean isOk() {
            return true;
        }

        @Override
        public boolean isError() {
            return false;
        }

        public <U> U fold(Function<Err, U> fnError, Function<R, U> fnValue) {
            return fnValue.apply(this.value);
        }
        public void run(Consumer<Err> fnError, Consumer<R> fnValue) {
            fnValue.accept(this.value);
        }
        public <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> fn) {
            // fn's Result replaces this one, so an error returned by fn propagates.
            return fn.apply(this.value);
        }
        public <U> Result<Err, U> map(Function<R, U> fn) {
            // The output is rewrapped through Result.value, so an fn that returns null throws
            // NullPointerException.
            return Result.value(fn.apply(this.value));
        }
        public Result<Err, R> ifError(Consumer<Err> fnError) {
            return this;
        }
        /**
         * ifOk and ifError run a side effect only on their matching side, and return this for
         * chaining.
         */
        public Result<Err, R> ifOk(Consumer<R> fnValue) {
            fnValue.accept(this.value);
            return this;
        }
    }

    public static class Error<Err, R> extends Result<Err, R> {
        private final Err error;

        public Error(Err error) {
            Objects.requireNonNull(error);
            this.error = error;
        }

        @Override
        public Err getError() {
            return this.error;
        }

        @Override
        public boolean isOk() {
            return false;
        }

        @Override
        public boolean isError() {
            return true;
        }

        public <U> U fold(Function<Err, U> fnError, Function<R, U> fnValue) {
            return fnError.apply(this.error);
        }

        public void run(Consumer<Err> fnError, Consumer<R> fnValue) {
            fnError.accept(this.error);
        }

        public <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> fn) {
            // The error is rewrapped under the new value type and fn is never called.
            return Result.error(this.error);
        }

        public <U> Result<Err, U> map(Function<R, U> fn) {
            return Result.error(this.error);
        }

        @Override
        public Result<Err, R> ifError(Consumer<Err> fnError) {
            fnError.accept(this.error);
            return this;
        }
        @Override
        public Result<Err, R> ifOk(Consumer<R> fnValue) {
            return this;
        }
    }

}
