// Stand-in for the Gprinter SDK class com.gprinter.command.LabelCommand (the vendor SDK is not served here). It
// builds TSPL label-printer commands (text lines ended by CR LF; BITMAP carries raw bytes) into a Vector<Byte>.
package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Vector;

public class LabelCommand {
    private static final Charset ASCII = Charset.forName("US-ASCII");

    public enum DIRECTION {
        FORWARD(0),
        BACKWARD(1);

        private final int value;

        DIRECTION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MIRROR {
        NORMAL(0),
        MIRROR(1);

        private final int value;

        MIRROR(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Whether the printer answers with its status: after every label, never, or after a batch. */
    public enum RESPONSE_MODE {
        ON("ON"),
        OFF("OFF"),
        BATCH("BATCH");

        private final String value;

        RESPONSE_MODE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Print darkness 0 to 15 (the names keep the SDK's spelling). */
    public enum DENSITY {
        DNESITY0(0), DNESITY1(1), DNESITY2(2), DNESITY3(3), DNESITY4(4), DNESITY5(5), DNESITY6(6), DNESITY7(7),
        DNESITY8(8), DNESITY9(9), DNESITY10(10), DNESITY11(11), DNESITY12(12), DNESITY13(13), DNESITY14(14),
        DNESITY15(15);

        private final int value;

        DENSITY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** How a bitmap is combined with what is already in the image buffer. */
    public enum BITMAP_MODE {
        OVERWRITE(0),
        OR(1),
        XOR(2);

        private final int value;

        BITMAP_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Vector<Byte> command = new Vector<>();

    private void addLine(String line) {
        addBytes((line + "\r\n").getBytes(ASCII));
    }

    private void addBytes(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /** Label width and height in mm. */
    public void addSize(int width, int height) {
        addLine("SIZE " + width + " mm," + height + " mm");
    }

    /** Gap between labels in mm (0 for continuous paper). */
    public void addGap(int gap) {
        addLine("GAP " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        addLine("DIRECTION " + direction.getValue() + "," + mirror.getValue());
    }

    /** Sets when the printer reports its status back. */
    public void addQueryPrinterStatus(RESPONSE_MODE mode) {
        addLine("SET RESPONSE " + mode.getValue());
    }

    /** Origin of the label in dots. */
    public void addReference(int x, int y) {
        addLine("REFERENCE " + x + "," + y);
    }

    public void addDensity(DENSITY density) {
        addLine("DENSITY " + density.getValue());
    }

    /** Tear mode: the label stops at the tear bar after printing. */
    public void addTear(EscCommand.ENABLE enable) {
        addLine("SET TEAR " + (enable == EscCommand.ENABLE.ON ? "ON" : "OFF"));
    }

    /** Clears the image buffer. */
    public void addCls() {
        addLine("CLS");
    }

    /**
     * The bitmap scaled to nWidth dots wide (height in proportion) at (x, y), 1 bit per dot, most significant bit
     * first, each row padded to whole bytes; a dark dot is a 0 bit and a light or transparent one a 1 bit.
     */
    public void addBitmap(int x, int y, BITMAP_MODE mode, int nWidth, Bitmap bitmap) {
        if (bitmap == null || nWidth <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * nWidth / bitmap.getWidth()));
        Bitmap scaled = bitmap.getWidth() == nWidth && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, nWidth, height, true);
        int widthBytes = (nWidth + 7) / 8;
        byte[] data = new byte[widthBytes * height];
        int[] row = new int[nWidth];
        for (int r = 0; r < height; r++) {
            scaled.getPixels(row, 0, nWidth, 0, r, nWidth, 1);
            for (int b = 0; b < widthBytes; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int col = b * 8 + bit;
                    boolean dark = col < nWidth && isDark(row[col]);
                    value = (value << 1) | (dark ? 0 : 1);
                }
                data[r * widthBytes + b] = (byte) value;
            }
        }
        addBytes(("BITMAP " + x + "," + y + "," + widthBytes + "," + height + "," + mode.getValue() + ",")
                .getBytes(ASCII));
        addBytes(data);
        addBytes("\r\n".getBytes(ASCII));
    }

    private static boolean isDark(int color) {
        if (Color.alpha(color) < 128) return false;
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luminance < 128;
    }

    /** Prints m sets of labels, each label n copies. */
    public void addPrint(int m, int n) {
        addLine("PRINT " + m + "," + n);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
