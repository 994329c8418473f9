/*
 * Reports an earned reward to the backend for one user mail and passes the answer to a CallOdul.
 * post sends a Volley form POST with a usermail field. A JSON reply carrying mesaj and onay goes
 * to gelen, while a reply that is not such JSON, or a network error, calls Warming's UyariOne
 * instead. Each call builds its own request queue and stops it once its single request has ended.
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
import com.pribevel.falcikiz.waming.Warming;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OdulPost {
    Context context;
    CallOdul callOdul;
    String usermail;

    public OdulPost(CallOdul callOdul, Context context, String usermail) {
        this.callOdul = callOdul;
        this.context = context;
        this.usermail = usermail;
    }

    public void post() {

        // The queue is created per call, and both listeners stop it because no other request is
        // ever added to it.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/kahvefali/AppJson/odul", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                Log.d("OdulPost", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString and getInt throw JSONException when a key is missing, so a reply
                    // without mesaj or onay also ends in the warning.
                    callOdul.gelen(jsonObject.getString("mesaj"), jsonObject.getInt("onay"));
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
                map.put("usermail", usermail);
                return map;
            }
        };
        queue.add(request);
    }
}
