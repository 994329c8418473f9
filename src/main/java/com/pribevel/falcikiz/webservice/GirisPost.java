/*
 * Registers the user and device with the server in a single form-encoded POST. The eight profile
 * and device strings from the constructor are sent, and the reply's "onay" and "coin" integers are
 * handed to the context as a GirisCall. A reply without either integer shows the Warming error
 * dialog. A network failure shows both a toast and that dialog. Call post() after construction,
 * and only from a context that implements GirisCall.
 */
package com.pribevel.falcikiz.webservice;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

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

public class GirisPost {
    Context context;
    String userid, userisim, userfoto, usermail, marka, model, version, cihazkodu;
    GirisCall girisCall;


    /**
     * Stores every value for later use by getParams. The girisCall argument is kept in a field,
     * but onResponse reassigns that field before it is used.
     */
    public GirisPost(GirisCall girisCall, Context context, String userisim, String usermail, String userid, String userfoto, String marka, String model, String version, String cihazkodu) {
        this.girisCall = girisCall;
        this.context = context;
        this.userid = userid;
        this.userisim = userisim;
        this.usermail = usermail;
        this.userfoto = userfoto;
        this.marka = marka;
        this.model = model;
        this.version = version;
        this.cihazkodu = cihazkodu;
    }

    public void post() {

        // A new queue is created per call and stopped in whichever listener runs.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/kahvefali/AppJson/cihazRegister", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                Log.d("Response", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both keys must be integers. A reply such as {"onay":1} with no "coin" jumps
                    // to the catch block, so gonderal is never called.
                    int onay = jsonObject.getInt("onay");
                    int coin = jsonObject.getInt("coin");
                    Log.d("onayi", Integer.toString(coin));
                    // The field is replaced by the context cast to GirisCall, so the context must
                    // implement that interface.
                    girisCall = (GirisCall) context;
                    girisCall.gonderal(onay, coin);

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
                // Concatenating with "" turns a null error message into the text "null", so
                // makeText always gets a string.
                Toast.makeText(context, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                Warming warming=new Warming();
                warming.UyariOne(context);


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these eight entries as the POST form body, keyed exactly as the
                // server reads them.
                Map<String, String> map = new HashMap<>();
                map.put("userid", userid);
                map.put("userisim", userisim);
                map.put("usermail", usermail);
                map.put("userfoto", userfoto);
                map.put("marka", marka);
                map.put("model", model);
                map.put("version", version);
                map.put("cihazkodu", cihazkodu);
                return map;
            }
        };
        queue.add(request);
    }
}
