package app.transcode;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import k3.o_2;

import n3.w_2;

import app.bytes.b_2;

import y3.c_2;

/**
 * Copies the data buffer of a {@link c_2} drawable into a byte array.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder<c_2, byte[]> {

  @Override
  public w_2<byte[]> transcode(w_2<c_2> toTranscode, o_2 options) {
    c_2 gifData = toTranscode.get();
    ByteBuffer byteBuffer = gifData.a.a.a.g().asReadOnlyBuffer();
    AtomicReference bufferRef = h4.a_2.a;
    h4.a_2.b_2 backingArray;
    // Takes the backing array only for a writable, array-backed buffer. Otherwise the bytes are
    // copied below.
    if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
      byte[] array = byteBuffer.array();
      int arrayOffset = byteBuffer.arrayOffset();
      int limit = byteBuffer.limit();
      backingArray = new h4.a_2.b_2(array, arrayOffset, limit);
    } else {
      backingArray = null;
    }
    byte[] bytes;
    // Reuse the backing array only when it covers exactly the whole buffer
    if (backingArray != null && backingArray.a == 0 && backingArray.b == backingArray.c.length) {
      bytes = byteBuffer.array();
    } else {
      // The copy reads from index 0 up to the limit into a fresh array of that length. The result
      // covers the whole buffer whatever its current position.
      ByteBuffer readOnlyBuffer = byteBuffer.asReadOnlyBuffer();
      bytes = new byte[readOnlyBuffer.limit()];
      ((Buffer) readOnlyBuffer).position(0);
      readOnlyBuffer.get(bytes);
    }
    return new b_2(bytes);
  }
}
