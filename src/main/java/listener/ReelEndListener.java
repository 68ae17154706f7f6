package listener;

/** Told by a slot-machine reel when it has stopped: the symbol it shows and the steps it ran. */
public interface ReelEndListener {
    void onReelStopped(int symbol, int steps);
}
