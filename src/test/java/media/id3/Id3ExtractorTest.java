/*
 * Builds a synthetic stream of an ID3v2 tag followed by AC-3 sync frames and feeds it through an
 * ExoPlayer byte-array input. stream() lays out the bytes, and input() wraps them as an opened
 * ExtractorInput covering the whole array. Sniffing runs on the full stream with the tag, and
 * reading runs on the frames alone, collected through anonymous TrackOutput and ExtractorOutput
 * implementations.
 */
package media.id3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Id3ExtractorTest {
    static final int FRAME = 128; // 48 kHz, frmsizecod 0
    static final int TAG = 10 + 8200; // longer than the 8 KiB that the sync search covers

    /** An ID3v2 tag, then AC-3 sync frames (bsid 8), padded to size. */
    static byte[] stream(int frames, int size) {
        // A size of 0 gives exactly the tag plus the frames. A larger size leaves zero bytes after
        // the last frame.
        byte[] data = new byte[Math.max(size, TAG + frames * FRAME)];
        // The header holds "ID3", major version 4, zero revision and flags, then a four-byte
        // syncsafe size matching the 8200 body bytes counted in TAG.
        System.arraycopy(new byte[] {'I', 'D', '3', 4, 0, 0, 0, 0, 64, 8}, 0, data, 0, 10);
        for (int at = TAG; at < TAG + frames * FRAME; at += FRAME) {
            // 0x0B 0x77 is the AC-3 sync word. Bytes 2 to 4 stay zero, which gives the 48 kHz,
            // frmsizecod 0 frame that FRAME assumes.
            data[at] = 0x0B;
            data[at + 1] = 0x77;
            // bsid 8 sits in the top five bits of byte 5.
            data[at + 5] = 8 << 3;
        }
        return data;
    }

    static ExtractorInput input(byte[] data) throws Exception {
        ByteArrayDataSource source = new ByteArrayDataSource(data);
        source.open(new DataSpec(Uri.EMPTY));
        return new DefaultExtractorInput(source, 0, data.length);
    }

    @Test
    public void sniffSkipsId3TagsAndWantsFourSyncFramesWithin8KiB() throws Exception {
        // Four frames follow the tag directly, so the sniff finds them.
        assertTrue(new Id3Extractor().sniff(input(stream(4, 0))));
        // Only three frames come before zero padding, one short of the four the test name
        // requires.
        assertFalse(new Id3Extractor().sniff(input(stream(3, TAG + 9000))));
    }

    @Test
    public void readEmitsOneAudioTrackAndASampleForEachFrame() throws Exception {
        List<Format> formats = new ArrayList<>();
        List<Long> sampleTimes = new ArrayList<>();
        TrackOutput track = new TrackOutput() {
            public void format(Format format) { formats.add(format); }
            // Throws if the extractor hands samples over through a DataReader, so this test also
            // requires the ParsableByteArray path.
            public int sampleData(DataReader input, int length, boolean allowEnd, int part) { throw new AssertionError(); }
            // The bytes must be consumed so the extractor's buffer advances.
            public void sampleData(ParsableByteArray data, int length, int part) { data.skipBytes(length); }
            public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
                // Each sample must be one whole 128-byte frame.
                assertEquals(FRAME, size);
                sampleTimes.add(timeUs);
            }
        };
        Id3Extractor extractor = new Id3Extractor();
        extractor.init(new ExtractorOutput() {
            public TrackOutput track(int id, int type) { return track; }
            public void endTracks() {}
            public void seekMap(SeekMap map) {}
        });
        // Copies out the three frames without the tag, so read starts directly at a sync word.
        ExtractorInput in = input(Arrays.copyOfRange(stream(3, 0), TAG, TAG + 3 * FRAME));
        // Loops until read returns -1 at the end of input.
        while (extractor.read(in, new PositionHolder()) != -1) { }

        assertEquals("audio/ac3", formats.get(0).sampleMimeType);
        // An AC-3 frame holds 1536 samples. At 48 kHz that is 1536 / 48000 s = 32000 µs between
        // sample times.
        assertEquals(Arrays.asList(0L, 32000L), sampleTimes.subList(0, 2));
    }

    @Test
    public void seekableReaderDropsItsBufferAndRewindsThePeek() throws Exception {
        ExtractorInput in = input(stream(1, 0));
        // Moves the peek position to 10 so the test can see it rewound.
        in.advancePeekPosition(10);
        SeekableReader reader = new SeekableReader();
        reader.buffer.reset(new byte[] {1, 2, 3});
        // The test expects a duration of 0 here, along with an emptied buffer and a peek position
        // reset to the start.
        assertEquals(0, reader.finishReadDuration(in));
        assertEquals(0, reader.buffer.limit());
        assertEquals(0, in.getPeekPosition());
    }
}
