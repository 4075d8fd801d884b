// Stand-in for the Tencent QQ SDK's error (com.tencent.tauth.UiError).
package com.tencent.tauth;

/**
 * Empty here, while the QQ SDK's UiError carries errorCode, errorMessage and errorDetail.
 */
public class UiError {
}
