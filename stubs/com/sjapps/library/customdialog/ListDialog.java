// Part of the stand-in for the customdialog library: a title, a message, a list of items and two buttons.
package com.sjapps.library.customdialog;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.function.BiConsumer;

public class ListDialog extends TemelDialog<ListDialog> {

    public ListDialog setLeftButtonText(String text) {
        solButon = text;
        return this;
    }

    public ListDialog setRightButtonText(String text) {
        sagButon = text;
        return this;
    }

    public ListDialog setItems(String[] items, BiConsumer<Integer, String> secim) {
        ListView liste = new ListView(builder.getContext());
        liste.setAdapter(new ArrayAdapter<>(builder.getContext(), android.R.layout.simple_list_item_1, items));
        liste.setOnItemClickListener((parent, view, position, id) -> secim.accept(position, items[position]));
        builder.setView(liste);
        return this;
    }

    public ListDialog onButtonClick(DialogButtonEvents olaylar) {
        this.olaylar = olaylar;
        return this;
    }
}
