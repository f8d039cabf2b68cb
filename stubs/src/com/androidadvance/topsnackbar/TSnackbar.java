/*
 * Stand-in for TSnackbar (com.androidadvance.topsnackbar), which no registry serves. It hands the
 * work to the support library's Snackbar, whose view holds the same snackbar_text TextView; the
 * bar shows at the bottom instead of the top.
 */
package com.androidadvance.topsnackbar;

import android.support.design.widget.Snackbar;
import android.view.View;

public class TSnackbar {

    public static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;

    private final Snackbar mSnackbar;

    private TSnackbar(Snackbar snackbar) {
        mSnackbar = snackbar;
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(Snackbar.make(view, text, duration));
    }

    public TSnackbar setAction(CharSequence text, View.OnClickListener listener) {
        mSnackbar.setAction(text, listener);
        return this;
    }

    public TSnackbar setActionTextColor(int color) {
        mSnackbar.setActionTextColor(color);
        return this;
    }

    public View getView() {
        return mSnackbar.getView();
    }

    public void show() {
        mSnackbar.show();
    }

    public void dismiss() {
        mSnackbar.dismiss();
    }

    public boolean isShown() {
        return mSnackbar.isShown();
    }
}
