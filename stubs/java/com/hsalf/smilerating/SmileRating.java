// Stand-in for the SmileRating view of com.hsalf.smilerating (not served here): five faces shown as
// words in a row, from TERRIBLE to GREAT; a tap chooses one (dark background, white text; the others
// light grey with black text) and tells the listener.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private static final int NONE = -1;

    private final TextView[] faces = new TextView[NAMES.length];
    private int selected = NONE;
    private OnSmileySelectionListener listener;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int dp = Math.round(getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            final int smiley = i;
            TextView face = new TextView(context);
            face.setText(NAMES[i]);
            face.setGravity(Gravity.CENTER);
            face.setPadding(2 * dp, 12 * dp, 2 * dp, 12 * dp);
            face.setOnClickListener(v -> select(smiley));
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(dp, dp, dp, dp);
            addView(face, params);
            faces[i] = face;
        }
        showSelection();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    /** 1 (TERRIBLE) .. 5 (GREAT) for the chosen face, 0 when none is chosen. */
    public int getRating() {
        return selected + 1;
    }

    private void select(int smiley) {
        boolean reselected = smiley == selected;
        selected = smiley;
        showSelection();
        if (listener != null) {
            listener.onSmileySelected(smiley, reselected);
        }
    }

    private void showSelection() {
        for (int i = 0; i < faces.length; i++) {
            faces[i].setBackgroundColor(i == selected ? 0xFF1B5E20 : 0xFFE0E0E0);
            faces[i].setTextColor(i == selected ? Color.WHITE : Color.BLACK);
        }
    }

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }
}
