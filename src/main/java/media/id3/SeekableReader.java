package media.id3;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;

/** Reads a stream's duration from its first and last timestamps; only the end of the read is here. */
public final class SeekableReader {

    public final ParsableByteArray buffer;
    public final TimestampAdjuster timestamp;

    public long firstTimeUs;
    public long lastTimeUs;
    public long durationUs;
    public boolean ended;
    public boolean durationRead;
    public boolean outputPending;

    public SeekableReader() {
        timestamp = new TimestampAdjuster(0L);
        firstTimeUs = C.TIME_UNSET;
        lastTimeUs = C.TIME_UNSET;
        durationUs = C.TIME_UNSET;
        buffer = new ParsableByteArray();
    }

    /**
     * Drops all buffered data, marks the duration as read and resets the input's peek position. It always
     * returns 0.
     */
    public final int finishReadDuration(ExtractorInput input) {
        buffer.reset(Util.EMPTY_BYTE_ARRAY);
        durationRead = true;
        input.resetPeekPosition();
        return 0;
    }
}
