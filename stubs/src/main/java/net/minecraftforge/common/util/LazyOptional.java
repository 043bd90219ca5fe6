// Stand-in for Forge: a capability value, made on first use, that can be invalidated.
package net.minecraftforge.common.util;

import javax.annotation.Nullable;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    @Nullable
    private final NonNullSupplier<T> supplier;
    private T value;
    private boolean valid = true;

    private LazyOptional(@Nullable NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(@Nullable NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    /**
     * The same optional seen as another type; invalidating either invalidates both.
     */
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return resolve() != null;
    }

    public T orElse(T other) {
        T resolved = resolve();
        return resolved != null ? resolved : other;
    }

    /**
     * Invalidating here only marks the optional invalid, unlike Forge, where invalidate also
     * notifies the listeners added to the optional.
     */
    public void invalidate() {
        if (this != EMPTY) {
            valid = false;
        }
    }

    @Nullable
    private T resolve() {
        if (!valid || supplier == null) {
            return null;
        }
        if (value == null) {
            value = supplier.get();
            if (value == null) {
                throw new IllegalStateException("LazyOptional supplier gave null");
            }
        }
        return value;
    }
}
