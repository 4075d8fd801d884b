package com.squareup.picasso;

/** Stand-in for the Picasso fork's load callback (see Picasso). */
public interface Callback {
    void onSuccess();

    void onError();
}
