package com.solvovia.itoumi.module.more.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class MarketClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    MarketClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        try {
            // The package name comes from the running activity, so a build with another
            // application id points at its own listing.
            Uri uri = Uri.parse("market://details?id="
                    + this.fragment.getActivity().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK makes the store open in its own task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.fragment.startActivity(goToMarket);
        } catch (Exception e) {
            Toast.makeText(this.fragment.getActivity(), "未找到应用商店",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
