/*
 * Empty marker interface for the registration screen, declaring no methods.
 */
package com.brivazo.login;

public interface IRegisterView {

}
