/*
 * Binds a list of GameResultWrapper to a RecyclerView, one item_game_result cell per entry. Each
 * bind fills that cell's name and digit text views. The list is held by reference, so later
 * changes to it show only after a notify call.
 */
package com.lorranex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranex.R;
import com.lorranex.model.GameResultWrapper;

import java.util.ArrayList;

/**
 * Home's results grid: a cell a game with its name and winning digit.
 */
public class GameResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<GameResultWrapper> data;

    public GameResultAdapter(Context context, ArrayList<GameResultWrapper> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made. Binding
        // looks its views up by id each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_result, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.txt_game_name)).setText(data.get(position).gameName);
        ((TextView) holder.itemView.findViewById(R.id.txt_winner_digit)).setText(data.get(position).winnerDigit);
    }

    @Override
    public int getItemCount() {
        // An empty list gives an empty grid.
        return data.size();
    }
}
