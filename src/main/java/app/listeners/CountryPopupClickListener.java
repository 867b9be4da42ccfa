/*
 * Handles clicks for three activities, selected by actionType: 0 toggles the VPN, 1 stores event
 * 1001 and loads an interstitial on the reward screen, and any other value rebuilds the country
 * list from the local server table and shows it in a drop-down popup. The popup path reads
 * dbHelper and writes countries and popupWindow on the SelectServerMyanmarVpnActivity. It also
 * needs countryContainer, whose width sizes the popup. A missing dbHelper or countryContainer ends
 * the click with UninitializedPropertyAccessException.
 */
package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.servers.CountryListAdapter;

import com.peltavan.myanmarvpn.R;
import com.peltavan.myanmarvpn.activity.ConnectionMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.RewardMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.SelectServerMyanmarVpnActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import model.Country;

public final class CountryPopupClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final int actionType;

    public CountryPopupClickListener(AppCompatActivity activity, int actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View v) {
        // The held activity must match the branch's cast; a mismatch throws ClassCastException
        // before any work is done.
        switch (actionType) {
            case 0:
                ConnectionMyanmarVpnActivity connectionActivity = (ConnectionMyanmarVpnActivity) activity;
                Intrinsics.checkParameterIsNotNull(connectionActivity, "this$0");
                connectionActivity.toggleVpn();
                break;

            case 1:
                RewardMyanmarVpnActivity rewardActivity = (RewardMyanmarVpnActivity) activity;
                Intrinsics.checkParameterIsNotNull(rewardActivity, "this$0");
                // The value is written before the load starts. RewardClickListener and
                // VpnClickListener write 1002 and 1003 to the same field, so whichever click came
                // last decides the value held.
                rewardActivity.pendingAdEvent = 1001;
                rewardActivity.loadMaxInterstitial();
                break;

            default:
                SelectServerMyanmarVpnActivity selectServerActivity = (SelectServerMyanmarVpnActivity) activity;
                Intrinsics.checkParameterIsNotNull(selectServerActivity, "this$0");
                // Each click starts from a fresh list and stores it in countries at once, so
                // entries from an earlier popup are dropped rather than duplicated.
                ArrayList<Country> newCategoryList = selectServerActivity.countries = new ArrayList<>();

                ArrayList<Country> list;

                SQLiteOpenHelper sQLiteOpenHelper = selectServerActivity.dbHelper;
                if (sQLiteOpenHelper != null) {
                    // Rows are gathered in a separate list, so a failed query leaves only an empty
                    // result to append.
                    list = new ArrayList<>();
                    SQLiteDatabase readableDatabase = sQLiteOpenHelper.getReadableDatabase();
                    try {
                        // GROUP BY country_long yields one row per distinct long name, so a
                        // country with several servers appears once; its short code comes from
                        // whichever row SQLite picks for that group.
                        Cursor rawQuery = readableDatabase.rawQuery("SELECT country_long, country_short FROM server GROUP BY country_long", null);
                        Intrinsics.checkExpressionValueIsNotNull(rawQuery, "db.rawQuery(sql, null)");
                        // moveToFirst returns false on an empty table, so the loop is skipped and
                        // the list stays empty.
                        if (rawQuery.moveToFirst()) {

                            do {
                                String string2 = rawQuery.getString(rawQuery.getColumnIndex("country_long"));
                                Intrinsics.checkExpressionValueIsNotNull(string2, "cursor.getString(cursor.\u2026OLUMN_NAME_COUNTRY_LONG))");
                                String string = rawQuery.getString(rawQuery.getColumnIndex("country_short"));
                                Intrinsics.checkExpressionValueIsNotNull(string, "cursor.getString(cursor.\u2026LUMN_NAME_COUNTRY_SHORT))");
                                list.add(new Country(string2, string));
                            } while (rawQuery.moveToNext());
                        }
                        rawQuery.close();
                    } catch (SQLiteException e) {
                        // On a query error the partial list is discarded and replaced with an
                        // empty one, so the popup still opens, holding only the None entry.
                        Log.e("zzzz", "getCategory: " + e.getMessage());
                        list = new ArrayList<>();
                    }

                } else {
                    // dbHelper is required; without it this throws
                    // UninitializedPropertyAccessException and no popup is built.
                    Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                    throw null;
                }
                newCategoryList.addAll(list);
                ArrayList<Country> arrayList2 = selectServerActivity.countries;
                if (arrayList2 != null) {
                    // A Country with an empty first argument and "None" is inserted at index 0, so
                    // it is always the first row of the adapter, ahead of the queried countries.
                    // With three distinct countries in the table, the size logged below is 4.
                    arrayList2.add(0, new Country("", "None"));
                    StringBuilder sb = new StringBuilder();
                    sb.append("setPopupView: ");
                    ArrayList<Country> arrayList3 = selectServerActivity.countries;
                    if (arrayList3 != null) {
                        sb.append(arrayList3.size());
                        Log.e("zzzz", sb.toString());
                        View inflate = LayoutInflater.from(selectServerActivity).inflate(R.layout.country_popup_window_myanmarvpn_layout, null, false);
                        Intrinsics.checkExpressionValueIsNotNull(inflate, "from(this).inflate(R.lay\u2026rvpn_layout, null, false)");
                        CardView cardView = selectServerActivity.countryContainer;
                        if (cardView != null) {
                            int width = cardView.getWidth();
                            // The popup takes the current width of countryContainer, and getWidth
                            // returns 0 if the container has not been laid out yet. Focus is off
                            // at construction and is turned on below.
                            PopupWindow popupWindow = new PopupWindow(inflate, width, -2, false);
                            // The new popup replaces any earlier reference in popupWindow without
                            // dismissing it.
                            selectServerActivity.popupWindow = popupWindow;
                            popupWindow.setTouchable(true);
                            PopupWindow popupWindow2 = selectServerActivity.popupWindow;
                            if (popupWindow2 != null) {
                                popupWindow2.setFocusable(true);
                                PopupWindow popupWindow3 = selectServerActivity.popupWindow;
                                if (popupWindow3 != null) {
                                    popupWindow3.setOutsideTouchable(true);
                                    View findViewById = inflate.findViewById(R.id.rcvCountryListContainer);
                                    Intrinsics.checkExpressionValueIsNotNull(findViewById, "mView.findViewById(R.id.rcvCountryListContainer)");
                                    RecyclerView recyclerView = (RecyclerView) findViewById;
                                    ArrayList<Country> arrayList4 = selectServerActivity.countries;
                                    if (arrayList4 != null) {
                                        // The adapter receives the activity twice, along with the
                                        // same countries list, which now starts with the None
                                        // entry.
                                        CountryListAdapter countryListAdapter = new CountryListAdapter(selectServerActivity, arrayList4, selectServerActivity);
                                        recyclerView.setAdapter(countryListAdapter);
                                        PopupWindow popupWindow4 = selectServerActivity.popupWindow;
                                        if (popupWindow4 != null) {
                                            CardView cardView2 = selectServerActivity.countryContainer;
                                            if (cardView2 != null) {
                                                // The popup is anchored below countryContainer and
                                                // offset by 10 and 30 pixels; the last argument is
                                                // the gravity.
                                                popupWindow4.showAsDropDown(cardView2, 10, 30, 17);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("countryContainer");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("popupWindow");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("categoryList");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("popupWindow");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("popupWindow");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("countryContainer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("categoryList");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryList");
                    throw null;
                }
                break;
        }
    }
}
