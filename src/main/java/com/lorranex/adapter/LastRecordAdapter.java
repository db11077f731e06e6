/*
 * Shows a flat list in which each item's viewType picks both its layout and its fields.
 * getItemViewType hands that value to onCreateViewHolder, and onBindViewHolder reads it again from
 * the model, so both places must keep the same rule. updateData replaces the whole list and
 * redraws every row.
 */
package com.lorranex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranex.R;
import com.lorranex.model.LastRecordWrapper;

import java.util.ArrayList;

/**
 * Month record list: viewType 1 rows show a game's name, viewType 2 rows a date and its digit.
 */
public class LastRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ArrayList<LastRecordWrapper> data;

    public LastRecordAdapter(Context context, ArrayList<LastRecordWrapper> data) {
        this.context = context;
        this.data = data;
    }

    public void updateData(ArrayList<LastRecordWrapper> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 1 gets the header layout; any other value, not just 2, gets the result row layout.
        int layout = viewType == 1 ? R.layout.item_record_header : R.layout.item_record;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LastRecordWrapper model = data.get(position);
        View view = holder.itemView;
        // The model's own viewType matches the holder's type, because getItemViewType returned
        // that value for this same position.
        if (model.viewType == 1) {
            ((TextView) view.findViewById(R.id.txt_game_name)).setText(model.gamename);
        } else {
            ((TextView) view.findViewById(R.id.txt_date)).setText(model.gamedate);
            ((TextView) view.findViewById(R.id.txt_winner_digit)).setText(model.winnerdigit);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
