// Stand-in for the Gprinter SDK class com.gprinter.io.BluetoothPort (the vendor SDK is not served here). It talks to
// the printer through Android's Bluetooth API over the serial port profile (RFCOMM).
package com.gprinter.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.Vector;

public class BluetoothPort extends PortManager {
    /** Serial port profile. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final String macAddress;
    private BluetoothSocket socket;
    private OutputStream out;

    public BluetoothPort(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public boolean openPort() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || macAddress == null || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            return false;
        }
        try {
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            BluetoothDevice device = adapter.getRemoteDevice(macAddress);
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            out = socket.getOutputStream();
            return true;
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            closePort();
            return false;
        }
    }

    @Override
    public boolean closePort() {
        boolean ok = true;
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                ok = false;
            }
            out = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                ok = false;
            }
            socket = null;
        }
        return ok;
    }

    @Override
    public void writeDataImmediately(Vector<Byte> data, int offset, int length) throws IOException {
        if (out == null) {
            throw new IOException("port " + macAddress + " is not open");
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = data.get(offset + i);
        }
        out.write(bytes);
        out.flush();
    }
}
