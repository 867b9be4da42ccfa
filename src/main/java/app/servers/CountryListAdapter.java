/*
 * Shows a list of countries in a RecyclerView. Each created row view has its flag, name and
 * container views looked up once and kept in a holder. When a row is bound, the first position
 * shows only the country code, while every later row loads a flag image by country code and shows
 * the code with the long name. Each bind sets a click handler that sends the position and country
 * to the click listener. The item count is the size of the country list, which is held by
 * reference.
 */
package app.servers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltavan.myanmarvpn.R;
import com.peltavan.myanmarvpn.activity.SelectServerMyanmarVpnActivity;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import model.Country;

public final class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Country> countries;
    public Context context;
    public OnCountryClickListener listener;

    public interface OnCountryClickListener {
        /**
         * Called with the adapter position of the clicked row and the country bound there.
         */
        void onCountryClick(int position, Country category);
    }

    /**
     * Looks up the row's views once by id, so binding can reuse them without searching again.
     */
    public final class CountryViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagView;
        public TextView nameView;
        public RelativeLayout container;

        public CountryViewHolder(View view) {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.parent);
            this.flagView = (ImageView) view.findViewById(R.id.ivContoryFlag);
            this.nameView = (TextView) view.findViewById(R.id.txtCountry);
        }
    }

    /**
     * The same activity serves as both context and listener, so it must implement
     * OnCountryClickListener for the assignment below to compile. The raw list is stored without a
     * check and is later cast item by item to Country.
     */
    public CountryListAdapter(SelectServerMyanmarVpnActivity context, ArrayList countries, SelectServerMyanmarVpnActivity listener) {
        this.context = context;
        this.countries = countries;
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view is inflated with attachToRoot false, because RecyclerView attaches row views
        // itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_country_raw_myanmarvpn_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.\u2026pn_layout, parent, false)");
        return new CountryViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.countries.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "sortList[position]");
        Country category = (Country) item;
        // The first row shows just the country code, with no flag and no name.
        if (position == 0) {
            ((CountryViewHolder) holder).flagView.setImageDrawable(null);
            ((CountryViewHolder) holder).nameView.setText(category.countryShort);
        } else {
            // Lower-casing with Locale.ROOT keeps the file name the same on any device locale. For
            // example, code MM gives the path h120/mm.png.
            CountryViewHolder countryHolder = (CountryViewHolder) holder;
            Glide.with(this.context).load("https://flagcdn.com/h120/" + category.countryShort.toLowerCase(Locale.ROOT) + ".png").into(countryHolder.flagView);
            // For example, code MM with long name Myanmar shows "MM - Myanmar".
            countryHolder.nameView.setText(category.countryShort + " - " + category.countryLong);
        }
        ((CountryViewHolder) holder).container.setOnClickListener(new CategoryClickListener(this, position, category));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Rows exist only for entries in the list, so positions passed to binding stay within 0 to
        // size minus 1.
        return this.countries.size();
    }
}
