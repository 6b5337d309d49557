/*
 * Builds the navigation menu from NavigationModel entries, with each row showing a name and an
 * icon resource. Taps go to MenuListener with the row position and the entry's name. The list is
 * read at bind time, so entries added to it appear once the caller notifies the adapter.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.listener.MenuListener;
import com.velvitor.prepins.model.NavigationModel;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {
    Context context;
    ArrayList<NavigationModel> menuList;
    MenuListener menuListener;

    public MenuAdapter(Context context, ArrayList<NavigationModel> menuList, MenuListener menuListener) {
        this.context = context;
        this.menuList = menuList;
        this.menuListener = menuListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        NavigationModel model = menuList.get(position);
        holder.menuItemTV.setText(model.getName());
        // getIcon must return a drawable resource id, because setImageResource loads it from the
        // app's resources.
        holder.menuIconIV.setImageResource(model.getIcon());

        holder.menuItemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the entry's display name along with the position captured
                // when this row was bound.
                menuListener.onMenuClick(position, model.getName());
            }
        });


    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout menuItemLL;
        TextView menuItemTV;
        ImageView menuIconIV;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            menuIconIV = itemView.findViewById(R.id.menu_icon_iv);
            menuItemTV = itemView.findViewById(R.id.menu_item_tv);
            menuItemLL = itemView.findViewById(R.id.menu_item_ll);
        }
    }
}
