/*
 * List adapter for ReportPdfView's report entries, each a String[] of file id, title and second
 * line. Every row is built afresh: the two text lines stack on the left, and the right side holds
 * a download or delete button or an arrow, chosen by whether the PDF is present and by viewState.
 */
package com.drateto.finance.secarea;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.R;

class PdfListAdapter extends BaseAdapter {
    final ReportPdfView owner;

    public PdfListAdapter(ReportPdfView owner) {
        this.owner = owner;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.owner.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Returns null for every row, so callers read entries from owner.items instead.
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ignores convertView and builds new views on each call.
        String[] item = (String[]) this.owner.items.get(position);
        // Both layouts are MATCH_PARENT in width and height; the text column gets weight 1 and the
        // right side weight 4.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1.0f);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -1, 4.0f);
        LinearLayout mainLayout = new LinearLayout(this.owner.host.getActivity());
        // Horizontal: the text column sits on the left and the button or arrow on the right.
        // Vertical stacks the two text lines.
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout subLayout = new LinearLayout(this.owner.host.getActivity());
        subLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout imgLayout = new LinearLayout(this.owner.host.getActivity());
        imgLayout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(this.owner.host.getActivity());
        textView.setSingleLine();
        // Opaque red for the title line; the second line below is opaque black and is cut off with
        // an ellipsis at the end.
        textView.setTextColor(-65536);
        textView.setText(item[1]);
        // Unit 2 is scaled pixels, so the owner's textSize follows the user's font scale.
        textView.setTextSize(2, this.owner.textSize);
        subLayout.addView(textView);
        TextView textView2 = new TextView(this.owner.host.getActivity());
        textView2.setSingleLine();
        textView2.setTextColor(-16777216);
        textView2.setText(item[2]);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setTextSize(2, this.owner.textSize);
        subLayout.addView(textView2);
        mainLayout.addView(subLayout, params);
        // WRAP_CONTENT params used only for the arrow; the button is added without them.
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(-2, -2);
        // Downloaded reports show an arrow, except in delete mode (state 3) where a delete button is shown
        if (!this.owner.hasPdf(item[0] + ".pdf") || this.owner.viewState == 3) {
            Button btn = new Button(this.owner.host.getActivity());
            btn.setSingleLine();
            if (this.owner.viewState == 3) {
                btn.setText("刪除");
                btn.setOnClickListener(this.owner.deleteListener);
            } else {
                btn.setText("下載");
                btn.setOnClickListener(this.owner.downloadListener);
            }
            btn.setTextSize(2, this.owner.textSize);
            // The row position becomes the button id, so a shared listener can read which row was
            // pressed from getId().
            btn.setId(position);
            imgLayout.addView(btn);
        } else {
            ImageView img = new ImageView(this.owner.host.getActivity());
            img.setImageResource(R.drawable.to_right_icon);
            imgLayout.addView(img, imgParam);
        }
        mainLayout.addView(imgLayout, params2);
        return mainLayout;
    }
}
