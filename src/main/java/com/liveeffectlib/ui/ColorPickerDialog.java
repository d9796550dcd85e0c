/*
 * Builds an alert dialog around a grid of plain coloured views, one for each colour in mColors,
 * and marks the one equal to mSelectedColor. setColors must be called before the dialog is
 * created, because the grid is built once in onCreateDialog. The listener is read at tap time and
 * may be null. A tap always dismisses the dialog.
 */
package com.liveeffectlib.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

/**
 * A grid of colour swatches; a tap on one tells the listener and closes the dialog. Arguments:
 * "title_id" (a string id), "columns", and "size" (0 for large swatches, otherwise small).
 */
public class ColorPickerDialog extends DialogFragment {
    public static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B, 0xFFFF9800};

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    /**
     * Until setColors runs this is 0, which matches no entry of COLORS, so no swatch starts
     * selected.
     */
    private int mSelectedColor;
    private int[] mColors = COLORS;
    private OnColorPickedListener mListener;

    public void setColors(int selectedColor, int[] colors) {
        mSelectedColor = selectedColor;
        mColors = colors;
    }

    public void setOnColorSelectedListener(OnColorPickedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        GridLayout grid = new GridLayout(getActivity());
        // Columns default to 4 and never fall below 1, so an argument of 0 or less still gives a
        // valid grid.
        grid.setColumnCount(Math.max(1, args.getInt("columns", 4)));
        // Swatch size in pixels: at density 2, size 0 gives 96 and any other size gives 64. The
        // margins are a sixth of that, 16 or 10 on each side.
        int size = Math.round(getResources().getDisplayMetrics().density * (args.getInt("size") == 0 ? 48 : 32));
        for (int color : mColors) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(color);
            swatch.setSelected(color == mSelectedColor);
            swatch.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onColorPicked(color);
                }
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = params.height = size;
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            grid.addView(swatch, params);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(grid);
        // A missing title_id reads as 0, and in that case the dialog has no title.
        if (args.getInt("title_id") != 0) {
            builder.setTitle(args.getInt("title_id"));
        }
        return builder.create();
    }
}
