// Stand-in for the Gprinter SDK class com.gprinter.io.PortManager (the vendor SDK is not served here).
package com.gprinter.io;

import java.io.IOException;
import java.util.Vector;

/** A connection to a printer. */
public abstract class PortManager {

    /** Opens the connection; true when it is open. */
    public abstract boolean openPort();

    /** Closes the connection; true when it is closed (or was never open). */
    public abstract boolean closePort();

    /** Writes length bytes of data starting at offset, at once. */
    public abstract void writeDataImmediately(Vector<Byte> data, int offset, int length) throws IOException;
}
