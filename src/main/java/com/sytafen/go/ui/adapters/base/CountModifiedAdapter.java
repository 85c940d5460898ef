/*
 * Lets an adapter whose shown row count differs from its data size report the real count and map a
 * shown position back to a data position.
 */
package com.sytafen.go.ui.adapters.base;

public interface CountModifiedAdapter {

    int getRealCount();

    int getRealPosition(int position);
}
