package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dranolin.android.R;

public final class ny2 extends q83 {
   public final vy2 e;
   public final String[] b;
   public final float[] c;
   public int d;

   public ny2(vy2 view, String[] b, float[] c) {
      this.e = view;
      this.b = b;
      this.c = c;
   }

   @Override
   public final int a() {
      return this.b.length;
   }

   @Override
   public final void b(j93 holder, int position) {
      ry2 row = (ry2)holder;
      View checkView = row.u;
      View itemView = row.a;
      String[] labels = this.b;
      if (position < labels.length) {
         row.t.setText(labels[position]);
      }

      if (position == this.d) {
         itemView.setSelected(true);
         checkView.setVisibility(0);
      } else {
         itemView.setSelected(false);
         checkView.setVisibility(4);
      }

      itemView.setOnClickListener(new my2(this, position));
   }

   @Override
   public final j93 c(ViewGroup group) {
      View view = LayoutInflater.from(this.e.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, group, false);
      return new ry2(view);
   }
}
