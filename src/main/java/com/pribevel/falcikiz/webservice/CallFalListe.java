/*
 * Callback that receives the parsed fal list and the server's message.
 */
package com.pribevel.falcikiz.webservice;

import com.pribevel.falcikiz.model.ModelFal;

import java.util.List;

public interface CallFalListe {
    void gelen(List<ModelFal> modelFals, String mesaj);
}
