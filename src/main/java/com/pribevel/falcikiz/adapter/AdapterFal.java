/*
 * Feeds a RecyclerView from a list of ModelFal records, one satir_fal row per record, showing each
 * fal's name and whether it has been interpreted. FalTutucu looks up the row's two text views
 * once, and onBindViewHolder fills them for a position and makes the row open Faldetay. The
 * adapter keeps the caller's list reference, so the rows follow whatever that list holds.
 */
package com.pribevel.falcikiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevel.falcikiz.R;
import com.pribevel.falcikiz.model.ModelFal;
import com.pribevel.falcikiz.page.Faldetay;

import java.util.List;

public class AdapterFal extends RecyclerView.Adapter<AdapterFal.FalTutucu> {
    Context context;
    List<ModelFal> fallar;

    public AdapterFal(Context context, List<ModelFal> fallar) {
        this.context = context;
        this.fallar = fallar;
    }

    @NonNull
    @Override
    public FalTutucu onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FalTutucu(LayoutInflater.from(context).inflate(R.layout.satir_fal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FalTutucu tutucu, int position) {
        ModelFal fal = fallar.get(position);
        tutucu.tvad.setText(fal.getAd());
        // Only durum 1 counts as interpreted; any other value, 0 included, shows the pending text.
        tutucu.tvdurum.setText(fal.getDurum() == 1 ? "Yorumlandı" : "Yorum Bekleniyor");
        tutucu.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, Faldetay.class);
            // The id travels as a String, so Faldetay must read it with getStringExtra; a
            // yorumlanmisid of 1 arrives as "1".
            intent.putExtra("id", String.valueOf(fal.getYorumlanmisid()));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return fallar.size();
    }

    static class FalTutucu extends RecyclerView.ViewHolder {
        TextView tvad, tvdurum;

        FalTutucu(View view) {
            super(view);
            tvad = view.findViewById(R.id.tvad);
            tvdurum = view.findViewById(R.id.tvdurum);
        }
    }
}
