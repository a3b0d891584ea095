/*
 * Represents an outcome that is either a success holding a value or a failure holding an error,
 * and neither may be null. The factory methods pick the variant; map and flatMap transform only a
 * success and pass a failure along, while fold, run, ifOk and ifError call just the callback that
 * matches the variant.
 */
package com.amazonaws.ivs.broadcast;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Union class for {@link Result.Value} and {@link Result.Error}.
 *
 * @param <Err> any type indicating error state
 * @param <R>   any type indicating successful state
 */
abstract class Result<Err, R> {
    /**
     * Rejects a null error with a NullPointerException, so every Error holds a non-null value.
     */
    public static <Err, R> Result<Err, R> error(Err err) {
        Objects.requireNonNull(err);
        return new Error<>(err);
    }

    public static <Err, R> Result<Err, R> value(R v) {
        Objects.requireNonNull(v);
        return new Value<>(v);
    }

    /**
     * On a success the output of f is wrapped as a new success, so f returning null makes
     * Result.value throw.
     */
    public abstract <U> Result<Err, U> map(Function<R, U> f);

    /**
     * Unlike map, f builds the Result itself, so a failure returned by f becomes the overall
     * outcome.
     */
    public abstract <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> f);

    public abstract <U> U fold(Function<Err, U> ifError, Function<R, U> ifOk);

    public abstract void run(Consumer<Err> ifError, Consumer<R> ifOk);

    /**
     * Calls f only when the variant matches and returns this, so calls can be chained.
     */
    public abstract Result<Err, R> ifError(Consumer<Err> f);

    public abstract Result<Err, R> ifOk(Consumer<R> f);

    public abstract boolean isOk();

    public abstract boolean isError();

    /**
     * These base versions throw NoSuchElementException, and each subclass overrides only its own
     * getter, so check isOk or isError first.
     */
    public R getValue() {
        throw new NoSuchElementException();
    }

    public Err getError() {
        throw new NoSuchElementException();
    }

    /**
     * Returns other for an Error and the held value for a Value; other is never null-checked.
     */
    public R getOr(R other) {
        return this.fold((err) -> {
            return other;
        }, (v) -> {
            return this.getValue();
        });
    }

    public static final class Value<Err, T> extends Result<Err, T> {
        private final T value;

        public Value(T value) {
            Objects.requireNonNull(value);
            this.value = value;
        }

        public <U> Result<Err, U> map(Function<T, U> f) {
            return Result.value(f.apply(this.value));
        }

        public <U> Result<Err, U> flatMap(Function<T, Result<Err, U>> f) {
            return f.apply(this.value);
        }

        public <U> U fold(Function<Err, U> ifError, Function<T, U> ifOk) {
            return ifOk.apply(this.value);
        }

        public void run(Consumer<Err> ifError, Consumer<T> ifOk) {
            ifOk.accept(this.value);
        }

        public T getValue() {
            return this.value;
        }

        public Result<Err, T> ifError(Consumer<Err> f) {
            return this;
        }

        public Result<Err, T> ifOk(Consumer<T> f) {
            f.accept(this.value);
            return this;
        }

        public boolean isOk() {
            return true;
        }

        public boolean isError() {
            return false;
        }
    }

    public static class Error<Err, T> extends Result<Err, T> {
        private final Err error;

        public Error(Err err) {
            Objects.requireNonNull(err);
            this.error = err;
        }

        public <U> Result<Err, U> map(Function<T, U> f) {
            // Re-wraps the same error under the new value type without calling f.
            return Result.error(this.error);
        }

        public <U> Result<Err, U> flatMap(Function<T, Result<Err, U>> f) {
            return Result.error(this.error);
        }

        public <U> U fold(Function<Err, U> ifError, Function<T, U> ifOk) {
            return ifError.apply(this.error);
        }

        public void run(Consumer<Err> ifError, Consumer<T> ifOk) {
            ifError.accept(this.error);
        }

        public Err getError() {
            return this.error;
        }

        public Result<Err, T> ifError(Consumer<Err> f) {
            f.accept(this.error);
            return this;
        }

        public Result<Err, T> ifOk(Consumer<T> f) {
            return this;
        }

        public boolean isOk() {
            return false;
        }

        public boolean isError() {
            return true;
        }
    }

    public Result() {
    }
}
