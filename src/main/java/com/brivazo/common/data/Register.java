/*
 * Serializable holder for a single register token given at construction and read back through its
 * getter.
 */
package com.brivazo.common.data;

import java.io.Serializable;

public class Register implements Serializable {
    String registerToken;

    public Register(String xAuthToken) {
        this.registerToken = xAuthToken;
    }

    public String getRegisterToken() {
        return registerToken;
    }
}
