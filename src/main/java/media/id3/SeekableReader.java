package media.id3;

public final class SeekableReader {

    public final l8.r_2 buffer;
    public final l8.z_2 timestamp;

    public long firstTimeUs;
    public long lastTimeUs;
    public long seekTimeUs;
    public boolean ended;
    public boolean seeked;
    public boolean outputPending;

    public SeekableReader() {
        timestamp = new l8.z_2(0L);
        firstTimeUs = -9223372036854775807L;
        lastTimeUs = -9223372036854775807L;
        seekTimeUs = -9223372036854775807L;
        buffer = new l8.r_2();
    }

    /**
     * Drops all buffered data, marks the reader as seeked and sets input.f to zero. It always
     * returns 0.
     */
    public final int consumeInput(x6.d_2 input) {
        buffer.x(l8.a0_2.f);
        seeked = true;
        input.f = 0;
        return 0;
    }
}
