/*
 * Supplies the rows of a playback speed list. Each row shows the label from b at its position, and
 * the row whose position equals d is drawn selected with its check view shown. Rows are inflated
 * with the player view's context, and each bound row gets a click listener that carries its
 * position. The speed values in c are not read here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dranolin.android.R;

public final class PlaybackSpeedAdapter extends RecyclerAdapter {
   public final PlayerControlView e;
   public final String[] b;
   public final float[] c;
   /**
    * Index of the row drawn as selected; it starts at 0 and is compared with each bound position.
    */
   public int d;

   public PlaybackSpeedAdapter(PlayerControlView view, String[] b, float[] c) {
      this.e = view;
      this.b = b;
      this.c = c;
   }

   @Override
   public final int getItemCount() {
      return this.b.length;
   }

   @Override
   public final void onBindViewHolder(ViewHolder holder, int position) {
      SubSettingViewHolder row = (SubSettingViewHolder)holder;
      View checkView = row.checkView;
      View itemView = row.itemView;
      String[] labels = this.b;
      // A position past the end of the labels leaves the row's existing text unchanged.
      if (position < labels.length) {
         row.textView.setText(labels[position]);
      }

      if (position == this.d) {
         itemView.setSelected(true);
         checkView.setVisibility(0);
      } else {
         itemView.setSelected(false);
         // 4 is INVISIBLE rather than GONE, so unselected rows keep the check view's space and
         // their text stays aligned.
         checkView.setVisibility(4);
      }

      itemView.setOnClickListener(new PlaybackSpeedClickListener(this, position));
   }

   @Override
   public final ViewHolder onCreateViewHolder(ViewGroup group) {
      View view = LayoutInflater.from(this.e.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, group, false);
      return new SubSettingViewHolder(view);
   }
}
