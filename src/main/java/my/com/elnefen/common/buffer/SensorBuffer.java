package my.com.elnefen.common.buffer;

import my.com.elnefen.common.CommonException;

/**
 * A ring of the latest sensor bytes: once full, each write drops the oldest byte. read takes the
 * oldest bytes out; after close the ring is empty, writes are dropped and reads fail.
 */
public class SensorBuffer {
    private final byte[] ring;
    private int start;
    private int count;
    private boolean closed;

    public SensorBuffer(int capacity) {
        ring = new byte[capacity];
    }

    public synchronized void write(int value) {
        if (closed) {
            return;
        }
        ring[(start + count) % ring.length] = (byte) value;
        if (count < ring.length) {
            count++;
        } else {
            start = (start + 1) % ring.length;
        }
    }

    public synchronized byte[] read(int size) {
        if (closed) {
            throw new CommonException();
        }
        byte[] out = new byte[Math.min(size, count)];
        for (int i = 0; i < out.length; i++) {
            out[i] = ring[start];
            start = (start + 1) % ring.length;
            count--;
        }
        return out;
    }

    public synchronized void close() {
        closed = true;
        count = 0;
    }
}
