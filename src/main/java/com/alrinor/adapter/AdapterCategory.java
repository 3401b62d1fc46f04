/*
 * Shows a category name on each row and, when a row is tapped, reports its position to the
 * listener with action code 1; the list is held by reference, so the caller's changes appear after
 * a notify call.
 */
package com.alrinor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrinor.Models.ModelCategory;
import com.alrinor.R;
import com.alrinor.listener.OnCustomItemClicListener;

import java.util.ArrayList;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.CustomViewHolder> {

    ArrayList<ModelCategory> detail;
    OnCustomItemClicListener listener;
    Context mContext;

    int pos=0;

    public AdapterCategory(Context context, OnCustomItemClicListener listener, ArrayList<ModelCategory> details) {
        this.detail = details;
        this.mContext = context;
        this.listener = listener;

    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, layout_* attributes on the row's root element are not applied, and the
        // RecyclerView gives the row default layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, null);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder h, final int i) {



        h.txtCategory.setText(detail.get(i).getName());

        h.rlCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is fixed when the row is bound, so a row reused for another item reports the
                // position it was last bound to.
                listener.onItemClickListener(i, 1);

            }
        });

    }



    @Override
    public int getItemCount() {
        return detail.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView txtCategory;
        RelativeLayout rlCategory;
        public CustomViewHolder(View itemView) {
            super(itemView);
            rlCategory = itemView.findViewById(R.id.rlCategory);
            txtCategory = itemView.findViewById(R.id.txtCategory);

        }
    }
}
