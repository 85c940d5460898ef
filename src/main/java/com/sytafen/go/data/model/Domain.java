/*
 * Lists four domains, each with a fixed numeric id, and keeps a replaceable supplier for the
 * default domain, which starts as NO.
 */
package com.sytafen.go.data.model;

import com.annimon.stream.function.Supplier;

public enum Domain {
    NO(0), DK(1), SE(2), FI(3);

    /**
     * Public and mutable: setDefaultDomain swaps in a lambda returning the given constant, and
     * getDefaultDomain evaluates whichever supplier is current.
     */
    public static Supplier<Domain> defaultDomain = () -> NO;

    private int id;

    public static Domain getDefaultDomain() {
        return defaultDomain.get();
    }

    public static void setDefaultDomain(Domain domain) {
        defaultDomain = () -> domain;
    }

    /**
     * Indexes by declaration order, not by id; a position outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Domain fromPosition(int position) {
        return Domain.values()[position];
    }

    Domain(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * To lower case
     */
    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }

    /**
     * Matching ignores case, so "se" gives SE; any name that matches none of the checks, such as
     * "xx", falls back to NO, and a null name throws NullPointerException.
     */
    public static Domain getDomainFromName(String domainName) {

        if (domainName.equalsIgnoreCase(DK.name())) {
            return DK;
        } else if (domainName.equalsIgnoreCase(SE.name())) {
            return SE;
        } else if (domainName.equalsIgnoreCase(FI.name())) {
            return FI;
        } else {
            return NO;
        }
    }

}
