package app.servers;

import android.view.View;

import l7.f;

import model.Category;

public final class CategoryClickListener implements View.OnClickListener {
    public final CountryListAdapter adapter;
    public final int position;
    public final Category category;

    public CategoryClickListener(CountryListAdapter adapter, int position, Category category) {
        this.adapter = adapter;
        this.position = position;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        // Position and category were captured at bind time, so the click reports the row as it was
        // when last bound.
        CountryListAdapter adapter = this.adapter;
        int position = this.position;
        Category category = this.category;
        f.e(adapter, "this$0");
        f.e(category, "$category");
        adapter.listener.onCountryClick(position, category);
    }
}
