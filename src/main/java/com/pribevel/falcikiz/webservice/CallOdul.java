/*
 * Callback that passes a message string together with an integer approval flag.
 */
package com.pribevel.falcikiz.webservice;

public interface CallOdul {
    void gelen(String mesaj,int onay);
}
