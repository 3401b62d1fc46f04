/*
 * Shows the stored master data's categories in two lists at once. onCreate parses the categories
 * array into listCategory and reads the grid flag from the merchant settings. It then hands the
 * same list, with this activity as click listener, to both adapters. A tap reported with action 1
 * toasts the category's name, looked up by position in the shared list, so both lists must keep
 * that list's order.
 */
package com.alrinor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.alrinor.Models.ModelCategory;
import com.alrinor.R;
import com.alrinor.adapter.AdapterCategory;
import com.alrinor.adapter.AdapterCategoryShop;
import com.alrinor.listener.OnCustomItemClicListener;
import com.alrinor.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LandingActivity extends AppCompatActivity implements OnCustomItemClicListener {

    Context context;
    ArrayList<ModelCategory> listCategory = new ArrayList<>();

    RecyclerView rvCategory, rvCategoryShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        context = this;
        setTitle(getIntent().getStringExtra("name"));

        rvCategory = findViewById(R.id.rvCategory);
        rvCategoryShop = findViewById(R.id.rvCategoryShop);

        // Stays empty if parsing throws, which falls through to the single-column layout below.
        String is_category_grid_layout = "";
        try {
            // Any parse failure is caught below, and categories added before it stay in the list.
            // A category without a name ends the loop there because getString throws, while a
            // missing icon becomes an empty string.
            JSONArray categories = new JSONObject(AppUtils.getMasterData(context)).getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                listCategory.add(new ModelCategory(category.getString("name"), category.optString("icon")));
            }
            is_category_grid_layout = new JSONObject(AppUtils.getMerchantCustomSettings(context)).optString(getString(R.string.is_category_grid_layout));
        } catch (Exception e) {
            e.printStackTrace();
        }

        rvCategory.setLayoutManager(new LinearLayoutManager(context));
        rvCategory.setAdapter(new AdapterCategory(context, this, listCategory));

        // Only "1", in any case, gives a three-column grid; "0", a missing setting or absent
        // merchant settings all give a single column.
        if (is_category_grid_layout.equalsIgnoreCase("1")) {
            rvCategoryShop.setLayoutManager(new GridLayoutManager(context, 3));
        } else {
            rvCategoryShop.setLayoutManager(new LinearLayoutManager(context));
        }
        rvCategoryShop.setAdapter(new AdapterCategoryShop(context, this, listCategory, is_category_grid_layout));
    }

    @Override
    public void onItemClickListener(int position, int action) {
        if (action == 1) {
            Toast.makeText(context, listCategory.get(position).getName(), Toast.LENGTH_SHORT).show();
        }
    }
}
