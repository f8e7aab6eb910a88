/*
 * Reports Integer.MAX_VALUE items, so a RecyclerView using it can scroll almost endlessly over
 * item_splash rows. onBindViewHolder sets nothing, so each row shows the layout as inflated.
 */
package hb1311.hxhxh.hbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.AppUtils;

public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.ViewHolder>{
    private int imgWidth = AppUtils.getDisplayWidth();

    public SplashAdapter(Context context){}

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_splash, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A near-endless count, so adapter positions run far past any real data.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
       ImageView item_bg;
        public ViewHolder(View itemView) {
            super(itemView);
            item_bg = itemView.findViewById(R.id.item_bg);
        }
    }
}
