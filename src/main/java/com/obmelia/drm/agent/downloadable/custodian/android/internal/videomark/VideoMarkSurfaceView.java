/*
 * Lays a secure, transparent surface over a video container and draws a mark bitmap centered on
 * it. Frames given to nativeSetVideoMarkFrameBitmap are converted from packed RGB bytes to ARGB on
 * a background handler thread. The result passes through an AtomicReference to draw on the UI
 * thread, which postInvalidate triggers. The constructor attaches the view, and detaching quits
 * the thread, so frames posted after that are not processed.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.videomark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VideoMarkSurfaceView extends SurfaceView {
  private static final String TAG = "VideoMarkSurfaceView";
  private final HandlerThread handlerThread;
  private final Handler handler;
  private final AtomicReference<Bitmap> markBitmap;

  public VideoMarkSurfaceView(Context context, ViewGroup videoView) {
    super(context);

    // setSecure exists from API 17; it keeps the surface's content out of screenshots and
    // non-secure displays.
    if (Build.VERSION.SDK_INT > 16) {
      setSecure(true);
    }

    this.setBackgroundColor(Color.TRANSPARENT);

    handlerThread = new HandlerThread("VideoMarkHandler");
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());

    markBitmap = new AtomicReference<Bitmap>();
    setup(videoView);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    Bitmap bitmap = markBitmap.get();
    // Centers the bitmap: a 200-pixel-wide mark in a 1080-pixel-wide view starts at x 440. Before
    // the first frame arrives, nothing extra is drawn.
    if (bitmap != null) {
      canvas.drawBitmap(bitmap,
        getWidth() / 2 - bitmap.getWidth() / 2,
        getHeight() / 2 - bitmap.getHeight() / 2,
        null);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    handlerThread.quit();
  }

  /**
   * Copies the container's layout params and joins it as a child; any failure becomes a
   * CustodianException with GENERAL_DRM_ERROR.
   */
  public void setup(ViewGroup videoView) {
    try {
      setLayoutParams(videoView.getLayoutParams());
      videoView.addView(this);
    } catch (Exception e) {
      throw new CustodianException("Error setting VideoMark", CustodianError.GENERAL_DRM_ERROR, e);
    }
  }

  /**
   * With each byte masked to 0..255, Color.red and Color.green are always 0 and Color.blue is the
   * byte itself, so any byte of 10 or more means test mode.
   */
  private boolean isTestMode(byte[] bb) {
    for (int py = 0; py < bb.length; py++) {
      int color = (bb[py] & 0x000000FF);
      int red = Color.red(color);
      int green = Color.green(color);
      int blue = Color.blue(color);
      if (red >= 10 || green >= 10 || blue >= 10) {
        return true;
      }
    }
    return false;
  }

  public void nativeSetVideoMarkFrameBitmap(final byte[] frame, final int pixelStride, final int rowStride, final int width, final int height) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          Bitmap  bmp;
          final boolean IS_TEST_MODE = isTestMode(frame);

          final byte[] ARGB_8888_data = frame;
          // Test frames are opaque; otherwise an alpha of 3 out of 255 leaves the mark nearly
          // invisible. For example, bytes 5,0,0 become 0x03050000, while black pixels get alpha 0.
          final int ARGB_8888_data_ALPHA = IS_TEST_MODE ? 255:3;
          // pixels of these colors are made fully transparent
          final List<Integer> colorIgnoreList = Arrays.asList(RgbColor.pack(0, 0, 0));
          final int[] ARGB_8888_data_h = null==ARGB_8888_data ? null : new int[ARGB_8888_data.length / 3];

          if (null!=ARGB_8888_data){
            for (int i=0; i<ARGB_8888_data.length; i+=3){
              final int r = (int) (ARGB_8888_data[  i] & 0x000000FF);
              final int g = (int) (ARGB_8888_data[i+1] & 0x000000FF);
              final int b = (int) (ARGB_8888_data[i+2] & 0x000000FF);
              final int alpha = (null!=colorIgnoreList && colorIgnoreList.contains(RgbColor.pack(r, g, b)) ? 0 : ARGB_8888_data_ALPHA);
              final int combined = ((alpha<<24) | (r<<16) | (g<<8) | b);
              ARGB_8888_data_h[i/3] = combined;
            }
          }

          bmp = Bitmap.createBitmap(ARGB_8888_data_h, width, height, Bitmap.Config.ARGB_8888);
          markBitmap.set(bmp);
          postInvalidate();
        } catch (Throwable throwable) {
          // a frame that cannot be converted leaves the current mark in place
        }
      }
    });
  }
}
