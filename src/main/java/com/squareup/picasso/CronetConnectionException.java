package com.squareup.picasso;

import java.io.IOException;

/**
 * Being an IOException, it can pass through Downloader.load while carrying a numeric net error
 * code.
 */
public class CronetConnectionException extends IOException {

    private final int netError;

    public CronetConnectionException(int netError, String msg) {
        super(msg);
        this.netError = netError;
    }

    /**
     * Returns the net error associated with the exception.
     *
     * @return The net error.
     */
    public int netError() {
        return netError;
    }

    @Override
    public String toString() {
        // For example, code -2 with message "x" gives "Net Error No = -2, Error Message = x".
        return "Net Error No = " + netError + ", Error Message = " + getMessage();
    }
}
