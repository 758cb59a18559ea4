/*
 * Shows the home screen's module bar as a RecyclerView list, one cell per icon id, with the
 * matching name taken from the R.array.module string array at the same index. The host passes the
 * icon ids to the constructor and may register a ModuleOnClickListener at any time. Each bound
 * cell forwards its click to that listener, which receives the cell's current position.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararen.inspection.R;

/**
 * 首页的模块栏：每个模块一个图标和它的名字，点击回调 onModuleItemClick(view, 位置)
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder> {
    private Context context;
    /**
     * Drawable resource ids, one per module. The array's length sets the item count, and each
     * index also selects a name, so R.array.module must have at least as many entries.
     */
    private int[] icons;
    private ModuleOnClickListener listener;

    public ModuleAdapter(Context context, int[] icons) {
        this.context = context;
        this.icons = icons;
    }

    public void setOnModuleClickListener(ModuleOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_module, parent, false);
        return new ModuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ModuleViewHolder holder, int position) {
        // The icon and the name share the same position. For example, position 2 shows icons[2]
        // and the third string of R.array.module. The string array is reloaded from resources on
        // every bind.
        holder.moduleIv.setImageResource(icons[position]);
        holder.moduleTv.setText(context.getResources().getStringArray(R.array.module)[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, not when the cell was bound, so
                    // it stays correct after items move. RecyclerView reports NO_POSITION (-1) if
                    // the item was removed before layout.
                    listener.onModuleItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null icon array gives an empty list instead of a NullPointerException.
        return icons != null ? icons.length : 0;
    }

    public class ModuleViewHolder extends RecyclerView.ViewHolder {
        ImageView moduleIv;
        TextView moduleTv;

        public ModuleViewHolder(View itemView) {
            super(itemView);
            moduleIv = (ImageView) itemView.findViewById(R.id.module_icon_iv);
            moduleTv = (TextView) itemView.findViewById(R.id.module_name_tv);
        }
    }

    public interface ModuleOnClickListener {
        void onModuleItemClick(View view, int position);
    }
}
