/*
 * Callback that passes a received string to its implementer through alinan.
 */
package com.pribevel.falcikiz.denemeler;

public interface Callbildirim {
    void alinan(String gelen);
}
