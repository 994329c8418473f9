/*
 * Callback that receives the device-register approval flag and the coin count.
 */
package com.pribevel.falcikiz.webservice;

public interface GirisCall {
    void gonderal(int onay,int coin);
}
