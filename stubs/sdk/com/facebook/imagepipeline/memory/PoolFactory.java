package com.facebook.imagepipeline.memory;

import com.facebook.common.internal.ByteStreams;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Fresco 0.8.1's PoolFactory, whose byte buffers live in native memory through
 * Fresco's native library, which can't run here. Only the members the app calls: its byte buffers
 * are Java byte arrays.
 */
public class PoolFactory {

    /**
     * The pool configuration is ignored.
     */
    public PoolFactory(PoolConfig config) {
    }

    public PooledByteBufferFactory getPooledByteBufferFactory() {
        return new PooledByteBufferFactory() {
            @Override
            public PooledByteBuffer newByteBuffer(int size) {
                return new ByteArrayBuffer(new byte[size]);
            }

            @Override
            public PooledByteBuffer newByteBuffer(InputStream is) throws IOException {
                return new ByteArrayBuffer(ByteStreams.toByteArray(is));
            }

            @Override
            public PooledByteBuffer newByteBuffer(byte[] bytes) {
                return new ByteArrayBuffer(bytes.clone());
            }

            /** The size is a first capacity: the whole stream is read, as Fresco does. */
            @Override
            public PooledByteBuffer newByteBuffer(InputStream is, int initialCapacity) throws IOException {
                return newByteBuffer(is);
            }

            @Override
            public PooledByteBufferOutputStream newOutputStream() {
                // Both output-stream methods throw UnsupportedOperationException here, where
                // Fresco's factory returns a pooled output stream.
                throw new UnsupportedOperationException();
            }

            @Override
            public PooledByteBufferOutputStream newOutputStream(int initialCapacity) {
                throw new UnsupportedOperationException();
            }
        };
    }

    private static class ByteArrayBuffer implements PooledByteBuffer {

        private byte[] mBytes;

        ByteArrayBuffer(byte[] bytes) {
            mBytes = bytes;
        }

        @Override
        public int size() {
            return mBytes.length;
        }

        @Override
        public byte read(int offset) {
            return mBytes[offset];
        }

        @Override
        public void read(int offset, byte[] buffer, int bufferOffset, int length) {
            System.arraycopy(mBytes, offset, buffer, bufferOffset, length);
        }

        @Override
        public long getNativePtr() {
            throw new UnsupportedOperationException("no native memory here");
        }

        @Override
        public void close() {
            mBytes = null;
        }

        @Override
        public boolean isClosed() {
            return mBytes == null;
        }
    }
}
