/*
 * RecyclerView adapter showing a list of strings, one TextView row each. Tapping a row's text
 * passes that row's string to the TypeSelectionListener given at construction. The adapter stores
 * the list reference it receives.
 */
package ui.billtypes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;

import java.util.ArrayList;

public class TypeListAdapter extends RecyclerView.Adapter {

    ArrayList items;
    TypeSelectionListener listener;
    public TypeListAdapter(ArrayList items,TypeSelectionListener listener){
        this.items = items;
        this.listener = listener;
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder{

        private TextView typeText;

        public TypeViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.tv_type_item);
        }

        private void onItemClick(String item,View view){
            listener.onTypeChosen(item);
        }

        public void bind(String item){
            typeText.setText(item);
            // The listener is reset on every bind because holders are recycled, and the lambda
            // captures this row's item.
            typeText.setOnClickListener(v ->onItemClick(item,v));
        }

    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves the row unattached, since RecyclerView attaches it itself.
        return new TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type,parent,false));
    }

    public void bindType(TypeViewHolder holder, int position) {
        // Each element must be a String, or this cast throws.
        holder.bind((String) items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates TypeViewHolder.
        bindType((TypeViewHolder) holder,position);
    }
}
