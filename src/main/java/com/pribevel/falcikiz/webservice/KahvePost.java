/*
 * Submits a coffee-fal request to the server: three image strings, name, gender, relationship
 * status and mail. The reply's "mesaj" and "coin" values are reported to the context as a
 * Callkahve. Unlike the other posts, every outcome calls back, including parse failures and
 * network errors, using null and 0 where values are missing. The context must implement Callkahve.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KahvePost {
    Context context;
    Callkahve callkahve;
    String usermail;

    public KahvePost(Context context, String usermail) {
        this.context = context;
        this.usermail = usermail;
    }

    /**
     * The form sends this method's usermail argument, not the one stored by the constructor.
     */
    public void post(final String resim1, final String resim2, final String resim3, final String ad,
                     final String cinsiyet, final String iliski, final String usermail) {

        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/kahvefali/AppJson/gelenfal", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                Log.d("KahvePost", response.toString());
                // These defaults let the callback run after a parse failure. For {"mesaj":"ok"}
                // with no "coin", the callback receives ("ok", 0).
                String gelen = null;
                int coin = 0;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    gelen = jsonObject.getString("mesaj");
                    coin=jsonObject.getInt("coin");
                    Log.d("KahvePostss", Integer.toString(coin));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block whether or not parsing succeeded, so a successful
                // response always produces exactly one callback.
                callkahve = (Callkahve) context;
                callkahve.gelen(gelen,coin);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                Log.d("Error.Response", error.toString());
                callkahve = (Callkahve) context;
                // A network error reports (null, 0), the same values a reply missing both keys
                // would produce.
                callkahve.gelen(null, 0);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The three image strings are sent as ordinary form values alongside the text
                // fields.
                map.put("resim1", resim1);
                map.put("resim2", resim2);
                map.put("resim3", resim3);
                map.put("ad", ad);
                map.put("cinsiyet",cinsiyet );
                map.put("iliski",iliski);
                map.put("usermail",usermail );


                return map;
            }
        };
        queue.add(request);
    }
}
