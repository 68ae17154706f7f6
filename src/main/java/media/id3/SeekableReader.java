package media.id3;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;

public final class SeekableReader {

    public final ParsableByteArray buffer;
    public final TimestampAdjuster timestamp;

    public long firstTimeUs;
    public long lastTimeUs;
    public long seekTimeUs;
    public boolean ended;
    public boolean seeked;
    public boolean outputPending;

    public SeekableReader() {
        timestamp = new TimestampAdjuster(0L);
        firstTimeUs = -9223372036854775807L;
        lastTimeUs = -9223372036854775807L;
        seekTimeUs = -9223372036854775807L;
        buffer = new ParsableByteArray();
    }

    /**
     * Drops all buffered data, marks the reader as seeked and resets the input's peek position. It always
     * returns 0.
     */
    public final int consumeInput(ExtractorInput input) {
        buffer.reset(Util.EMPTY_BYTE_ARRAY);
        seeked = true;
        input.resetPeekPosition();
        return 0;
    }
}
