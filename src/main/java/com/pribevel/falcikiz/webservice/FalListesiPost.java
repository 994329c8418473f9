/*
 * Posts the user's mail to the fal-list endpoint and turns the JSON reply into ModelFal objects.
 * Each entry in the reply's "kayit" array becomes one ModelFal, which is appended to the shared
 * list. The list and the "mesaj" string go to the context, which must implement CallFalListe. A
 * parse failure or a network error shows the Warming error dialog instead of calling back.
 */
package com.pribevel.falcikiz.webservice;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pribevel.falcikiz.model.ModelFal;
import com.pribevel.falcikiz.waming.Warming;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FalListesiPost {
    Context context;
    /**
     * Created once per instance, so calling post() again on the same object appends the new
     * entries after the earlier ones.
     */
    List<ModelFal> modelFals = new ArrayList<>();
    String usermail;
    CallFalListe callFalListe;

    public FalListesiPost(Context context, String usermail) {
        this.context = context;
        this.usermail = usermail;
    }

    public void post() {

        // Each call makes a fresh queue. Both listeners stop it after their single response.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/kahvefali/AppJson/fallistesi", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                Log.d("Falliste", response.toString());
                try {
                    // The "mesaj" string and the "kayit" array are both required. If either key is
                    // missing, the code jumps to the catch block and the callback is never called.
                    JSONObject jsonObject = new JSONObject(response);
                    String gelen=jsonObject.getString("mesaj");
                    JSONArray array = jsonObject.getJSONArray("kayit");
                    // Every element needs int "yorumlanmisID" and "durum" plus string "ad". If the
                    // third element lacks "durum", the first two stay in the list but no callback
                    // fires.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int yorumid = object.getInt("yorumlanmisID");
                        int durum=object.getInt("durum");
                        String userisim = object.getString("ad");
                        Log.d("mesaj",userisim+durum+yorumid);
                        ModelFal modelFal = new ModelFal(userisim,yorumid,durum);
                        modelFals.add(modelFal);
                    }
                    // The context must implement CallFalListe, otherwise this cast throws
                    // ClassCastException.
                    callFalListe = (CallFalListe) context;
                    callFalListe.gelen(modelFals,gelen);

                } catch (JSONException e) {
                    e.printStackTrace();
                    new Warming().UyariOne(context);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                Log.d("Error.Response", error.toString());
                new Warming().UyariOne(context);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The only form field sent, taken from the constructor's usermail.
                map.put("usermail", usermail);

                return map;
            }
        };
        queue.add(request);
    }
}
