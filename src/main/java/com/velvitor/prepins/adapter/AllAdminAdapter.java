/*
 * RecyclerView adapter that lists admin users from a UserDetails list. Each row shows the user's
 * name, mobile and email, an accessible-categories line when one exists, and a background marking
 * active or inactive status. Only the edit control is wired, handing the position and UserDetails
 * to AllAdminListener. The card and the active/deactive views get no click handler here.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.listener.AllAdminListener;
import com.velvitor.prepins.model.UserDetails;

import java.util.ArrayList;

public class AllAdminAdapter extends RecyclerView.Adapter<AllAdminAdapter.MyViewHolder> {

    Context context;
    AllAdminListener listener;
    ArrayList<UserDetails> adminList;

    public AllAdminAdapter(AllAdminListener listener, ArrayList<UserDetails> adminList, Context context) {
        this.context = context;
        this.adminList = adminList;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv, mobile_tv, email_tv, categories_tv;
        LinearLayout edit_admin_ll, active_deactive_ll, categories_ll;
        CardView cardview;

        public MyViewHolder(View view) {
            super(view);
            name_tv = view.findViewById(R.id.name_tv);
            mobile_tv = view.findViewById(R.id.mobile_tv);
            email_tv = view.findViewById(R.id.email_tv);
            edit_admin_ll = view.findViewById(R.id.edit_admin_ll);
            cardview = view.findViewById(R.id.cardview);
            active_deactive_ll = view.findViewById(R.id.active_deactive_ll);
            categories_tv = view.findViewById(R.id.categories_tv);
            categories_ll = view.findViewById(R.id.categories_ll);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.all_admin_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final UserDetails data = adminList.get(position);
        holder.name_tv.setText(data.getName());
        holder.mobile_tv.setText(data.getMobile());
        holder.email_tv.setText(data.getEmail());

        // The categories row is hidden both when the value is null and when it is empty, and
        // checking null first keeps length() from throwing. Both branches set the visibility, so a
        // recycled row never keeps the previous admin's state.
        if(data.getAccessibleCategoriesToAdmin() != null && data.getAccessibleCategoriesToAdmin().length() > 0){
            holder.categories_tv.setText(data.getAccessibleCategoriesToAdmin());
            holder.categories_ll.setVisibility(View.VISIBLE);
        }else{
            holder.categories_ll.setVisibility(View.GONE);
        }

        // Active users get the black background and inactive ones the red one. Since both branches
        // set a background, a recycled row always shows the current status.
        if(data.isUserActiveStatus()){
            holder.active_deactive_ll.setBackgroundResource(R.drawable.rounded_corner_banner_selected_black);
        }else{
            holder.active_deactive_ll.setBackgroundResource(R.drawable.rounded_corner_banner_selected_red);
        }
        // The listener receives the position and data captured at bind time.
        holder.edit_admin_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(position, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return adminList.size();
    }
}
