/*
 * Callback that passes a single message string back to the caller.
 */
package com.pribevel.falcikiz.webservice;

public interface CallTek {
    void gelen(String mesaj);
}
