package com.sytafen.go.data.common;

import java.io.Serializable;

/**
 * Three values kept together, e.g. the results of a zip.
 */
public class Triple<A, B, C> implements Serializable {

    public final A first;

    public final B second;

    public final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
