package media.id3;

import java.io.IOException;

public final class Id3Extractor implements x6.g_2 {

    public static final int id3Header = l8.a0_2.l("ID3");

    public final l8.r_2 buffer = new l8.r_2(2786);
    public final f7.b_2 reader = new f7.b_2(null);

    public boolean started;

    @Override
    public boolean j(x6.d_2 input) throws IOException, InterruptedException {
        // Skips leading tags that start with "ID3" by reading each 10-byte header and skipping its
        // length. startPos ends just past the last tag.
        l8.r_2 scratch = new l8.r_2(10);
        int startPos = 0;
        while (true) {
            input.d(scratch.a, 0, 10, false);
            scratch.A(0);
            if (scratch.r() != id3Header) {
                break;
            }
            scratch.B(3);
            int length = scratch.o();
            // Each tag takes 10 header bytes plus its length, so a length of 1000 moves startPos
            // by 1010.
            startPos += 10 + length;
            input.a(length, false);
        }
        input.f = 0;
        input.a(startPos, false);

        // Try to find four frames.
        int headerPos = startPos;
        int validFramesCount = 0;
        // Returns true only after four sync words of 2935 in a row, each reached by skipping the
        // computed frame size. A mismatch resets the count and moves one byte on.
        while (true) {
            // Check that there are four frames in a row
            input.d(scratch.a, 0, 6, false);
            scratch.A(0);
            int syncBits = scratch.u();

            if (syncBits != 2935) {
                validFramesCount = 0;
                input.f = 0;
                // Advance a byte.
                headerPos++;
                // The search stops after 8192 bytes past startPos.
                if ((headerPos - startPos) >= 8192) {
                    return false;
                }
                input.a(headerPos, false);
                continue;
            }

            // We have found a potential frame, so need to check whether it's followed by more
            validFramesCount++;

            if (validFramesCount >= 4) {
                return true;
            }

            // Skip to the end of the current frame.
            byte[] frameBuffer = scratch.a;
            int frameSize;
            if (frameBuffer.length < 6) {
                frameSize = -1;
            } else {
                boolean isMp2ts = (frameBuffer[5] & 0xFF) >> 3 == 16;
                // In the first branch, bytes 2 and 3 giving 511 mean (511 + 1) * 2 = 1024 bytes.
                frameSize = isMp2ts
                        ? (((frameBuffer[2] & 0x07) << 8 | (frameBuffer[3] & 0xFF)) + 1) * 2
                        : u6.g_2.a((frameBuffer[4] & 0xC0) >> 6, frameBuffer[4] & 0x3F);
            }
            if (frameSize == -1) {
                return false;
            }
            // The 6 bytes already peeked count as part of the frame.
            input.a(frameSize - 6, false);
        }
    }

    @Override
    public void f(x6.h_2 output) {
        reader.f(output, new f7.c0_2.d_2(Integer.MIN_VALUE, 0, 1));
        output.g();
        output.a(new x6.n_2.b_2(-9223372036854775807L, 0L));
    }

    @Override
    public void h(long position, long timeUs) {
        started = false;
        reader.a();
    }

    @Override
    public int e(x6.d_2 input, x6.m_2 seekPosition) throws IOException, InterruptedException {
        // Reads up to 2786 bytes per call and returns -1 at end of input.
        int bytesRead = input.e(buffer.a, 0, 2786);
        if (bytesRead == -1) {
            return -1;
        }
        buffer.A(0);
        buffer.z(bytesRead);
        if (!started) {
            // First call to the reader since the last seek: reset its state.
            reader.l = 0;
            started = true;
        }
        reader.c(buffer);
        return 0;
    }

    @Override
    public void a() {
        // Do nothing.
    }

}
