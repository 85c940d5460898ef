/*
 * Class-retained annotation holding one grouping key whose value matches its name.
 */
package com.sytafen.go.data.annotations;

public @interface GroupByDTO {
    String SERIES = "SERIES";
}
