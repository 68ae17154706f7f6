/*
 * Immutable-style value of four network flags. It compares and hashes by all four, so equal states
 * collapse in sets and maps and can be printed for logs.
 */
package work.constraints;

/**
 * Describes network information.
 **/

public class NetworkState {
    public boolean connected;
    public boolean validated;
    public boolean metered;
    public boolean notRoaming;

    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected=connected;
        this.validated=validated;
        this.metered=metered;
        this.notRoaming=notRoaming;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class clazz = o.getClass();
            // Exact class match, so a subclass instance never equals a NetworkState even with the
            // same flags.
            if (NetworkState.class == clazz) {
                NetworkState other = (NetworkState) o;
                if (this.connected != other.connected
                || this.validated != other.validated
                || this.metered != other.metered
                || this.notRoaming != other.notRoaming) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each flag adds a different power of 16 (1, 16, 256, 4096), so all 16 combinations hash
        // differently. For example, connected and metered give 257.
        int hash = 0 + (this.connected ? 1 : 0);
        
        if (this.validated) {
            hash += 16;
        }
        if (this.metered) {
            hash += 256;
        }
        return this.notRoaming ? hash + 4096 : hash;
    }

    @Override
    public String toString() {
        // Produces output such as "[ Connected=true Validated=false Metered=true NotRoaming=true
        // ]".
        return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]", this.connected, this.validated, this.metered, this.notRoaming);
    }
}
