/*
 * Callback that passes the server message and the returned coin count.
 */
package com.pribevel.falcikiz.webservice;

public interface Callkahve {
    void gelen(String mesaj,int coin);

}
