/*
 * Binds a list of menu entries to RecyclerView rows, each row showing an icon and a title and
 * running the entry's own action when tapped. The adapter holds the very list object the caller
 * passed in, not a copy, so UpdateAdapter rewrites that shared list in place and then asks the
 * RecyclerView to rebind every row. All rows come from one layout, and each holder looks up its
 * child views once, so binding only sets values.
 */
package equalizer.bosster.tool.masterequalizer.screens.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.mode.EQMenuAppItem;

import java.util.ArrayList;

public class EQMenuAppAdapter extends RecyclerView.Adapter<EQMenuAppAdapter.ViewHolder> {

    private static final String TAG = "EQMenuAppAdapter";

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<EQMenuAppItem> mMenuAppList;

    public EQMenuAppAdapter(Context mContext, ArrayList<EQMenuAppItem> list) {
        super();

        this.mContext = mContext;

        inflater = LayoutInflater.from(this.mContext);

        mMenuAppList = list;
    }

    /**
     * Clears and refills the held list instead of replacing it, so the caller's original list
     * changes too; if the argument is that same list object, clear empties it before addAll and
     * the adapter ends up with no rows.
     */
    public void UpdateAdapter(ArrayList<EQMenuAppItem> list) {
        mMenuAppList.clear();
        mMenuAppList.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_menu_app_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener captures this bound item, so when a recycled row is bound to another
        // position it gets a new listener for its new item.
        final EQMenuAppItem item = mMenuAppList.get(position);

        holder.menuIcon.setImageResource(item.getIcon());
        holder.menuTitle.setText(item.getTitle());

        holder.lnMoreItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.getAction().onAction(item);
            }
        });
    }

    /**
     * Returns the entry's own id for a position; RecyclerView only relies on it when stable ids
     * are turned on.
     */
    @Override
    public long getItemId(int pos) {
        EQMenuAppItem item = mMenuAppList.get(pos);

        return item.getId();
    }

    @Override
    public int getItemCount() {
        return mMenuAppList.size();
    }

    /**
     * Caches the row's child views, found by id in the inflated row layout, so onBindViewHolder
     * does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView menuIcon;
        private TextView menuTitle;
        private FrameLayout flBadge;
        private RelativeLayout lnMoreItem;

        public ViewHolder(View itemView) {
            super(itemView);

            menuIcon = (ImageView) itemView.findViewById(R.id.menuIcon);
            menuTitle = (TextView) itemView.findViewById(R.id.menuTitle);
            flBadge = (FrameLayout) itemView.findViewById(R.id.flBadge);
            lnMoreItem = (RelativeLayout) itemView.findViewById(R.id.lnMoreItem);
        }
    }
}
