/*
 * Byte store contract: read takes an explicit offset, while write takes no position.
 */
package cn.valnorix.api;

public interface RandomAccessStore {
    int read(byte[] buffer, long offset, int length) throws StoreException;

    void write(byte[] data, int length) throws StoreException;

    boolean isOpen();

    void close() throws StoreException;

    long length() throws StoreException;

    void sync() throws StoreException;
}
