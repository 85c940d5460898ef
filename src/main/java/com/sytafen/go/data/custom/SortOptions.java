/*
 * Known sort choices, each holding a sort field and a direction, plus helpers that parse an orders
 * string of the form field-direction. getSortBy and getOrders split the string at its first
 * hyphen, so "title-asc" yields "title" and "asc" and maps to AZ, while a lone "-" means
 * NOT_SORTABLE.
 */
package com.sytafen.go.data.custom;

public enum SortOptions {
    NEWEST_ADDED("date", "desc"),
    MOST_WATCHED("hits", "desc"),
    AZ("title", "asc"),
    ZA("title", "desc"),
    ON_AIR_DATE("on_air_date", "desc"),
    /**
     * These three carry a null field and direction, so none of them is matched from a
     * field-direction pair.
     */
    DEFAULT(null, null),
    NOT_SORTABLE(null, null),
    NONE(null, null);


    public static String NOT_SORTABLE_ORDERS = "-";

    String mSort;
    String mOrder;

    SortOptions(String sort, String order) {
        mSort = sort;
        mOrder = order;
    }

    public String getOrder() {
        return mOrder;
    }

    public String getSort() {
        return mSort;
    }

    /**
     * Returns false for null, and true for "-" or an exact match of one of the five
     * field-direction pairs. A string with no hyphen makes getSortBy return null, which fails each
     * equals check before getOrders is used.
     */
    public static boolean isKnownSortOption(String orders) {
        return orders != null && (orders.equals(NOT_SORTABLE_ORDERS) || NEWEST_ADDED.getSort().equals(getSortBy(orders)) && getOrders(orders).equals(NEWEST_ADDED.getOrder())
                || MOST_WATCHED.getSort().equals(getSortBy(orders)) && getOrders(orders).equals(MOST_WATCHED.getOrder())
                || AZ.getSort().equals(getSortBy(orders)) && getOrders(orders).equals(AZ.getOrder())
                || ZA.getSort().equals(getSortBy(orders)) && getOrders(orders).equals(ZA.getOrder())
                || ON_AIR_DATE.getSort().equals(getSortBy(orders)) && getOrders(orders).equals(ON_AIR_DATE.getOrder()));
    }

    /**
     * Uses the same matching as isKnownSortOption but returns the option itself, with NONE for
     * anything unmatched; orders must be non-null because equals is called on it first.
     */
    public static SortOptions getSortOption(String orders) {
        if (orders.equals(NOT_SORTABLE_ORDERS)) {
            return NOT_SORTABLE;
        } else if (NEWEST_ADDED.getSort().equals(getSortBy(orders)) && getOrders(orders).equals(NEWEST_ADDED.getOrder())) {
            return NEWEST_ADDED;
        } else if (MOST_WATCHED.getSort().equals(getSortBy(orders)) && getOrders(orders).equals(MOST_WATCHED.getOrder())) {
            return MOST_WATCHED;
        } else if (AZ.getSort().equals(getSortBy(orders)) && getOrders(orders).equals(AZ.getOrder())) {
            return AZ;
        } else if (ZA.getSort().equals(getSortBy(orders)) && getOrders(orders).equals(ZA.getOrder())) {
            return ZA;
        } else if (ON_AIR_DATE.getSort().equals(getSortBy(orders)) && getOrders(orders).equals(ON_AIR_DATE.getOrder())) {
            return ON_AIR_DATE;
        } else {
            return NONE;
        }
    }

    /**
     * True only for a non-empty string that is not a known option, e.g. "date-asc" or "rating".
     */
    public static boolean isDefaultSortOption(String orders) {
        return !(orders == null || orders.isEmpty() || isKnownSortOption(orders));
    }

    public static String getSortBy(String orders) {
        return orders != null && orders.contains("-") ? orders.substring(0, orders.indexOf("-")) : null;
    }

    public static String getOrders(String orders) {
        return orders != null && orders.contains("-") ? orders.substring(orders.indexOf("-") + 1) : null;
    }
}
