package auth;

import parsing.ParsedEntry;

/**
 * Parses one packet of the given length into an entry; the caller hands it in.
 */
public interface PacketParser {
    /**
     * length is passed separately from the array's own length.
     */
    ParsedEntry parse(byte[] bytes, int length);
}
