// Stand-in for the VisualOn OSMP SDK (com.visualon.OSMPUtils.voSurfaceView): the SurfaceView the player renders into.
package com.visualon.OSMPUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class voSurfaceView extends SurfaceView {
    public voSurfaceView(Context context) { super(context); }

    public voSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }

    public voSurfaceView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
