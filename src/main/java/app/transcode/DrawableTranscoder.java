package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import k3.o_2;

import n3.w_2;

import o3.d_2;

import u3.e_2;

import y3.c_2;

/** Transcodes a drawable to bytes: bitmap drawables go through the bitmap transcoder,
 * {@link c_2} drawables through the second transcoder; any other drawable gives null. */
public final class DrawableTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  public final d_2 bitmapPool;
  public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  public final ResourceTranscoder<c_2, byte[]> gifTranscoder;

  public DrawableTranscoder(d_2 bitmapPool,
                                          ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                                          ResourceTranscoder<c_2, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  /**
   * Bitmap drawables are handed to the bitmap transcoder with the pool. c_2 drawables reuse the
   * incoming resource as is.
   */
  @Override
  public w_2<byte[]> transcode(w_2<Drawable> toTranscode, o_2 options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // The bitmap is taken out of the drawable and passed with the pool to e_2.d.
      return bitmapTranscoder.transcode(
              e_2.d(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof c_2) {
      // The cast is unchecked and holds only because the drawable was just tested to be a c_2.
      return gifTranscoder.transcode((w_2<c_2>) (w_2) toTranscode, options);
    } else {
      // Any other drawable type gives null, which callers must handle.
      return null;
    }
  }
}
