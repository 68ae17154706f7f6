package media.id3;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.Ac3Util;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.ts.Ac3Reader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

/** Extracts AC-3 and E-AC-3 audio from a raw stream; "ID3" tags at its start are skipped. */
public final class Id3Extractor implements Extractor {

    public static final int id3Header = Util.getIntegerCodeForString("ID3");

    public final ParsableByteArray buffer = new ParsableByteArray(2786);
    public final Ac3Reader reader = new Ac3Reader(null);

    public boolean started;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Skips leading tags that start with "ID3" by reading each 10-byte header and skipping its
        // length. startPos ends just past the last tag.
        ParsableByteArray scratch = new ParsableByteArray(Id3Decoder.ID3_HEADER_LENGTH);
        int startPos = 0;
        while (true) {
            input.peekFully(scratch.getData(), 0, Id3Decoder.ID3_HEADER_LENGTH, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != id3Header) {
                break;
            }
            scratch.skipBytes(3);
            int length = scratch.readSynchSafeInt();
            // Each tag takes 10 header bytes plus its length, so a length of 1000 moves startPos
            // by 1010.
            startPos += Id3Decoder.ID3_HEADER_LENGTH + length;
            input.advancePeekPosition(length, false);
        }
        input.resetPeekPosition();
        input.advancePeekPosition(startPos, false);

        // Try to find four frames.
        int headerPos = startPos;
        int validFramesCount = 0;
        // Returns true only after four sync words of 2935 in a row, each reached by skipping the
        // computed frame size. A mismatch resets the count and moves one byte on.
        while (true) {
            // Check that there are four frames in a row
            input.peekFully(scratch.getData(), 0, 6, false);
            scratch.setPosition(0);
            int syncBits = scratch.readUnsignedShort();

            if (syncBits != 2935) {
                validFramesCount = 0;
                input.resetPeekPosition();
                // Advance a byte.
                headerPos++;
                // The search stops after 8192 bytes past startPos.
                if ((headerPos - startPos) >= 8192) {
                    return false;
                }
                input.advancePeekPosition(headerPos, false);
                continue;
            }

            // We have found a potential frame, so need to check whether it's followed by more
            validFramesCount++;

            if (validFramesCount >= 4) {
                return true;
            }

            // Skip to the end of the current frame.
            int frameSize = Ac3Util.parseAc3SyncframeSize(scratch.getData());
            if (frameSize == C.LENGTH_UNSET) {
                return false;
            }
            // The 6 bytes already peeked count as part of the frame.
            input.advancePeekPosition(frameSize - 6, false);
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        reader.createTracks(output, new TsPayloadReader.TrackIdGenerator(Integer.MIN_VALUE, 0, 1));
        output.endTracks();
        output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET, 0L));
    }

    @Override
    public void seek(long position, long timeUs) {
        started = false;
        reader.seek();
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Reads up to 2786 bytes per call and returns -1 at end of input.
        int bytesRead = input.read(buffer.getData(), 0, 2786);
        if (bytesRead == C.RESULT_END_OF_INPUT) {
            return RESULT_END_OF_INPUT;
        }
        buffer.setPosition(0);
        buffer.setLimit(bytesRead);
        if (!started) {
            // First call to the reader since the last seek: reset its state.
            reader.packetStarted(0, TsPayloadReader.FLAG_DATA_ALIGNMENT_INDICATOR);
            started = true;
        }
        reader.consume(buffer);
        return RESULT_CONTINUE;
    }

    @Override
    public void release() {
        // Do nothing.
    }

}
