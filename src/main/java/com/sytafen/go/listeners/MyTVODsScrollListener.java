/*
 * Single callback fired on reaching the end of a page.
 */
package com.sytafen.go.listeners;

public interface MyTVODsScrollListener {
    void onScrollToEndPage();
}
