// Stand-in for the Gprinter SDK class com.gprinter.command.EscCommand (the vendor SDK is not served here). Only the
// switch type the label commands take is needed.
package com.gprinter.command;

public class EscCommand {

    /** An on/off switch of a printer setting. */
    public enum ENABLE {
        OFF(0),
        ON(1);

        private final byte value;

        ENABLE(int value) {
            this.value = (byte) value;
        }

        public byte getValue() {
            return value;
        }
    }
}
