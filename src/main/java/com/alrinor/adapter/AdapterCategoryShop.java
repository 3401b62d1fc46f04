/*
 * Binds shop categories to rows that are either list or grid rows, chosen by the
 * is_category_grid_layout flag in the merchant custom settings JSON from AppUtils. Each row loads
 * its icon from a URL through Picasso and reports taps with code 1. The settings string is parsed
 * again at each holder creation and at each bind, and the last item in the list gets its own icon
 * rule.
 */
package com.alrinor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrinor.Models.ModelCategory;
import com.alrinor.R;
import com.alrinor.listener.OnCustomItemClicListener;
import com.alrinor.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdapterCategoryShop extends RecyclerView.Adapter<AdapterCategoryShop.CustomViewHolder> {

    ArrayList<ModelCategory> detail;
    OnCustomItemClicListener listener;
    Context mContext;
    String is_category_grid_layout;

    public AdapterCategoryShop(Context context, OnCustomItemClicListener listener, ArrayList<ModelCategory> details, String is_category_grid_layout) {
        this.detail = details;
        this.mContext = context;
        this.listener = listener;
        this.is_category_grid_layout = is_category_grid_layout;

    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        CustomViewHolder holder = null;
        try {
            // A flag value of "1" selects the grid row; any other value, or a missing key
            // (optString gives ""), selects the list row.
            JSONObject merchantCustomSetting = new JSONObject(AppUtils.getMerchantCustomSettings(mContext));
            if (merchantCustomSetting.optString(mContext.getString(R.string
                    .is_category_grid_layout)).equalsIgnoreCase("1")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_category_grid_view, null);

            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_category, null);

            }

            holder = new AdapterCategoryShop.CustomViewHolder(v);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder h, final int i) {

        try {
            h.txtCategory.setText(detail.get(i).getName());
            JSONObject merchantCustomSetting = new JSONObject(AppUtils.getMerchantCustomSettings(mContext));
            // Three cases for the last item: grid layout with the last name "Shoes" loads the URL
            // icon, grid layout with "Offer & Discount" shows offer_icon_red, and list layout
            // shows offer_icon_red whatever the name.
            if (i == (detail.size() - 1)) {
                // The last item shows the offer icon unless it is a regular category in the grid layout
                if (merchantCustomSetting.optString(mContext.getString(R.string
                        .is_category_grid_layout)).equalsIgnoreCase("1") && !detail.get(detail.size() - 1).getName()
                        .equalsIgnoreCase("Offer & Discount")) {
                    // The icon URL is the url_category_icon prefix plus the item's icon name; the
                    // placeholder shows until Picasso finishes loading.
                    Picasso.with(mContext).load(mContext.getResources().getString(R.string.url_category_icon) + detail.get(i).getIcon()).placeholder(R.drawable.placeholder_product).into(h.imgCategory);
                }else{
                    Picasso.with(mContext).load(R.drawable.offer_icon_red).placeholder(R.drawable.placeholder_product).into(h.imgCategory);
                }
            } else {
                Picasso.with(mContext).load(mContext.getResources().getString(R.string.url_category_icon) + detail.get(i).getIcon()).placeholder(R.drawable.placeholder_product).into(h.imgCategory);
            }

            h.rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 1 marks a category tap, the same code AdapterCategory sends.
                    listener.onItemClickListener(i, 1);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public int getItemCount() {
        return detail.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlMain;
        ImageView imgCategory;
        TextView txtCategory;

        public CustomViewHolder(View itemView) {
            super(itemView);
            imgCategory = itemView.findViewById(R.id.imgCategory);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            rlMain = itemView.findViewById(R.id.rlMain);

        }
    }
}
