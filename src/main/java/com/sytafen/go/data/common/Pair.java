package com.sytafen.go.data.common;

import java.io.Serializable;

/**
 * Two values kept together, e.g. the results of a zip. Equal when both values are equal.
 */
public class Pair<A, B> implements Serializable {

    public final A a;

    public final B b;

    public Pair(A a, B b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pair)) return false;
        Pair<?, ?> pair = (Pair<?, ?>) o;
        return (a != null ? a.equals(pair.a) : pair.a == null)
                && (b != null ? b.equals(pair.b) : pair.b == null);
    }

    @Override
    public int hashCode() {
        return 31 * (a != null ? a.hashCode() : 0) + (b != null ? b.hashCode() : 0);
    }
}
