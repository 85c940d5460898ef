/*
 * Lets any holder expose its androidx Toolbar through one getter.
 */
package com.sytafen.go.ui.activities.base;

import androidx.appcompat.widget.Toolbar;

public interface ToolbarContainer {
    Toolbar getToolbar();
}
