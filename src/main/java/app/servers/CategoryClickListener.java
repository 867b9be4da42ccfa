/*
 * Handles a click on a country row by passing that row's position and country to the listener held
 * by the adapter.
 */
package app.servers;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import model.Country;

public final class CategoryClickListener implements View.OnClickListener {
    public final CountryListAdapter adapter;
    public final int position;
    public final Country category;

    public CategoryClickListener(CountryListAdapter adapter, int position, Country category) {
        this.adapter = adapter;
        this.position = position;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        CountryListAdapter adapter = this.adapter;
        int position = this.position;
        Country category = this.category;
        // These checks throw a NullPointerException if the adapter or the country is null, before
        // the listener is reached.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(category, "$category");
        // The listener is read from the adapter when the click happens, so a listener swapped in
        // after binding is the one called.
        adapter.listener.onCountryClick(position, category);
    }
}
